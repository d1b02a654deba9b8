package com.garvitia.soterixnexaiq.response

/**
 * Wraps integer status and code, three text fields, and a list of NotificationResult items.
 */
data class EnableNotificationResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<NotificationResult>
)
