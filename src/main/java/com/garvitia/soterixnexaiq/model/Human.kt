package com.garvitia.soterixnexaiq.model

/**
 * Data class, so two entries with identical fields compare equal.
 */
data class Human(
    val commandId: String,
    val timeStamp: Long,
    val timeStampEnd: Long
)
