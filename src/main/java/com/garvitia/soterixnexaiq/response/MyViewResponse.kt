/*
 * Wraps status, code, text fields and a URI around a list of MyViewResult entries.
 */
package com.garvitia.soterixnexaiq.response

data class MyViewResponse(
    val status: Int,
    val code  : Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: List<MyViewResult>
)
