/*
 * Same envelope shape as StartArchiveResponse, but its result list holds StarLiveResult entries.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

data class StartLiveResponse (

    val status : Int,
    val code : Int,
    val description : String,
    val message : String,
    val uri : String,
    val result : ArrayList<StarLiveResult>
)
