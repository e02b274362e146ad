/*
 * Draws a 280-degree ring gauge: a plain track arc with a gradient-coloured arc over it whose
 * length follows a score of 0 to 100. onSizeChanged fits a square arc box inside the view and
 * builds the rotated sweep gradient. setScore stores the fraction and requests a redraw, and
 * onDraw paints both arcs.
 */
package com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lorvara.bike.feature.hk.mycredit.R

internal class HkMyCreditDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Fraction of the sweep to fill, always within 0..1 after setScore.
     */
    private var progress = 0f

    private val strokeWidth = dp(6f)

    /**
     * Canvas angles run clockwise from 3 o'clock, so the arc runs from 130° round to 50°, leaving
     * an 80° gap at the bottom.
     */
    private val startAngle = 130f

    private val sweepAngle = 280f

    private val arcBounds = RectF()

    private val gradientMatrix = Matrix()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.hk_my_credit_dial_track)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@HkMyCreditDialView.strokeWidth
    }

    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@HkMyCreditDialView.strokeWidth
    }

    fun setScore(score: Int) {
        val clamped = score.coerceIn(0, 100)
        // For example, a score of 73 gives 0.73, which is a 204.4° arc, and 150 is clamped to 100
        // and fills the whole sweep.
        val nextProgress = clamped / 100f
        if (progress == nextProgress) return
        progress = nextProgress
        invalidate()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val diameter = minOf(width, height).toFloat()
        // The stroke is centred on the arc path, so insetting by half its width keeps it inside
        // the view. For a 200x120 view with a 12px stroke, the diameter is 120 and the box runs
        // from (46, 6) to (154, 114).
        val inset = strokeWidth / 2f
        val left = (width - diameter) / 2f + inset
        val top = (height - diameter) / 2f + inset
        arcBounds.set(left, top, left + diameter - strokeWidth, top + diameter - strokeWidth)

        val centerX = arcBounds.centerX()
        val centerY = arcBounds.centerY()
        // The last stop repeats the first colour so the gradient has no hard seam where it wraps.
        val gradient = SweepGradient(
            centerX,
            centerY,
            intArrayOf(
                ContextCompat.getColor(context, R.color.hk_my_credit_dial_1),
                ContextCompat.getColor(context, R.color.hk_my_credit_dial_2),
                ContextCompat.getColor(context, R.color.hk_my_credit_dial_3),
                ContextCompat.getColor(context, R.color.hk_my_credit_dial_4),
                ContextCompat.getColor(context, R.color.hk_my_credit_dial_1),
            ),
            floatArrayOf(0f, 0.28f, 0.55f, 0.82f, 1f),
        )
        // Rotate the gradient so its first stop lines up with the start of the arc.
        gradientMatrix.setRotate(startAngle, centerX, centerY)
        gradient.setLocalMatrix(gradientMatrix)
        progressPaint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint)
        if (progress > 0f) {
            canvas.drawArc(arcBounds, startAngle, sweepAngle * progress, false, progressPaint)
        }
    }

    private fun dp(value: Float): Float = value * resources.displayMetrics.density
}
