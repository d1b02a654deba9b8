/*
 * Groups export results with code, status, description and message fields.
 */
package com.garvitia.soterixnexaiq.response

data class ExportVideoResponse(
    val returnValue: String,
    val code: Int,
    val status: Int,
    val description: String,
    val message: String,
    val result: List<ExportVideoResult>
)
