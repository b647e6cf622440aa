/*
 * Adapter base that only needs a row layout id: every view type inflates that one layout into a
 * plain BaseRvHolder, and binding is left to subclasses.
 */
package cn.lorlano.library.quick

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import cn.lorlano.library.base.BaseRvAdapter
import cn.lorlano.library.base.BaseRvHolder

/**
 * Inflates one row layout into a BaseRvHolder. mList is another name for items, so assigning it
 * replaces the list the adapter counts and binds.
 */
abstract class QuickRvAdapter<T>(context: Context, @LayoutRes val layoutId: Int) :
    BaseRvAdapter<BaseRvHolder, T>(context) {

    var mList: MutableList<T>
        get() = items
        set(value) {
            items = value
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRvHolder {
        // attachToRoot is false so RecyclerView attaches the row itself, while parent still
        // supplies its layout params.
        return BaseRvHolder(inflater.inflate(layoutId, parent, false))
    }
}
