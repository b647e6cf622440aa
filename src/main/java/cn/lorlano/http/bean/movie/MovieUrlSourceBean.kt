/*
 * Holds a list of source items with two counts, and is Parcelable so Android can pass it between
 * components; CREATOR rebuilds each instance through the Parcel constructor.
 */
package cn.lorlano.http.bean.movie

import android.os.Parcel
import android.os.Parcelable

data class MovieUrlSourceBean(
    val list: MutableList<MovieUrlSourceBeanItem>?,
    val total: Int,
    val totalThemes: Int
) : Parcelable {
    /**
     * Reads values back in the same order writeToParcel writes them (item list, total,
     * totalThemes); reordering either side shifts every later field.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(MovieUrlSourceBeanItem.CREATOR),
        source.readInt(),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(list)
        writeInt(total)
        writeInt(totalThemes)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieUrlSourceBean> =
            object : Parcelable.Creator<MovieUrlSourceBean> {
                override fun createFromParcel(source: Parcel): MovieUrlSourceBean =
                    MovieUrlSourceBean(source)

                override fun newArray(size: Int): Array<MovieUrlSourceBean?> = arrayOfNulls(size)
            }
    }
}
