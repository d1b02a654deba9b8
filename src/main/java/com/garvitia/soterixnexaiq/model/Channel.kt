/*
 * Identifies a channel within a site; Parcelize lets it be passed in Bundles.
 */
package com.garvitia.soterixnexaiq.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Channel(
    val channelId: Int,
    val siteId: Int,
    val channelName: String
) : Parcelable
