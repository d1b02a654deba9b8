package com.garvitia.soterixnexaiq.response

/**
 * Both the result list and each entry in it may be null.
 */
data class SiteResponse(
    val status: Int,
    val code: Int,
    val description: String?,
    val message: String?,
    val uri: String?,
    val result: ArrayList<SiteListResult?>?
)
