/*
 * One login result in which every field may be null, including JSESSIONID and both nested lists.
 */
package com.garvitia.soterixnexaiq.response

data class LoginResult(
    val JSESSIONID: String?,
    val user: User?,
    val userProfile: UserProfile?,
    val sites: List<Site>?,
    val enterprises: List<Enterprise>?
)
