/*
 * Holds people and vehicle counts for a site channel over a time span.
 */
package com.garvitia.soterixnexaiq.response

data class Human(

    val siteId : Int,
    val channelId : Int,
    val timeStamp : Long,
    val timeStampEnd : Long,
    val peopleCount : Int,
    val limit : Int,
    val offset : Int,
    val vehicleCount : Int

)
