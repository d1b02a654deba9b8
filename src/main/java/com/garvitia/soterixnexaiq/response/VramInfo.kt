/*
 * Holds an integer utilization plus active time, response time, and read and write speeds.
 */
package com.garvitia.soterixnexaiq.response

data class VramInfo(
    val utilization: Int,
    val activetime: Double,
    val responsetime: Double,
    val readspeed: Double,
    val writespeed: Double
)
