/*
 * Related-video reply whose fields are all mutable and non-null, with RelatedVideoResult entries
 * in result.
 */
package com.garvitia.soterixnexaiq.response

data class RelatedVideoResponse(
    var status: Int,
    var code: Int,
    var description: String,
    var message: String,
    var uri: String,
    var result: ArrayList<RelatedVideoResult>
)
