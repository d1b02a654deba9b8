/*
 * Pairs a mobile number, which may be null, with a non-null verified flag.
 */
package com.garvitia.soterixnexaiq.response

data class Mobile(
    val number: String?,
    val isverified: Boolean
)
