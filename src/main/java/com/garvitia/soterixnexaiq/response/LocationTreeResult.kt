/*
 * Ties one Location to the list of Channel objects that belong to it.
 */
package com.garvitia.soterixnexaiq.response

data class LocationTreeResult(
    val location: Location,
    val channel: List<Channel>
)
