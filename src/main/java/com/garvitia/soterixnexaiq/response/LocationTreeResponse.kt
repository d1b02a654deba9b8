/*
 * Holds a location-tree reply: status, code and text fields, plus a mutable list of
 * LocationTreeResult entries.
 */
package com.garvitia.soterixnexaiq.response

import java.util.ArrayList

data class LocationTreeResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<LocationTreeResult>
)
