/*
 * Suspends while related videos are fetched under a visible progress overlay, then opens a detail
 * dialog with the result and pauses archive playback.
 */
package com.garvitia.soterixnexaiq.view.activity.ui.events

import android.view.View

class RelatedVideosLoader(private val fragment: EventsFragment) {

    suspend fun load(): Unit = with(fragment) {
        binding.FLProgress.visibility = View.VISIBLE
        val result = fetchRelatedVideos()
        // The channel list and map come from the fetch; the other values are read from fragment
        // fields.
        val eventViewDetailFragment = EventViewDetailFragment(event!!, result.channellist, result.vmap, jSessionId, siteId, channelId, channelName, startTimeStamp)
        eventViewDetailFragment.show(
            requireActivity().supportFragmentManager,
            eventViewDetailFragment.tag
        )
        isPlaying = false
        playFlag = 2
        controlArchive("pause", "0")
    }
}
