/*
 * Wraps integer status and code, three text fields, and a list of ChannelStatusResult entries.
 */
package com.garvitia.soterixnexaiq.response

data class ChannelStatusResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<ChannelStatusResult>
)
