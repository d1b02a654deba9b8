/*
 * Draws rectangle outlines for detected objects over a view, scaling each box from the pixel space
 * of a source frame to the view's current size. updateObjectList replaces the boxes and frame size
 * and asks for a redraw, clearOverlay empties them, and onDraw paints each box in a colour chosen
 * by its type.
 */
package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.garvitia.soterixnexaiq.R
import com.garvitia.soterixnexaiq.model.ObjectList

class OverlayView(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private var objectList = listOf<ObjectList>()
    private var frameWidth = 0
    private var frameHeight = 0
    /**
     * Each assignment triggers a redraw, including the ones made from updateObjectList.
     */
    var refWidth = 0
        set(value) {
            field = value
            invalidate()
        }
    var refHeight = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (objectList.isNotEmpty()) {
            objectList.forEach { item ->
                val color = when (item.t) {
                    1 -> ContextCompat.getColor(context, R.color.colorAccent) // Zone alert color
                    else -> ContextCompat.getColor(context, R.color.colorYellow) // Default color
                }
                paint.color = color

                // Avoid division by zero when frame dimensions are unset
                val validFrameWidth = if (frameWidth == 0) 1 else frameWidth
                val validFrameHeight = if (frameHeight == 0) 1 else frameHeight

                // Calculate and scale coordinates
                val left = item.x.toFloat() / validFrameWidth * width
                val top = item.y.toFloat() / validFrameHeight * height
                val right = left + (item.w.toFloat() / validFrameWidth * width)
                val bottom = top + (item.h.toFloat() / validFrameHeight * height)

                // Draw scaled rectangle
                canvas.drawRect(left, top, right, bottom, paint)
            }
        }
    }



    fun updateObjectList(
        newObjectList: List<ObjectList>,
        frameWidth: Int,
        frameHeight: Int,
        refWidth: Int,
        refHeight: Int
    ) {
        objectList = newObjectList
        this.frameWidth = frameWidth
        this.frameHeight = frameHeight
        this.refWidth = refWidth
        this.refHeight = refHeight
        requestLayout()
        invalidate()
    }

    fun clearOverlay() {
        objectList = emptyList()
        // refWidth and refHeight keep their last values.
        frameWidth = 0
        frameHeight = 0
        invalidate() // Redraw the view
    }
}
