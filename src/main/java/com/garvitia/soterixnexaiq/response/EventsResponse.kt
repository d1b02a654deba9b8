/*
 * Pairs status, code, message and uri fields with a non-null list of EventsResult items.
 */
package com.garvitia.soterixnexaiq.response

data class EventsResponse(
    val status: Int,
    val code: Int,
    val description: String,
    val message: String,
    val uri: String,
    val result: ArrayList<EventsResult>
)
