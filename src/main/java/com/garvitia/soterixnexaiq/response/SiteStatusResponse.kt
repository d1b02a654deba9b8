/*
 * Wraps one non-null SiteResult with codes; only description and message may be null.
 */
package com.garvitia.soterixnexaiq.response

data class SiteStatusResponse(
    val returnValue: String,
    val code: Int,
    val status: Int,
    val description: String?,
    val message: String?,
    val result: SiteResult
)
