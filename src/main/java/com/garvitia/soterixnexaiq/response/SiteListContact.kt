/*
 * Groups an optional phone entry with untyped, nullable mobile and email lists.
 */
package com.garvitia.soterixnexaiq.response

data class SiteListContact
(
    val phone: Phone? = null,
    val mobile: ArrayList<Any>? = null,
    val email: ArrayList<Any>? = null
)
