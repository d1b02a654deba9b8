/*
 * Holds only the vmsstatus flag, which is non-null and has no default.
 */
package com.garvitia.soterixnexaiq.response

data class SiteListNsConf
(
    val vmsstatus:Boolean
)
