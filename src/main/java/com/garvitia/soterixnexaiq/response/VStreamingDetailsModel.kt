/*
 * Immutable record of integer site, stream type, channel and rcsAgentId values plus a Long start
 * timestamp.
 */
package com.garvitia.soterixnexaiq.response

data class VStreamingDetailsModel(
    val siteId: Int,
    val streamType: Int,
    val channelId: Int,
    val rcsAgentId: Int,
    val startTimestamp: Long
)
