/*
 * Groups the site, channel, agent and start timestamp for archive streaming.
 */
package com.garvitia.soterixnexaiq.response

data class ArchiveVStreamingDetailsModel(
    val siteId: Int,
    val channelId: Int,
    val rcsAgentId: Int,
    val startTimestamp: Long
)
