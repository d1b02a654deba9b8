/*
 * Same fields as RemoteEventServer, but every string is non-null, so a missing text value cannot
 * be held.
 */
package com.garvitia.soterixnexaiq.response

data class RemoteExportVideoEventServer (
    val remoteservertype: String,
    val serveraddress: String,
    val serverport: Int,
    val webserverport: Int,
    val username: String,
    val password: String,
    val ssl: Boolean
)
