/*
 * Scrubber data reply whose result defaults to an empty list when a constructor call leaves it
 * out.
 */
package com.garvitia.soterixnexaiq.response

data class ScrubberDataResponse(
   val returnValue: String, val code: Int, val status: Int,
   val description: String, val message: String,
   val result: List<ScrubberDataResult> = emptyList()
)
