/*
 * Describes one series entry with names, a number and URL strings, and is Parcelable so a Theme
 * can carry a list of them between Android components.
 */
package cn.lorlano.http.bean.movie

import android.os.Parcel
import android.os.Parcelable

data class Sery(
    val auxiliaryInfo: String?,
    val seriesName: String?,
    val seriesNum: Int,
    val seriesUrl: String?,
    val videoName: String?,
    val videoUrl: String?
) : Parcelable {
    /**
     * Reads the six fields in the same order writeToParcel writes them; seriesNum is the only int
     * and sits third, so moving it on one side misreads everything after it.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readInt(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(auxiliaryInfo)
        writeString(seriesName)
        writeInt(seriesNum)
        writeString(seriesUrl)
        writeString(videoName)
        writeString(videoUrl)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sery> = object : Parcelable.Creator<Sery> {
            override fun createFromParcel(source: Parcel): Sery = Sery(source)
            override fun newArray(size: Int): Array<Sery?> = arrayOfNulls(size)
        }
    }
}
