/*
 * Pairs a numeric id with a name for one location.
 */
package com.garvitia.soterixnexaiq.response

data class Location(
    val id: Int,
    val name: String
)
