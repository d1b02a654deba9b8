/*
 * Immutable profile record holding an integer id and priority, plus a nullable profile name.
 */
package com.garvitia.soterixnexaiq.response

data class UserProfile(
    val profileId: Int,
    val profileName: String?,
    val priority: Int
)
