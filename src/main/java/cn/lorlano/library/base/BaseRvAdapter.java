/*
 * RecyclerView adapter base that owns the item list, an optional entrance animation and an item
 * click listener, and leaves per-item binding to bindItem. The insertItem, addItem and removeItem
 * methods change items and notify the view.
 */
package cn.lorlano.library.base;

import android.animation.AnimatorSet;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AnimHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<VH extends RecyclerView.ViewHolder, T>
        extends RecyclerView.Adapter<VH> {
    public boolean animateFirstOnly;
    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public ItemClickListener<T> itemClickListener;
    /**
     * Highest position animated so far; -1 means none has been animated yet.
     */
    public int lastAnimatedPosition = -1;

    public BaseRvAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public BaseRvAdapter(Context context, List<T> items) {
        super();
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 如果不喜欢，可以重写此函数自定义动画
     *
     * @return 数据项出场动画
     */
    public AnimatorSet createItemAnimator(VH holder) {
        return AnimHelper.getInstance().createEntranceAnimator(holder.itemView);
    }


    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // When animateFirstOnly is set, a position animates only the first time it is bound moving
        // downward. Binding 0, 1 and 2 animates all three and leaves 2 here, so rebinding 1 on
        // scroll-back does not animate.
        if (animateFirstOnly && position > lastAnimatedPosition) {
            createItemAnimator(holder).start();
            lastAnimatedPosition = position;
        }
        if (itemClickListener != null) {
            // The listener captures the position of this bind, which is why removeItem rebinds the
            // shifted range.
            holder.itemView.setOnClickListener(v ->
                    itemClickListener.onItemClick(items.get(position), position, holder.itemView));
        }
        bindItem(holder, position);
    }

    public abstract void bindItem(VH vh, int position);

    public void setOnItemClickListener(ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addItem(T t) {
        insertItem(t, items.size());
    }

    public void insertItem(T t, int position) {
        if (t == null) {
            return;
        }
        // Positions past the end are clamped to an append; for example, inserting at 10 into a
        // 3-item list lands at 3. A null item is ignored.
        if (position > items.size())
            position = items.size();
        items.add(position, t);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinds the items that shifted down so their click positions stay current. Removing
        // index 2 from 5 items leaves 4 and refreshes positions 2 and 3.
        notifyItemRangeChanged(position, items.size() - position);
    }

    public interface ItemClickListener<T> {
        void onItemClick(T data, int position, View itemView);
    }
}
