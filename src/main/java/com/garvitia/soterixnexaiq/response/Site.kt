/*
 * Carries one site's details so Android can pass it between components as a Parcel. writeToParcel
 * flattens the eleven fields in a fixed order, and the static CREATOR rebuilds a Site by reading
 * them back in that same order.
 */
package com.garvitia.soterixnexaiq.response

import android.os.Parcel
import android.os.Parcelable

data class Site(
    val siteId: Int,
    val name: String?,
    val enterpriseId: Int,
    val vmsid: String?,
    val deviceid: String?,
    val status: String?,
    val latitude: Double,
    val longitude: Double,
    val session: Boolean,
    var siteStatus: Int = 0,
    var cameraCount: Int = 0
) : Parcelable {

    /**
     * Any added, removed or reordered write here needs the same change in createFromParcel, or
     * every later field reads a shifted value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(siteId)
        parcel.writeString(name)
        parcel.writeInt(enterpriseId)
        parcel.writeString(vmsid)
        parcel.writeString(deviceid)
        parcel.writeString(status)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        // The Boolean travels as an int, 1 for true and 0 for false, and reading treats any
        // nonzero value as true.
        parcel.writeInt(if (session) 1 else 0)
        parcel.writeInt(siteStatus)
        parcel.writeInt(cameraCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Site> {
        override fun createFromParcel(parcel: Parcel): Site {
            // Fields are read in the same order writeToParcel writes them
            return Site(
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Site?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Site> = Creator()
    }
}
