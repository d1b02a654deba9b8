/*
 * Holds a device-registration reply: numeric status and code, nullable text fields, and an
 * optional DeviceResult list.
 */
package com.garvitia.soterixnexaiq.response

data class RegisterDeviceResponse (
    val status: Int,
    val code: Int,
    val description: String?,
    val message: String?,
    val uri: String?,
    val result: List<DeviceResult>?
)
