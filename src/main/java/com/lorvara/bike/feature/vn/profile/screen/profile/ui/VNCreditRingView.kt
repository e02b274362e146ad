/*
 * Draws a score as a 300-degree ring: a grey track arc with a gradient arc over it whose length is
 * the score's share of the track. setScore stores the fraction and invalidates. onSizeChanged
 * computes the arc box and the sweep gradient shader, and onDraw uses both, so the gradient paint
 * has no shader until the view has a size.
 */
package com.lorvara.bike.feature.vn.profile.screen.profile.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class VNCreditRingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fraction of the sweep that is filled, kept in the range 0 to 1 by setScore.
     */
    private var scoreProgress = 0f
    private val strokeWidth = 4f.dp()
    /**
     * Canvas measures angles clockwise from three o'clock, so starting at 120 and sweeping 300
     * leaves a 60-degree gap centred at the bottom.
     */
    private val startAngle = 120f
    private val sweepAngle = 300f

    private val arcBounds = RectF()
    private val gradientMatrix = Matrix()

    private val grayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#DCDCDC")
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@VNCreditRingView.strokeWidth
    }

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@VNCreditRingView.strokeWidth
    }

    fun setScore(score: Int) {
        // A score of 73 gives 0.73, while -5 gives 0 and 150 gives 1, so the filled arc never
        // exceeds the track.
        val clamped = score.coerceIn(0, 100)
        val newValue = clamped / 100f
        // Skips invalidate when the score maps to the current fraction.
        if (scoreProgress == newValue) return
        scoreProgress = newValue
        invalidate()
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        val diameter = min(width, height).toFloat()
        // Inset by half the stroke so the stroke stays inside the view. For 200x120 with a 12px
        // stroke: diameter 120, left 40+6=46, top 6, and the arc box is 46..154 by 6..114.
        val inset = strokeWidth / 2f
        val left = (width - diameter) / 2f + inset
        val top = (height - diameter) / 2f + inset
        arcBounds.set(left, top, left + diameter - strokeWidth, top + diameter - strokeWidth)

        val centerX = arcBounds.centerX()
        val centerY = arcBounds.centerY()
        val gradient = SweepGradient(
            centerX,
            centerY,
            intArrayOf(
                Color.parseColor("#F28A3D"),
                Color.parseColor("#FFC531"),
                Color.parseColor("#DDE84C"),
                Color.parseColor("#96D957"),
                Color.parseColor("#F28A3D")
            ),
            floatArrayOf(0f, 0.28f, 0.55f, 0.82f, 1f)
        )
        // Align the gradient start with the arc start
        gradientMatrix.setRotate(startAngle, centerX, centerY)
        // The full arc covers gradient positions 0 to about 0.83, so the track ends near the
        // fourth colour and the blend back to the first colour falls in the gap.
        gradient.setLocalMatrix(gradientMatrix)
        gradientPaint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, grayPaint)
        if (scoreProgress > 0f) {
            // Same start as the track; a fraction of 0.5 sweeps 150 degrees.
            canvas.drawArc(arcBounds, startAngle, sweepAngle * scoreProgress, false, gradientPaint)
        }
    }

    /**
     * Converts dp to pixels with the display density; strokeWidth calls it during construction,
     * after View has set up resources.
     */
    private fun Float.dp(): Float = this * resources.displayMetrics.density
}
