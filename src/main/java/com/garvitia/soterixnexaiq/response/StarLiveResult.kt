/*
 * Holds one live session entry: a session id, two stream URLs, streaming and STUN endpoints, and a
 * nested details model.
 */
package com.garvitia.soterixnexaiq.response

data class StarLiveResult (

    val sessionid : Long,
    val streamurl : String,
    val streamurlws : String,
    val streamingserveraddress : String,
    val streamingserveraddresspublic : String,
    val streamingserverport : Int,
    val stunserveraddress : String,
    val stunserverport : Int,
    val vStreamingDetailsModel : VStreamingDetailsModel
)
