/*
 * Bundles one Channellist with one Vmap; neither property may be null.
 */
package com.garvitia.soterixnexaiq.response

data class ChannellistWithVmap(
    val channellist: Channellist,
    val vmap: Vmap
)
