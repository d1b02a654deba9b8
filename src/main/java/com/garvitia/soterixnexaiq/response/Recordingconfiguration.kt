/*
 * Plain holder for four Int recording settings: storage type, NAS upload threshold in hours,
 * fifoActive and retention days.
 */
package com.garvitia.soterixnexaiq.response

data class Recordingconfiguration(val recordingStorageType : Int, val nasUploadThresholdInHours: Int, val fifoActive: Int, val storageRetentionDays: Int)
