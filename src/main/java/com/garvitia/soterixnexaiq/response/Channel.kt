/*
 * Holds a fixed id and name, plus nullable status fields that can be set after construction.
 */
package com.garvitia.soterixnexaiq.response

data class Channel(
    val id: Int,
    val name: String,
    var channelStatus: Int? = null,
    var statusCode: String? = null,
    var statusText: String? = null
)
