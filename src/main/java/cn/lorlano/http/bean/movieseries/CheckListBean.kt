/*
 * Holds one check list entry and lets it travel through an Android Parcel. writeToParcel flattens
 * the fields in declaration order, and CREATOR rebuilds an instance through the secondary
 * constructor, which reads them back in that same order.
 */
package cn.lorlano.http.bean.movieseries

import android.os.Parcel
import android.os.Parcelable

data class CheckListBean (
val avatarUrl:String,
val createName:String,
val favoriteCount:Int,
val id:String,
val imageUrl:String,
val insertTime:Int,
val isQuality:Int,
val operateId:String,
val operator:Boolean,
val remark:String,
val sequenceNumber:Int,
val seriesCount:Int,
val seriesVos: List<SeriesVo>,
val state:Int,
val title:String,
val updateTime:Int

):Parcelable{

    override fun describeContents(): Int {
        return 0
    }


    /**
     * The Parcel keeps no field names, so this order is the format. Reordering or adding a write
     * without the matching read in the Parcel constructor shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.avatarUrl)
            dest.writeString(this.createName)
            dest.writeInt(this.favoriteCount)
            dest.writeString(this.id)
            dest.writeString(this.imageUrl)
            dest.writeInt(this.insertTime)
            dest.writeInt(this.isQuality)
            dest.writeString(this.operateId)
            // The flag travels as an int: true becomes 1 and false becomes 0.
            dest.writeInt((if (this.operator) 1 else 0) )
            dest.writeString(this.remark)
            dest.writeInt(this.sequenceNumber)
            dest.writeInt(this.seriesCount)
            dest.writeTypedList(this.seriesVos)
            dest.writeInt(this.state)
            dest.writeString(this.title)
            dest.writeInt(this.updateTime)
        }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. The operator flag is true only
     * when the int is 1. toString turns a null string into the text "null".
     */
    constructor(source: Parcel) : this(
            source.readString().toString(),
            source.readString().toString(),
        source.readInt(),
        source.readString().toString(),
        source.readString().toString(),
        source.readInt(),
        source.readInt(),
        source.readString().toString() ,
        1 == source.readInt(),
        source.readString().toString(),
        source.readInt(),
        source.readInt(),
        source.createTypedArrayList(SeriesVo.CREATOR)!!,
        source.readInt(),
        source.readString().toString(),
        source.readInt()
    )

    companion object {
            // @JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up
            // by name.
            @JvmField
            val CREATOR: Parcelable.Creator<CheckListBean> = object : Parcelable.Creator<CheckListBean> {
                override fun createFromParcel(source: Parcel): CheckListBean = CheckListBean(source)
                override fun newArray(size: Int): Array<CheckListBean?> = arrayOfNulls(size)
            }
        }
    }
