/*
 * Wraps an archive-start reply: status and code numbers, text fields, and a list of
 * StartArchiveResult entries.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

data class StartArchiveResponse (

    val status : Int,
    val code : Int,
    val description : String,
    val message : String,
    val uri : String,
    val result : ArrayList<StartArchiveResult>
)
