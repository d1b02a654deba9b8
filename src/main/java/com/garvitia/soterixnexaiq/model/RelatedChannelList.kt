package com.garvitia.soterixnexaiq.model

import android.os.Parcel
import android.os.Parcelable

data class RelatedChannelList(
    val channelId: Int,
    val channelName: String,
    val startTimeStamp: Long,
    var isSelected: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(channelId)
        parcel.writeString(channelName)
        parcel.writeLong(startTimeStamp)
        // The Boolean goes through the parcel as an int: true becomes 1 and false becomes 0, and
        // the reader treats any non-zero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<RelatedChannelList> {
        override fun createFromParcel(parcel: Parcel): RelatedChannelList {
            return RelatedChannelList(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RelatedChannelList?> {
            return arrayOfNulls(size)
        }
    }
}
