/*
 * Immutable connection settings for one remote server: address, two ports, credentials and SSL
 * flag.
 */
package com.garvitia.soterixnexaiq.response

data class MessagingServer(
    val remoteservertype: String,
    val serveraddress: String,
    val serverport: Int,
    val webserverport: Int,
    val username: String,
    val password: String,
    val ssl: Boolean
)
