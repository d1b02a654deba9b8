/*
 * Content is an ArrayList of Int, so equality compares it element by element.
 */
package com.garvitia.soterixnexaiq.response

data class SnapResult(
    val content: ArrayList<Int>
)
