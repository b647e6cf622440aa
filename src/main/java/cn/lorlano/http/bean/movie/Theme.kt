/*
 * Describes one theme with its id, name, URL strings and list of Sery entries, and is Parcelable
 * so MovieUrlSourceBeanItem can nest a list of themes; nested series are written and rebuilt
 * through Sery.CREATOR.
 */
package cn.lorlano.http.bean.movie

import android.os.Parcel
import android.os.Parcelable

data class Theme(
    val auxiliaryInfo: String?,
    val series: List<Sery>?,
    val seriesCount: Int,
    val themeId: String?,
    val themeName: String?,
    val videoUrl: String?
) : Parcelable {
    /**
     * The read order must match writeToParcel: string, Sery list, int, then three strings.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.createTypedArrayList(Sery.CREATOR),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(auxiliaryInfo)
        writeTypedList(series)
        writeInt(seriesCount)
        writeString(themeId)
        writeString(themeName)
        writeString(videoUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Theme> = object : Parcelable.Creator<Theme> {
            override fun createFromParcel(source: Parcel): Theme = Theme(source)
            override fun newArray(size: Int): Array<Theme?> = arrayOfNulls(size)
        }
    }
}
