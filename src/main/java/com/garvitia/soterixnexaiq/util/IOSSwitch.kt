/*
 * Switch that installs custom thumb and track drawables, hides the on/off text and sets padding
 * when it is built. performClick reloads the same two drawables before the superclass handles the
 * click.
 */
package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.garvitia.soterixnexaiq.R

class IOSSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SwitchCompat(context, attrs, defStyle) {

    init {
        setupIOSStyle()
    }

    private fun setupIOSStyle() {
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ios_thumb)
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.ios_track)
        showText = false
        // setPadding takes raw pixels, so this 4-pixel inset does not scale with screen density.
        setPadding(4, 4, 4, 4)
    }

    // super.performClick() already toggles the checked state
    override fun performClick(): Boolean {
        updateAppearance()
        return super.performClick()
    }

    private fun updateAppearance() {
        thumbDrawable = ContextCompat.getDrawable(context, R.drawable.ios_thumb)
        trackDrawable = ContextCompat.getDrawable(context, R.drawable.ios_track)
    }
}
