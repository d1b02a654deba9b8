package com.garvitia.soterixnexaiq.model

import android.view.View

/**
 * Holds a live View, and equality and hashCode include it.
 */
data class OverlayItem(
    val view: View,
    val eventType: Int
)
