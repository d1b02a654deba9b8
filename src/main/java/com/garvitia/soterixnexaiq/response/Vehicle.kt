/*
 * Holds site and channel ids, a start-to-end timestamp range, people and vehicle counts, and limit
 * and offset.
 */
package com.garvitia.soterixnexaiq.response

data class Vehicle(
    val siteId: Int,
    val channelId: Int,
    val timeStamp: Long,
    val timeStampEnd: Long,
    val peopleCount: Int,
    val limit: Int,
    val offset: Int,
    val vehicleCount: Int
)
