/*
 * One camera's id and status; lastUpdateTime is typed Any?, so it holds any value or null.
 */
package com.garvitia.soterixnexaiq.response

data class Cameralist(
    val id: Int,
    val status: Int,
    val statusText: String,
    val lastUpdateTime: Any?
)
