/*
 * Carries a site's id, name and group list through an Android Parcel. writeToParcel writes the id,
 * the name, the group count and then each group's own data, and Creator reads them back in that
 * exact order, so the two must change together.
 */
package com.garvitia.soterixnexaiq.model

import android.os.Parcel
import android.os.Parcelable

data class SiteLocationGroupChannel(
    val siteId: Int,
    val siteName: String,
    val groups: List<Group>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(siteId)
        parcel.writeString(siteName)
        parcel.writeInt(groups.size)
        groups.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SiteLocationGroupChannel> {
        override fun createFromParcel(parcel: Parcel): SiteLocationGroupChannel {
            val siteId = parcel.readInt()
            val siteName = parcel.readString()!!
            // Groups are written as a count followed by each group's own parcel data
            val size = parcel.readInt()
            val groups = ArrayList<Group>(size)
            for (i in 0 until size) {
                // Group's CREATOR must read exactly what Group.writeToParcel wrote, or every later
                // group and field is read from the wrong offset.
                groups.add(Group.CREATOR.createFromParcel(parcel))
            }
            return SiteLocationGroupChannel(siteId, siteName, groups)
        }

        override fun newArray(size: Int): Array<SiteLocationGroupChannel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SiteLocationGroupChannel> = Creator()
    }
}
