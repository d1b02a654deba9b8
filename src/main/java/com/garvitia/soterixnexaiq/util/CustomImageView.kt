/*
 * Image view that lets the user draw straight segments by tapping twice. Each segment is shown
 * with endpoint markers and a pair of toggleable up and down arrow icons placed either side of its
 * midpoint. onTouchEvent first tests a tap against every segment's arrow positions; a miss goes to
 * handleLineDrawing, which either starts or completes a segment. Per-segment selection lives in
 * maps keyed by the endpoint pair, and onDraw reads them to pick icons. Zooming changes only the
 * image matrix, so segments keep their view-pixel coordinates.
 */
package com.garvitia.soterixnexaiq.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.garvitia.soterixnexaiq.R
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class CustomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    private val paintLine = Paint().apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
        strokeWidth = 5f
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val paintArrow = Paint().apply {
        color = Color.RED
        strokeWidth = 5f
        style = Paint.Style.FILL_AND_STROKE
        isAntiAlias = true
    }

    private var startPoint: PointF? = null
    private val lines = mutableListOf<Pair<PointF, PointF>>()
    private var selectedPoint: PointF? = null
    private var isDrawing = false

    /**
     * Arrow taps count only when strictly closer than this many pixels to an arrow centre.
     */
    private val touchRadius = 40f

    private val indicatorDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.line_point)
    /**
     * Markers are 30-pixel squares centred on the point; indicatorSize / 2 is integer division,
     * giving 15.
     */
    private val indicatorSize = 30

    private val matrixScale: Matrix = Matrix()
    /**
     * Each zoom step adds or subtracts 0.2, and the bound is checked before the step is taken.
     */
    private var scaleFactor = 1.0f
    private val minScale = 1.0f
    private val maxScale = 5.0f

    private val upArrowSelected = ContextCompat.getDrawable(context, R.drawable.upward_arrow_selected)
    private val upArrowUnselected = ContextCompat.getDrawable(context, R.drawable.upward_arrow_unselected)
    private val downArrowSelected = ContextCompat.getDrawable(context, R.drawable.down_ward_selected)
    private val downArrowUnselected = ContextCompat.getDrawable(context, R.drawable.downward_arrow_unselected)

    private val arrowSize = 40
    /**
     * Arrow centres sit this many pixels from the segment midpoint, along the segment's unit
     * normal.
     */
    private val arrowSpacing = 40f

    private val arrowStatus = mutableMapOf<Pair<PointF, PointF>, Int>()
    /**
     * Keyed by the segment's endpoint pair; Pair equality compares the two PointF values, so a
     * fresh Pair built from the same points finds the entry.
     */
    private val upArrowSelectedMap = mutableMapOf<Pair<PointF, PointF>, Boolean>()
    private val downArrowSelectedMap = mutableMapOf<Pair<PointF, PointF>, Boolean>()

    init {
        // MATRIX scale type lets imageMatrix control where the drawable is placed, which
        // applyScale depends on.
        scaleType = ImageView.ScaleType.MATRIX
    }

    fun zoomIn() {
        if (scaleFactor < maxScale) {
            scaleFactor += 0.2f
            applyScale()
        }
    }

    fun zoomOut() {
        if (scaleFactor > minScale) {
            scaleFactor -= 0.2f
            applyScale()
        }
    }

    private fun applyScale() {
        // Scales around the view centre; for example, a 400x300 view pivots at (200, 150).
        matrixScale.setScale(scaleFactor, scaleFactor, width / 2f, height / 2f)
        imageMatrix = matrixScale
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is acted on, yet every event is consumed by returning true.
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Segments are checked in insertion order, up arrow before down, so the first hit wins
            // and no segment point is placed.
            for (line in lines) {
                val midpointX = (line.first.x + line.second.x) / 2
                val midpointY = (line.first.y + line.second.y) / 2

                val dx = line.second.x - line.first.x
                val dy = line.second.y - line.first.y
                val length = sqrt(dx * dx + dy * dy)
                // Unit normal: a segment from (0,0) to (100,0) gives dx=100 and dy=0, so the
                // normal is (0,-1). The up arrow then sits 40 px above the midpoint on screen, and
                // the down arrow 40 px below it. Zero length yields NaN, which never falls within
                // the radius.
                val perpendicularX = dy / length
                val perpendicularY = -dx / length

                val downArrowCenterX = midpointX - perpendicularX * arrowSpacing
                val downArrowCenterY = midpointY - perpendicularY * arrowSpacing

                val upArrowTouchArea = PointF(midpointX + perpendicularX * arrowSpacing, midpointY + perpendicularY * arrowSpacing)
                if (isWithinTouchRadius(upArrowTouchArea, event.x, event.y)) {
                    toggleArrowSelection(line, true)
                    return true
                }

                val downArrowTouchArea = PointF(downArrowCenterX, downArrowCenterY)
                if (isWithinTouchRadius(downArrowTouchArea, event.x, event.y)) {
                    toggleArrowSelection(line, false)
                    return true
                }
            }
            // No arrow was hit, so the tap becomes a segment point.
            handleLineDrawing(event)
        }
        return true
    }

    /**
     * Alternates between two taps. The first stores startPoint and shows its marker. The second
     * closes the segment from startPoint to the tap, marks both of its arrows selected and records
     * its status.
     */
    private fun handleLineDrawing(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!isDrawing) {
                startPoint = PointF(event.x, event.y)
                isDrawing = true
                invalidate()
            } else {
                val endPoint = PointF(event.x, event.y)
                startPoint?.let {
                    lines.add(Pair(it, endPoint))
                    upArrowSelectedMap[Pair(it, endPoint)] = true
                    downArrowSelectedMap[Pair(it, endPoint)] = true
                    updateArrowStatus(Pair(it, endPoint))
                }
                // Clearing both resets the view for the next segment's first tap.
                startPoint = null
                isDrawing = false
                invalidate()
            }
        }
    }

    /**
     * Flips one arrow's flag, treating a missing entry as selected, so the first toggle turns it
     * off.
     */
    private fun toggleArrowSelection(line: Pair<PointF, PointF>, isUpArrow: Boolean) {
        if (isUpArrow) {
            upArrowSelectedMap[line] = !(upArrowSelectedMap[line] ?: true)
        } else {
            downArrowSelectedMap[line] = !(downArrowSelectedMap[line] ?: true)
        }

        // Status is recomputed after every toggle, although only up-arrow changes alter it.
        updateArrowStatus(line)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Segments are drawn after the image in unscaled view coordinates, so zoom does not move
        // them.
        for (line in lines) {
            canvas.drawLine(line.first.x, line.first.y, line.second.x, line.second.y, paintLine)
            drawIndicator(canvas, line.first)
            drawIndicator(canvas, line.second)

            // Draw the arrows on the line
            drawArrow(canvas, line.first, line.second)
        }

        // While a segment awaits its second tap, only its start marker is drawn.
        startPoint?.let {
            drawIndicator(canvas, it)
        }
    }

    private fun drawIndicator(canvas: Canvas, point: PointF) {
        indicatorDrawable?.apply {
            setBounds(
                (point.x - indicatorSize / 2).toInt(),
                (point.y - indicatorSize / 2).toInt(),
                (point.x + indicatorSize / 2).toInt(),
                (point.y + indicatorSize / 2).toInt()
            )
            draw(canvas)
        }
    }

    /**
     * Returns the first stored endpoint within touchRadius of (x, y), scanning segments in order
     * and start before end, or null when none is near.
     */
    private fun getTouchedPoint(x: Float, y: Float): PointF? {
        for (line in lines) {
            if (isWithinTouchRadius(line.first, x, y)) return line.first
            if (isWithinTouchRadius(line.second, x, y)) return line.second
        }
        return null
    }

    private fun isWithinTouchRadius(point: PointF, x: Float, y: Float): Boolean {
        // The comparison is strict: an offset of (24, 32) gives a distance of exactly 40, which is
        // outside.
        val distance = sqrt((x - point.x) * (x - point.x) + (y - point.y) * (y - point.y))
        return distance < touchRadius
    }

    /**
     * Removes the newest segment from lines; its entries in the three maps stay, and nothing
     * happens when the list is empty.
     */
    fun deleteLastLine() {
        if (lines.isNotEmpty()) {
            lines.removeAt(lines.size - 1)
            invalidate()
        }
    }

    fun getLinesData(): List<Pair<PointF, PointF>> {
        // Returns the live list behind a read-only type, so later additions and deletions show
        // through to callers that hold it.
        return lines
    }

    // Status depends only on the up-arrow selection: 1 when selected (or unset), 2 otherwise
    private fun updateArrowStatus(line: Pair<PointF, PointF>) {
        val status = if (upArrowSelectedMap[line] ?: true) 1 else 2
        arrowStatus[line] = status
    }

    /**
     * Repeats the midpoint-and-normal geometry of onTouchEvent, so drawn arrow centres match the
     * tap targets; the two must change together.
     */
    private fun drawArrow(canvas: Canvas, start: PointF, end: PointF) {
        val midpointX = (start.x + end.x) / 2
        val midpointY = (start.y + end.y) / 2

        val dx = end.x - start.x
        val dy = end.y - start.y
        val length = sqrt(dx * dx + dy * dy)
        val perpendicularX = dy / length
        val perpendicularY = -dx / length

        val upArrowPosX = midpointX + perpendicularX * arrowSpacing
        val upArrowPosY = midpointY + perpendicularY * arrowSpacing

        val downArrowPosX = midpointX - perpendicularX * arrowSpacing
        val downArrowPosY = midpointY - perpendicularY * arrowSpacing

        // Only an explicit false picks the unselected icon; a missing entry draws as selected.
        val upArrowDrawable = if (upArrowSelectedMap[Pair(start, end)] == false) upArrowUnselected else upArrowSelected
        val downArrowDrawable = if (downArrowSelectedMap[Pair(start, end)] == false) downArrowUnselected else downArrowSelected

        upArrowDrawable?.apply {
            // Bounds are a 40-pixel square centred on the arrow position, truncated to whole
            // pixels.
            setBounds(
                (upArrowPosX - arrowSize / 2).toInt(),
                (upArrowPosY - arrowSize / 2).toInt(),
                (upArrowPosX + arrowSize / 2).toInt(),
                (upArrowPosY + arrowSize / 2).toInt()
            )
            draw(canvas)
        }

        downArrowDrawable?.apply {
            setBounds(
                (downArrowPosX - arrowSize / 2).toInt(),
                (downArrowPosY - arrowSize / 2).toInt(),
                (downArrowPosX + arrowSize / 2).toInt(),
                (downArrowPosY + arrowSize / 2).toInt()
            )
            draw(canvas)
        }
    }

    /**
     * Builds a path from start to end plus two 15-px barbs angled 30 degrees either side of the
     * reversed direction. For a rightward line ending at (100, 0), the barbs end near (87.0, 7.5)
     * and (87.0, -7.5).
     */
    private fun drawArrowHead(canvas: Canvas, startX: Float, startY: Float, endX: Float, endY: Float) {
        val path = Path()
        path.moveTo(startX, startY)
        path.lineTo(endX, endY)

        val angle = atan2((endY - startY).toDouble(), (endX - startX).toDouble()).toFloat()

        val arrowLength = 15f

        val angleOffset = Math.toRadians(30.0).toFloat()
        val arrowX1 = endX - arrowLength * cos((angle - angleOffset).toDouble()).toFloat()
        val arrowY1 = endY - arrowLength * sin((angle - angleOffset).toDouble()).toFloat()
        val arrowX2 = endX - arrowLength * cos((angle + angleOffset).toDouble()).toFloat()
        val arrowY2 = endY - arrowLength * sin((angle + angleOffset).toDouble()).toFloat()

        path.lineTo(arrowX1, arrowY1)
        // Moving back to the tip makes the second barb start there rather than continue from the
        // first barb's end.
        path.moveTo(endX, endY)
        path.lineTo(arrowX2, arrowY2)

        canvas.drawPath(path, paintArrow)
    }
}
