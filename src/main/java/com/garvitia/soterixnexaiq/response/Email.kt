package com.garvitia.soterixnexaiq.response

/**
 * Pairs a nullable id string with a non-null isverified flag.
 */
data class Email(
    val id: String?,
    val isverified: Boolean
)
