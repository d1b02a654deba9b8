/*
 * Pairs status, code, message and uri fields with a non-null list of ChannelSnapResult items.
 */
package com.garvitia.soterixnexaiq.response

data class EventSnapResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<ChannelSnapResult>
)
