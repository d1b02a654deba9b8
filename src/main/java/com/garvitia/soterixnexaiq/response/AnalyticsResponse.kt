/*
 * Pairs a list of analytics results with the reply's status and message fields.
 */
package com.garvitia.soterixnexaiq.response

data class AnalyticsResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<AnalyticsResult>
)
