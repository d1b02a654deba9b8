/*
 * Pairs a command id string with start and end Long timestamps.
 */
package com.garvitia.soterixnexaiq.model

data class Event(
    val commandId: String,
    val timeStamp: Long,
    val timeStampEnd: Long
)
