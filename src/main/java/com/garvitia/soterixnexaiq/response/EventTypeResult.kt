/*
 * Pairs a numeric alert type with its name and numeric analytic category.
 */
package com.garvitia.soterixnexaiq.response

data class EventTypeResult(
    val alerttype: Int,
    val alertname: String,
    val analyticCategory: Int
)
