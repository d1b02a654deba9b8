package com.garvitia.soterixnexaiq.response

/**
 * The result list may be null.
 */
data class SiteResponse(
    val status: Int,
    val code: Int,
    val description: String?,
    val message: String?,
    val uri: String?,
    val result: ArrayList<SiteListResult>?
)
