/*
 * Holds one site's identifiers, resource details and device lists, all non-null.
 */
package com.garvitia.soterixnexaiq.response

/**
 * Smoke detector and thermostat elements are typed Any.
 */
data class SiteResult(
    val siteId: Int,
    val siteName: String,
    val enterpriseid: Int,
    val vSiteStatus: VSiteStatus,
    val vStorageInfo: VStorageInfo,
    val vcpuInfo: VcpuInfo,
    val vramInfo: VramInfo,
    val cameralist: ArrayList<Cameralist>,
    val smokeditectorlist: ArrayList<Any>,
    val thermostatlist: ArrayList<Any>
)
