/*
 * One job record: its id, messaging server, reply topic, start time as a Long, and the query.
 */
package com.garvitia.soterixnexaiq.response

data class JobIdResult(
    val jobId: String,
    val messagingServer: MessagingServer,
    val responseTopic: String,
    val startedAt: Long,
    val query: Query
)
