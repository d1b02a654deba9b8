/*
 * Describes one preset by ids, name, grid, thumbnail values and elements; both lists default to
 * empty rather than null.
 */
package com.garvitia.soterixnexaiq.response

data class MyViewResult(
    val presetId: Int,
    val name: String,
    val userId: String,
    val enterpriseId: Int,
    val grid: String,
    val thumbnail: List<Int> = emptyList(),
    val presetelementlist: List<PresetElementList> = emptyList(),
)
