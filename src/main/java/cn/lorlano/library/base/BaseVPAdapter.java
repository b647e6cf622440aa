/*
 * PagerAdapter base that counts pages from items, treating a null list as empty, and removes each
 * page's view from the container when the page is destroyed.
 */
package cn.lorlano.library.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BaseVPAdapter<T> extends PagerAdapter {
    public List<T> items;

    public void setOnItemClickListener(PageClickListener clickListener) {

    }

    public interface PageClickListener {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check, so subclasses must return the page View itself from instantiateItem;
        // destroyItem also casts it to View.
        return view == object;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
