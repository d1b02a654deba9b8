/*
 * Holds a postal address; every part is nullable, so any may be absent.
 */
package com.garvitia.soterixnexaiq.response

data class Address(
    val addressline1: String?,
    val addressline2: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    val postalcode: String?
)
