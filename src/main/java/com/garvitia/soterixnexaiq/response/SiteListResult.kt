/*
 * Describes one site with nullable nested vmsIp, nsConf, address and contact objects; only
 * statusText has a default, null.
 */
package com.garvitia.soterixnexaiq.response

data class SiteListResult
(

    val siteId:Int,
    val name:String,
    val enterpriseId:Int,
    val vmsIp:SiteListVmsIp?,
    val nsConf:SiteListNsConf?,
    val address:Address?,
    val contact:SiteListContact?,
    val vmsid:String?,
    val deviceid: String?,
    val status: String?,
    val latitude: Double,
    val longitude: Double,
    val session: Boolean,
    val statusText: String? = null

)
