/*
 * Describes one channel export request: which site and channel, a start and end timestamp, the
 * output format and filename, notes, and audio and media-copy flags.
 */
package com.garvitia.soterixnexaiq.model

data class ChannelExportData(
    val siteId: Int,
    val channelId: Int,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val format: String,
    val filename: String,
    val includeAudio: Boolean,
    val notes: String,
    val copyToMedia: Boolean
)
