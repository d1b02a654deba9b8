/*
 * Holds a job-id reply: status, code and text fields, plus a mutable list of JobIdResult entries.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

data class JobIdResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<JobIdResult>
)
