/*
 * Lists picture file paths for upload, keeping an empty string at the end as the add-picture slot.
 * Only that slot forwards taps to the item click listener. Real pictures load from their file and
 * show a delete icon.
 */
package cn.lorlano.mine.adapter

import android.content.Context
import android.view.View
import cn.lorlano.library.base.BaseRvHolder
import cn.lorlano.library.quick.QuickRvAdapter
import cn.lorlano.mine.R
import com.bumptech.glide.Glide
import java.io.File

class UploadPicAdapter(context: Context) : QuickRvAdapter<String>(context, R.layout.item_upload_pic) {
    override fun bindItem(holder: BaseRvHolder, position: Int) {
        val path = mList[position]
        val iv_photo = holder.getImageView(R.id.iv_photo)
        val iv_delete = holder.getImageView(R.id.iv_delete)
        // An empty path is the "add picture" placeholder
        if (path.isEmpty()) {
            iv_photo.setImageResource(R.mipmap.add_pic)
            iv_delete.visibility = View.GONE
            holder.itemView.setOnClickListener {
                if (itemClickListener != null) {
                    itemClickListener!!.onItemClick(path, position, iv_photo)
                }
            }
        } else {
            Glide.with(context).load(File(path)).into(iv_photo)
            iv_delete.visibility = View.VISIBLE
            holder.itemView.setOnClickListener(null)
        }
        iv_delete.setOnClickListener { removeAt(position) }
    }

    fun addPics(list: List<String>?) {
        if (list != null) {
            // Inserts before the last item, which is assumed to be the placeholder. With 7
            // pictures plus the placeholder, adding 3 gives 11 items, trimmed to the first 9. All
            // 9 are pictures, so the placeholder drops out.
            mList.addAll(mList.size-1, list)
            if (mList.size > 9) {
                mList = mList.subList(0, 9)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * With 9 pictures and no placeholder, deleting one leaves a non-empty path last, so "" is
     * appended again.
     */
    fun removeAt(position: Int) {
        removeItem(position)
        // Restore the trailing placeholder if it is missing
        if (mList.isEmpty() or mList.last().isNotEmpty()) {
            addItem("")
        }
    }
}
