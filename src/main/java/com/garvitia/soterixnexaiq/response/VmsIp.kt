/*
 * Holds four address strings, each nullable; the port is text, not a number.
 */
package com.garvitia.soterixnexaiq.response

data class VmsIp(
    val local: String?,
    val fixed: String?,
    val apiserverip: String?,
    val apiserverport: String?,
)
