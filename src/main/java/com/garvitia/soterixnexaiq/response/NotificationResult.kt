/*
 * Links a device ID string to an integer pushNotification value.
 */
package com.garvitia.soterixnexaiq.response

data class NotificationResult(
    val deviceId: String,
    val pushNotification: Int
)
