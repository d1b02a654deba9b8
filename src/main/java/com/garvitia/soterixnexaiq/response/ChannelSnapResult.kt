/*
 * Holds one field, content, a mutable ArrayList of integers.
 */
package com.garvitia.soterixnexaiq.response

data class ChannelSnapResult(
    val content: ArrayList<Int>
)
