/*
 * Immutable record of seven non-null integer fields, with value equality and copy from the data
 * class.
 */
package com.garvitia.soterixnexaiq.response

data class TaskList(
    val id: Int,
    val channelId: Int,
    val eventType: Int,
    val task: Int,
    val dcStatus: Int,
    val synchedAt: Int,
    val timestamp: Int
)
