/*
 * Describes one source entry with a label, a name, a weight and its own Theme list, and is
 * Parcelable so it can travel inside MovieUrlSourceBean; each Theme is written and rebuilt through
 * Theme's own CREATOR.
 */
package cn.lorlano.http.bean.movie

import android.os.Parcel
import android.os.Parcelable

data class MovieUrlSourceBeanItem(
    val hasWxIntercept: Int,
    val label: String?,
    val name: String?,
    val themeCount: Int,
    val themes: MutableList<Theme>?,
    val weight: Int
) : Parcelable {
    /**
     * The read order must mirror writeToParcel exactly: int, two strings, int, Theme list, int.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readInt(),
        source.createTypedArrayList(Theme.CREATOR),
        source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(hasWxIntercept)
        writeString(label)
        writeString(name)
        writeInt(themeCount)
        // writeTypedList marks a null themes list, so createTypedArrayList reads it back as null
        // rather than as an empty list.
        writeTypedList(themes)
        writeInt(weight)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MovieUrlSourceBeanItem> =
            object : Parcelable.Creator<MovieUrlSourceBeanItem> {
                override fun createFromParcel(source: Parcel): MovieUrlSourceBeanItem =
                    MovieUrlSourceBeanItem(source)

                override fun newArray(size: Int): Array<MovieUrlSourceBeanItem?> = arrayOfNulls(size)
            }
    }
}
