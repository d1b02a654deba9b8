/*
 * Carries a device id, integer type, token and user id; only type is non-null.
 */
package com.garvitia.soterixnexaiq.response

data class DeviceResult(
    val deviceId : String?,
    val type: Int,
    val token : String?,
    val userId : String?

)
