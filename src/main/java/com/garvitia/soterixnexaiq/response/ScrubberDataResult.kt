/*
 * Holds four lists of results, each defaulting to empty when omitted.
 */
package com.garvitia.soterixnexaiq.response

data class ScrubberDataResult
(
    val recording: List<Recording> = listOf(),
    val event: List<Any> = listOf(),
    val human: List<Human> = listOf(),
    val vehicle: List<Vehicle> = listOf()
)
