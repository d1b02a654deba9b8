/*
 * Holds one event record as read-only fields: its enterprise, site, channel and job identifiers,
 * start, end and save timestamps, retention settings, snapshot strings, person and vehicle
 * attributes, an object box with type, confidence and track id, counts, and reference dimensions.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

/**
 * As a data class it gets equals, hashCode, toString and copy over every field; eventSnaps stays a
 * changeable ArrayList, so altering it changes equality and hashing.
 */
data class MQTTNotificationResult(

    val enterpriseId: Int,
    val dasServerId: String,
    val id: String,
    val jobId: String,
    val siteId: Int,
    val channelId: Int,
    val eventType: Int,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val dataToBeDeleted: Int,
    val deleteAfter: Int,
    val savedAt: Long,
    val acknowledgeAt: Int,
    val eventSnaps: ArrayList<String>,
    val eventUpload: Int,
    val snapStatus: Int,
    val preEventTimeSec: Int,
    val postEventTimeSec: Int,
    val topType: String,
    val topColor: String,
    val bottomType: String,
    val bottomColor: String,
    val sex: String,
    val presenceOfBag: Boolean,
    val clothingPattern: String,
    val presenceOfHeadeDress: Boolean,
    val typeOfHeadDress: String,
    val presenceOfLongSleeve: Boolean,
    val vehicleType: String,
    val vehicleColor: String,
    val vehicleLicenseNumber: String,
    val objectRectX: Int,
    val objectRectY: Int,
    val objectRectW: Int,
    val objectRectH: Int,
    val objectType: Int,
    val objectConfidence: Int,
    val objectTrackId: Int,
    val vehicleCount: Int,
    val peopleCount: Int,
    val refWidth: Int,
    val refHeight:Int,
)
