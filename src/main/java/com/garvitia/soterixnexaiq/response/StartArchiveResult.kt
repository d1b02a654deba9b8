/*
 * Has the same fields as StarLiveResult, except that its nested details use
 * ArchiveVStreamingDetailsModel instead of VStreamingDetailsModel.
 */
package com.garvitia.soterixnexaiq.response

data class StartArchiveResult(
    val sessionid : Long,
    val streamurl : String,
    val streamurlws : String,
    val streamingserveraddress : String,
    val streamingserveraddresspublic : String,
    val streamingserverport : Int,
    val stunserveraddress : String,
    val stunserverport : Int,
    val vStreamingDetailsModel : ArchiveVStreamingDetailsModel
)
