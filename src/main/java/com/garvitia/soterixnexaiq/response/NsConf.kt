/*
 * Carries a single boolean, vmsstatus, as an immutable value.
 */
package com.garvitia.soterixnexaiq.response

data class NsConf(
    val vmsstatus: Boolean
)
