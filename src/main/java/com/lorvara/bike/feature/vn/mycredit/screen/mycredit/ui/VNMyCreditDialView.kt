/*
 * Draws a gauge as a grey track arc overlaid with a gradient arc whose length is the score's share
 * of 100. setScore clamps the score, stores it as a 0 to 1 fraction and requests a redraw.
 * onSizeChanged fits a square arc box and builds the rotated sweep gradient, and onDraw paints
 * both arcs. The gradient shader is attached only after the first size change.
 */
package com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui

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

class VNMyCreditDialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth: Float = dp(6f)
    /**
     * Angles run clockwise from three o'clock, so starting at 130 and sweeping 280 ends at 50
     * degrees, leaving an 80-degree gap centred at the bottom.
     */
    private val startAngle: Float = 130f
    private val sweepAngle: Float = 280f

    private val arcBounds: RectF = RectF()

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@VNMyCreditDialView.strokeWidth
        color = Color.parseColor("#DCDCDC")
    }

    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = this@VNMyCreditDialView.strokeWidth
    }
    private val gradientMatrix: Matrix = Matrix()

    private var progress: Float = 0f

    fun setScore(score: Int) {
        val clamped = score.coerceIn(0, 100)
        // A score of 75 becomes 0.75, which onDraw turns into a 210-degree progress arc. A score
        // of 150 clamps to 100 and fills the full 280 degrees.
        val nextProgress = clamped / 100f
        // An unchanged score skips invalidate and the redraw it would trigger.
        if (progress == nextProgress) return
        progress = nextProgress
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val size = min(w, h).toFloat()
        // The box is centred in the view and inset by half the stroke width so the stroke stays
        // inside it. With w=200, h=100 and a 6px stroke, size is 100 and the box spans 53 to 147
        // by 3 to 97.
        val left = (w - size) / 2f + strokeWidth / 2f
        val top = (h - size) / 2f + strokeWidth / 2f
        arcBounds.set(left, top, left + size - strokeWidth, top + size - strokeWidth)

        val gradient = SweepGradient(
            arcBounds.centerX(),
            arcBounds.centerY(),
            intArrayOf(
                Color.parseColor("#F28A3D"),
                Color.parseColor("#FFC531"),
                Color.parseColor("#DDE84C"),
                Color.parseColor("#96D957"),
                Color.parseColor("#F28A3D")
            ),
            floatArrayOf(0f, 0.28f, 0.55f, 0.82f, 1f)
        )
        // A SweepGradient begins at zero degrees, so rotating it by startAngle lines up colour
        // stop 0 with the start of the arc. The 280-degree arc covers about 0.78 of the stops, so
        // a full score ends just before the 0.82 stop.
        gradientMatrix.setRotate(startAngle, arcBounds.centerX(), arcBounds.centerY())
        gradient.setLocalMatrix(gradientMatrix)
        progressPaint.shader = gradient
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, trackPaint)
        // A zero score draws only the grey track.
        if (progress > 0f) {
            canvas.drawArc(arcBounds, startAngle, sweepAngle * progress, false, progressPaint)
        }
    }

    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }
}
