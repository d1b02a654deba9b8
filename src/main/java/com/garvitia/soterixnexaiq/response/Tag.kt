/*
 * Immutable pair that links one user identifier string to one tag string.
 */
package com.garvitia.soterixnexaiq.response

data class Tag (
    val userId: String,
    val tag: String
)
