package com.garvitia.soterixnexaiq.model

/**
 * Destructuring follows this field order, so reordering the fields breaks it.
 */
data class ObjectList(
    val x: Int,
    val y: Int,
    val w: Int,
    val h: Int,
    val t: Int,
    val c: Int,
    val i: Int
)
