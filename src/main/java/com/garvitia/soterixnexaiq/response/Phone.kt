/*
 * Holds stdcode and number strings, either of which may be null.
 */
package com.garvitia.soterixnexaiq.response

data class Phone(
    val stdcode: String?,
    val number: String?
)
