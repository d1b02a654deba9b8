/*
 * Holds process-wide settings that any code can reassign: server addresses, the current site id
 * and a cached site list. It also holds fixed integer codes for event and search types.
 */
package com.garvitia.soterixnexaiq.constant

import com.garvitia.soterixnexaiq.response.Site

object AppData {
    var BASE_URL = "https://user.cloud.example/"
    var IMAGE_URL = "https://user.cloud.example/v-apiserver/REST/"
    var STREAMING_URL = "demo-streaming1.cloud.example"
    var siteId = 0
    /**
     * Stays null until something assigns it, so readers must handle null.
     */
    var sites: List<Site>? = null
    // Constants for Human/Vehicle Search
    const val EVENT_TYPE_HUMAN = 0
    /**
     * The same number means different things in the two code sets: 1 is vehicle here but person
     * among the search types.
     */
    const val EVENT_TYPE_VEHICLE = 1
    const val EVENT_TYPE_EVENT = 2
    const val SEARCHTYPEPERSON = 1
    const val SEARCHTYPEVEHICLE = 2
    const val SEARCHTYPEEVENT=3
    const val SEARCHTYPELINECROSSING=4
    const val SEARCHTYPEZONECROSSING=5

}
