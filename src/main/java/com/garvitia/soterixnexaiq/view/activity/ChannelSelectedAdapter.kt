/*
 * Turns the activity's onChannelSelected into an (Int, String) callback that passes both arguments
 * through unchanged.
 */
package com.garvitia.soterixnexaiq.view.activity

internal class ChannelSelectedAdapter(
    private val activity: GarvitiaRTCActivity
) : (Int, String) -> Unit {

    override fun invoke(index: Int, name: String) = activity.onChannelSelected(index, name)
}
