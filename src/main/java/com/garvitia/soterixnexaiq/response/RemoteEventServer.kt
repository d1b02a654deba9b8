/*
 * Remote event server settings: address, server and web ports, credentials and an SSL flag, with
 * every string nullable.
 */
package com.garvitia.soterixnexaiq.response

data class RemoteEventServer(
    val remoteservertype: String?,
    val serveraddress: String?,
    val serverport: Int,
    val webserverport: Int,
    val username: String?,
    val password: String?,
    val ssl: Boolean
)
