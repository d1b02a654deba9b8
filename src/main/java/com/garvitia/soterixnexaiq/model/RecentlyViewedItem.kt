package com.garvitia.soterixnexaiq.model

/**
 * Equality covers channelName too, so a renamed channel counts as distinct.
 */
data class RecentlyViewedItem(
    val siteId: Int,
    val channelId: Int,
    val channelName: String
)
