/*
 * Holds a site's channel ids, time window, category and description, plus nested QueryList entries
 * that wrap further Query objects.
 */
package com.garvitia.soterixnexaiq.response

data class Query(val queryList: ArrayList<QueryList>, val isAddedByRule:Boolean, val siteId : Int, val channelList:ArrayList<Int>, val startTimeStamp:Long, val endTimeStamp:Long, val category:String, val description: Description)
