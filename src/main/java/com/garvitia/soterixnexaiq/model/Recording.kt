package com.garvitia.soterixnexaiq.model

/**
 * Same fields as Human, but a separate type, so the two never compare equal.
 */
data class Recording(
    val commandId: String,
    val timeStamp: Long,
    val timeStampEnd: Long
)
