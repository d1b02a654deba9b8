/*
 * Holds eventType, a mutable ArrayList whose elements are typed Any.
 */
package com.garvitia.soterixnexaiq.response

data class Description(
    val eventType: ArrayList<Any>
)
