/*
 * Login reply in which status and code are required Ints, while the text fields and the result
 * list may be null.
 */
package com.garvitia.soterixnexaiq.response

data class LoginResponse(
    val status: Int,
    val code: Int,
    val description: String?,
    val message: String?,
    val uri: String?,
    val result: List<LoginResult>?
)
