/*
 * Read-only data holder pairing numeric status and code, three text fields, and a list of
 * ChannelResult entries.
 */
package com.garvitia.soterixnexaiq.response

data class ChannelResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: List<ChannelResult>
)
