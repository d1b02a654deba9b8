/*
 * Makes a named group of channels Parcelable by hand. writeToParcel writes the id, the name, the
 * channel count and then each channel in turn. CREATOR reads these back in exactly that order, so
 * both sides must change together.
 */
package com.garvitia.soterixnexaiq.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Group(
    val groupId: Int,
    val groupName: String,
    val channels: List<Channel>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(groupId)
        parcel.writeString(groupName)
        // Channel count followed by each channel, without per-item null markers
        parcel.writeInt(channels.size)
        for (channel in channels) {
            channel.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            val groupId = parcel.readInt()
            // The non-null assertion throws if the parcel holds a null string where the name
            // should be.
            val groupName = parcel.readString()!!
            val size = parcel.readInt()
            val channels = ArrayList<Channel>(size)
            repeat(size) {
                // Each channel is rebuilt by Channel's own creator, so its read layout must match
                // what Channel.writeToParcel emits.
                channels.add(parcelableCreator<Channel>().createFromParcel(parcel))
            }
            return Group(
                groupId,
                groupName,
                channels
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
