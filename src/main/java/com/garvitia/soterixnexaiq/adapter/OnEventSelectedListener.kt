/*
 * Callback a list owner implements to learn which EventList was tapped.
 */
package com.garvitia.soterixnexaiq.adapter

import com.garvitia.soterixnexaiq.response.EventList

interface OnEventSelectedListener {
    fun onEventClick(event: EventList)
}
