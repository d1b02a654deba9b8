/*
 * Holds four nullable strings, so any address or port may be absent.
 */
package com.garvitia.soterixnexaiq.response

data class SiteListVmsIp(
    val local: String?,
    val fixed: String?,
    val apiserverip: String?,
    val apiserverport: String?
)
