/*
 * Builds a custom dislike dialog for ads. The constructor flattens the given FilterWord tree into
 * a single list, and FilterWordAdapter shows each entry as a centred text row. A tap dismisses the
 * dialog and hands the chosen word to the registered FilterSelectListener. The layout from
 * getLayoutId must contain R.id.lv_dislike_custom, because onCreate looks up that view and
 * getTTDislikeListViewIds reports the same id to the base class.
 */
package app.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.galrano.ad.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义不喜欢弹窗
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Holds only leaf words and is never null, since flattenWords always returns a list; the
     * adapter reads it directly.
     */
    public final List<FilterWord> filterWords;
    public FilterSelectListener callback;

    public DislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context);
        this.filterWords = flattenWords(words);
    }

    public void setCallback(FilterSelectListener listener) {
        this.callback = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        listView.setAdapter(new FilterWordAdapter());
        // The dialog is dismissed before the callback runs. The callback is reached even when no
        // word could be read, because a failed lookup or cast is swallowed and null is passed on,
        // so listeners must accept null.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DislikeDialog.this.dismiss();
            if (DislikeDialog.this.callback != null) {
                FilterWord filterWord = null;
                try {
                    filterWord = (FilterWord) parent.getAdapter().getItem(position);
                } catch (Throwable ignore) {
                }
                DislikeDialog.this.callback.onFilterSelected(filterWord);
            }
        });
    }


    /**
     * 将带有options属性的 FilterWord，转换为可选的不带options的FilterWord列表
     */
    public final List<FilterWord> flattenWords(List<FilterWord> words) {
        // Depth-first: a word with second-level options is replaced by its recursively flattened
        // options, in order, and the parent itself is dropped. For example [A, B{B1, B2}, C]
        // becomes [A, B1, B2, C], and a null list yields an empty one.
        List<FilterWord> flatten = new ArrayList<>();
        if (words != null) {
            for (FilterWord word : words) {
                if (word.hasSecondOptions()) {
                    flatten.addAll(flattenWords(word.getOptions()));
                } else {
                    flatten.add(word);
                }
            }
        }
        return flatten;
    }

    /**
     * 筛选框的项目变化监听器
     */
    public interface FilterSelectListener {
        void onFilterSelected(FilterWord filterWord);
    }

    public class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            // setPadding takes raw pixels, so this is 40 px on every side whatever the screen
            // density.
            int padding = 40;
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
