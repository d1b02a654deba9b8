/*
 * Carries one preset entry's index, an optional channel name and optional site, channel, widget,
 * insight and map ids, and lets Android pass it between components as a Parcelable. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, and each nullable Int
 * goes over as a presence flag followed by the value only when the value is present.
 */
package com.garvitia.soterixnexaiq.response

import android.os.Parcel
import android.os.Parcelable

data class PresetElementList(
    val index: Int,
    val siteid: Int? = null,
    val channelid: Int? = null,
    var channelName: String? = null,
    val widgetid: Int? = null,
    val insightid: Int? = null,
    val mapid: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // Example: siteid 42 writes 1 then 42, while null writes only 0, so the reader knows not
        // to read a value.
        when (siteid) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(siteid)
            }
        }
        when (channelid) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(channelid)
            }
        }
        // Parcel.writeString accepts null, so channelName needs no separate flag.
        parcel.writeString(channelName)

        when (widgetid) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(widgetid)
            }
        }

        when (insightid) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(insightid)
            }
        }

        when (mapid) {
            null -> parcel.writeInt(0)
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(mapid)
            }
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresetElementList> {
        // Each nullable Int is preceded by a presence flag (0 = null)
        override fun createFromParcel(parcel: Parcel): PresetElementList {
            // Kotlin evaluates these arguments in order, which matches the write order above;
            // reordering either side would misread every later field.
            return PresetElementList(
                parcel.readInt(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                parcel.readString(),
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
                when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                }
            )
        }

        /**
         * Returns an array of nulls that Parcel fills when it reads arrays of this type.
         */
        override fun newArray(size: Int): Array<PresetElementList?> {
            return arrayOfNulls(size)
        }
    }

}
