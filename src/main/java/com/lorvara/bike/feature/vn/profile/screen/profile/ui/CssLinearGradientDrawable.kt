package com.lorvara.bike.feature.vn.profile.screen.profile.ui

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class CssLinearGradientDrawable(
    private val angleDegrees: Float,
    private val colors: IntArray,
    private val positions: FloatArray,
    private val leftCornerRadiusPx: Float
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rect = RectF()

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // On empty bounds, the path and shader keep their previous values.
        if (bounds.isEmpty) return

        rect.set(bounds)
        path.reset()
        // Only the left corners are rounded
        path.addRoundRect(
            rect,
            floatArrayOf(
                leftCornerRadiusPx,
                leftCornerRadiusPx,
                0f,
                0f,
                0f,
                0f,
                leftCornerRadiusPx,
                leftCornerRadiusPx
            ),
            Path.Direction.CW
        )

        // CSS angle: 0deg points up, increasing clockwise
        val radians = Math.toRadians(angleDegrees.toDouble())
        val directionX = sin(radians).toFloat()
        // Negated because screen y grows downward, so 0deg must point to negative y.
        val directionY = -cos(radians).toFloat()
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        // The gradient line runs along the angle and, as in CSS, its length is the sum of the
        // box's projections onto it. At 90deg, halfExtent is width/2. At 45deg on a 200x100 box,
        // the terms are about 71 and 35, so it uses about 106.
        val halfExtent = (
            rect.width() / 2f * abs(directionX) +
                rect.height() / 2f * abs(directionY)
        )
        val offsetX = directionX * halfExtent
        val offsetY = directionY * halfExtent

        paint.shader = LinearGradient(
            centerX - offsetX,
            centerY - offsetY,
            centerX + offsetX,
            centerY + offsetY,
            colors,
            positions,
            Shader.TileMode.CLAMP
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reports translucent because the rounded corners, and possibly the colors, leave transparent
     * pixels.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
