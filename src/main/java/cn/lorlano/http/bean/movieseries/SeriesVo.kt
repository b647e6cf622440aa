/*
 * Series record that Android can pass through a Parcel: writeToParcel writes the thirteen fields
 * in declaration order, and the Parcel constructor reads them back in that same order, with
 * CREATOR as the entry point the framework calls.
 */
package cn.lorlano.http.bean.movieseries

import android.os.Parcel
import android.os.Parcelable

data class SeriesVo(
    val aka: String,
    val colId: String,
    val createId: String,
    val createName: String,
    val dataValid: Int,
    val id: String,
    val imageUrl: String,
    val insertTime: Long,
    val originalTitle: String,
    val sort: Int,
    val updateTime: Long,
    val videoId: String,
    val videoName: String
) : Parcelable {
    /**
     * Reads must match writeToParcel's order and types exactly; a null string becomes the text
     * "null" through toString.
     */
    constructor(source: Parcel) : this(
        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readString().toString(),
        source.readInt(),
        source.readString().toString(),
        source.readString().toString(),
        source.readLong(),
        source.readString().toString(),
        source.readInt(),
        source.readLong(),
        source.readString().toString(),
        source.readString().toString()
    )

    override fun describeContents() = 0

    /**
     * Adding or reordering a field needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(aka)
        writeString(colId)
        writeString(createId)
        writeString(createName)
        writeInt(dataValid)
        writeString(id)
        writeString(imageUrl)
        writeLong(insertTime)
        writeString(originalTitle)
        writeInt(sort)
        writeLong(updateTime)
        writeString(videoId)
        writeString(videoName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeriesVo> = object : Parcelable.Creator<SeriesVo> {
            override fun createFromParcel(source: Parcel): SeriesVo = SeriesVo(source)
            // Returns an all-null array of the requested size for the framework to fill.
            override fun newArray(size: Int): Array<SeriesVo?> = arrayOfNulls(size)
        }
    }
}
