/*
 * Immutable user record in which most text, address and list fields are nullable, while every
 * numeric and boolean field always holds a value.
 */
package com.garvitia.soterixnexaiq.response

/**
 * Callers must null-check fields such as name, mailId, sites and enterprises before using them.
 */
data class User(
    val userId: String?,
    val profileId: Int,
    val superadmin: Boolean,
    val name: String?,
    val lastName: String?,
    val address: Address?,
    val mailId: String?,
    val mobile: String?,
    val lastLoginTime: Int,
    val logedId: Boolean,
    val machineUser: Int,
    val sites: List<Int>?,
    val enterprises: List<Int>?,
    val accountStatus: String?,
    val encryption: Int,
    val failedcount: Int,
    val firstLogin: Boolean
)
