/*
 * Holds one channel's settings as an immutable record whose properties are all read-only and
 * non-null, so it carries values but does no work of its own.
 */
package com.garvitia.soterixnexaiq.response

/**
 * As a data class, equals and hashCode compare every property, so records sharing an id still
 * differ if any field differs; direction is List<Any>, so elements need casting, and most flags
 * are Int, not Boolean.
 */
data class Channellist(
    val channelIndex: Int,
    val protocol: Int,
    val isSecured: Int,
    val grabberLibrary: Int,
    val videoGrabbingProtocol: Int,
    val audioGrabbing: Boolean,
    val id: Int,
    val model: String,
    val ip: String,
    val name: String,
    val configurationType: Int,
    val snapUrl: String,
    val analyticUrl: String,
    val minorUrl: String,
    val majorUrl: String,
    val username: String,
    val password: String,
    val posX: Int,
    val posY: Int,
    val direction: List<Any>,
    val recordingId: Int,
    val locationId: Int,
    val junctionId: Int,
    val groupId: Int,
    val recordingStream: Int,
    val motionRecording: Int,
    val oldestClipTime: Int,
    val number: Int,
    val channelType: Int,
    val latitude: Double,
    val longitude: Double,
    val commandPort: Int,
    val param1: Int,
    val param2: Int,
    val param5: String,
    val vocRecordingFlag: Int,
    val noOfJobs: Int,
    val isChannelDeleted: Int,
    val channelDeletedTimeStamp: Int,
    val currentTransmission: Int,
    val analyticUrlMulticast: String,
    val minorUrlMulticast: String,
    val majorUrlMulticast: String,
    val description: String
)
