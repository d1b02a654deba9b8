/*
 * Holds an event list with a total count and completion percentage.
 */
package com.garvitia.soterixnexaiq.response

data class EventsResult(
    val eventList : ArrayList<EventList>,
    val totalEvent : Int,
    val completionPercentage : Double
)
