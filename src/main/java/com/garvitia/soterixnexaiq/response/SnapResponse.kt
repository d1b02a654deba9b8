/*
 * Unlike SiteResponse, every field here is non-null, including the result list.
 */
package com.garvitia.soterixnexaiq.response

data class SnapResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<SnapResult>
)
