/*
 * Immutable status snapshot holding an integer status, a non-null status text and a Long
 * timestamp.
 */
package com.garvitia.soterixnexaiq.response

data class VSiteStatus(
    val status: Int,
    val statusText: String,
    val timestamp: Long
)
