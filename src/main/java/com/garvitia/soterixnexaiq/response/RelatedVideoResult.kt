/*
 * Pairs one Vmap with its Channellist entries and a list of untyped zone-detail items.
 */
package com.garvitia.soterixnexaiq.response

data class RelatedVideoResult(
    val vmap: Vmap,
    val channellist: List<Channellist>,
    val vDeviceZoneDetailsList: List<Any>
)
