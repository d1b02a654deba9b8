/*
 * Carries status fields plus a mutable java.util.ArrayList of MQTTNotificationResult entries as
 * its result.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

data class NotificationResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val result: ArrayList<MQTTNotificationResult>
)
