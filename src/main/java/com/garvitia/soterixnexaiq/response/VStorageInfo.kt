/*
 * Immutable holder of four non-null integer storage figures: total, consumed, cache and available.
 */
package com.garvitia.soterixnexaiq.response

data class VStorageInfo(
    val totalingb: Int,
    val consumedingb: Int,
    val cacheingb: Int,
    val availableingb: Int
)
