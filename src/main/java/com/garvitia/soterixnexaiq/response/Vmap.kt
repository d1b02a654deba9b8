/*
 * Holds a named map entry: image as integers, a reference id and position.
 */
package com.garvitia.soterixnexaiq.response

data class Vmap(
    val id: Int,
    val jpegImage: List<Int>,
    val refMapId: Int,
    val posX: Int,
    val posY: Int,
    val name: String
)
