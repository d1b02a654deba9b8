/*
 * Describes one video export: its site, time range, file details, progress and delivery options.
 */
package com.garvitia.soterixnexaiq.response

/**
 * Every text field and both nested objects are nullable, so readers must handle null; numeric and
 * boolean fields are not.
 */
data class ExportVideoResult(
    val id: Int,
    val enterpriseId: Int,
    val siteId: Int,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val format: String?,
    val filename: String?,
    val originalFilename: String?,
    val expiryTime: Long,
    val percentage: Int,
    val status: String?,
    val streamSourceResponse: StreamSourceResponse?,
    val topic: String?,
    val user: String?,
    val fileSize: String?,
    val includeAudio: Boolean,
    val notes: String?,
    val message: String?,
    val remoteEventServer: RemoteEventServer?,
    val downloadKey: String?,
    val upload: Int,
    val copyToMedia: Boolean
)
