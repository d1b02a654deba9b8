/*
 * Holds CPU figures: integer utilization and counts, with speed and uptime as decimals.
 */
package com.garvitia.soterixnexaiq.response

data class VcpuInfo(
    val utilization: Int,
    val speed: Double,
    val processes: Int,
    val threads: Int,
    val handles: Int,
    val uptime: Double,
)
