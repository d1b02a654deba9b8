/*
 * Holds a command id with a start and an end timestamp, both as Long values.
 */
package com.garvitia.soterixnexaiq.model

data class Vehicle(
    val commandId: String,
    val timeStamp: Long,
    val timeStampEnd: Long
)
