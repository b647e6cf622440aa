/*
 * ViewHolder that caches child views by id in a SparseArray, so findViewById normally runs once
 * per id per holder.
 */
package cn.lorlano.library.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRvHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> views = new SparseArray<>();

    public BaseRvHolder(View itemView) {
        super(itemView);
    }

    public ImageView getImageView(final int resId) {
        return findCachedView(resId);
    }

    public <T extends View> T findCachedView(@IdRes int id) {
        View view = views.get(id);
        // A missing id stores null and is looked up again on the next call. The unchecked cast
        // fails only where the caller assigns the result to a wrong type.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

}
