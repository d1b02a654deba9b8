/*
 * Groups contact fields; every property is nullable, and both lists hold elements typed Any.
 */
package com.garvitia.soterixnexaiq.response

data class Contact(
    val phone: Phone?,
    val mobile: List<Any>?,
    val email: List<Any>?,
    val countrycode: String?
)
