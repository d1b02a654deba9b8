package com.garvitia.soterixnexaiq.model

/**
 * Equality and hashCode include objectList, so list contents are compared too.
 */
data class MetaData(
    val siteId: Int,
    val channelId: Int,
    val timeStamp: Long,
    val timeStampEnd: Long,
    val timeStampEncoded: Long,
    val frameId: Int,
    val vehicleCount: Int,
    val peopleCount: Int,
    val refWidth: Int,
    val refHeight: Int,
    val objectList: List<ObjectList>
)
