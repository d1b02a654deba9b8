/*
 * Plain holder for site, channel, start and end timestamps, people and vehicle counts, limit and
 * offset.
 */
package com.garvitia.soterixnexaiq.response

data class Recording(val siteId : Int, val channelId:Int, val timeStamp:Long, val timeStampEnd:Long, val peopleCount:Int, val limit:Int, val offset:Int, val vehicleCount:Int)
