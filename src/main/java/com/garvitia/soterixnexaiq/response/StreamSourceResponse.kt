/*
 * Gives an agent id, private and public addresses, and one port shared by both.
 */
package com.garvitia.soterixnexaiq.response

data class StreamSourceResponse (

    val rcsAgentId : Int,
    val privateAddress : String,
    val publicAddress : String,
    val serverPort : Int
)
