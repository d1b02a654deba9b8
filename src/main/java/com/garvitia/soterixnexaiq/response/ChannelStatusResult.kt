/*
 * Pairs a channel id with string status values and an integer status.
 */
package com.garvitia.soterixnexaiq.response

data class ChannelStatusResult(
    val channelid: Int,
    val statuscode: String,
    val statustext: String,
    val channelstatus: Int
)
