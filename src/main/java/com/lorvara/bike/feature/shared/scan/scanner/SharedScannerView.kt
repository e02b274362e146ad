/*
 * Hosts a camera scanner as a layered FrameLayout: a preview container the engine renders into, an
 * overlay that dims everything outside the scan region and draws corner brackets, and an optional
 * tip line under that region. bind() creates the engine once and hands it the preview container
 * and a private listener that forwards results, errors and torch outcomes to whichever host
 * callbacks are set. Every layout pass recomputes the region from the view size and gives the same
 * rectangle to both overlay and engine. startDecoding and setTorch must follow bind, and release
 * drops the engine so a later bind builds a new one.
 */
package com.lorvara.bike.feature.shared.scan.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.lorvara.assets.R

import timber.log.Timber

/**
 * 扫码 View：封装 [CameraXMlKitScannerEngine]，并在自身叠加一个显示 ROI 遮罩与角标的 overlay。
 */
class SharedScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun interface OnScanResultListener {
        fun onScanResult(payload: SharedScanResultPayload)
    }

    fun interface OnScannerErrorListener {
        fun onScannerError(error: SharedScannerError)
    }

    fun interface OnTorchResultListener {
        fun onTorchResult(enabled: Boolean, success: Boolean)
    }

    /**
     * Null means the matching engine event is dropped, because forwarding uses safe calls.
     */
    private var onScanResultListener: OnScanResultListener? = null
    private var onScannerErrorListener: OnScannerErrorListener? = null
    private var onTorchResultListener: OnTorchResultListener? = null

    fun setOnScanResultListener(listener: OnScanResultListener?) { onScanResultListener = listener }

    fun setOnScannerErrorListener(listener: OnScannerErrorListener?) { onScannerErrorListener = listener }

    fun setOnTorchResultListener(listener: OnTorchResultListener?) { onTorchResultListener = listener }

    private val previewContainer: FrameLayout
    private val overlay: RoiOverlayView
    private val tipView: TextView

    private var tipText: CharSequence? = null
    /**
     * Set by bind and cleared by release; startDecoding and setTorch throw IllegalStateException
     * while it is false or engine is null.
     */
    private var bound = false
    private var engine: CameraXMlKitScannerEngine? = null

    /**
     * The same instance is passed on every bind, so host listeners can be swapped without
     * rebinding; state changes are only logged.
     */
    private val engineListener = object : SharedScannerEngine.Listener {
        override fun onStateChanged(state: SharedScannerState) {
            Timber.d("SharedScannerView state=%s", state)
        }
        override fun onScanResult(payload: SharedScanResultPayload) {
            onScanResultListener?.onScanResult(payload)
        }
        override fun onError(error: SharedScannerError) {
            onScannerErrorListener?.onScannerError(error)
        }
        override fun onTorchResult(enabled: Boolean, success: Boolean) {
            onTorchResultListener?.onTorchResult(enabled, success)
        }
    }

    /**
     * Child order sets drawing order: preview at the bottom, overlay above it, tip on top; the tip
     * starts hidden at the top edge and is moved down later by positionTip.
     */
    init {
        previewContainer = FrameLayout(context)
        addView(previewContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        overlay = RoiOverlayView(context)
        addView(overlay, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        tipView = TextView(context).apply {
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER_HORIZONTAL
            visibility = View.GONE
            val ph = dp(16f).toInt()
            setPadding(ph, 0, ph, 0)
        }
        addView(tipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            topMargin = 0
        })
    }

    /**
     * 绑定 camera lifecycle。
     */
    fun bind(lifecycleOwner: LifecycleOwner) {
        // Reuses an existing engine across repeated bind calls; a new one gets the application
        // context rather than this view's context.
        val e = engine ?: CameraXMlKitScannerEngine(context.applicationContext).also { engine = it }
        // Seeds the region before binding; onLayout overwrites it with the size-based rectangle on
        // every layout pass.
        e.roiInView = currentRoi()
        e.bind(lifecycleOwner, previewContainer, engineListener)
        bound = true

        // Re-applies text set earlier; visibility was already decided in setTipText.
        tipText?.let { tipView.text = it }
        requestLayout()
    }

    /**
     * 解码入口开关。
     */
    fun startDecoding() {
        // error() throws IllegalStateException; the region is refreshed just before decoding so it
        // matches the current size.
        if (!bound || engine == null) error("SharedScannerView.startDecoding() called before bind()")
        engine?.roiInView = currentRoi()
        engine?.startDecoding()
    }

    /**
     * Does nothing when no engine exists, unlike startDecoding, which throws.
     */
    fun stopDecoding() {
        engine?.stopDecoding()
    }

    fun setTorch(enabled: Boolean) {
        if (!bound || engine == null) error("SharedScannerView.setTorch() called before bind()")
        engine?.setTorch(enabled)
    }

    /**
     * Only the bracket colour changes; the mask colour stays fixed, and the explicit invalidate is
     * needed because setCornerColor does not redraw.
     */
    fun setLaserFrameBoundColor(color: Int) {
        overlay.setCornerColor(color)
        overlay.invalidate()
    }

    /**
     * Stores the text so bind can re-apply it; null or empty hides the line, and positionTip then
     * returns early.
     */
    fun setTipText(text: CharSequence?) {
        tipText = text
        tipView.text = text
        tipView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        positionTip()
    }

    /**
     * Afterwards startDecoding and setTorch throw until bind runs again, which then builds a fresh
     * engine into an emptied preview container.
     */
    fun release() {
        engine?.release()
        engine = null
        bound = false
        previewContainer.removeAllViews()
    }

    /**
     * Overlay and engine get the same rectangle instance; the output transform is only invalidated
     * when this view's bounds changed.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val roi = currentRoi()
        overlay.setRoi(roi)
        engine?.roiInView = roi
        positionTip()
        if (changed) {
            engine?.invalidateOutputTransform()
        }
    }

    private fun currentRoi(): RectF {
        // 默认 ROI：中心正方形（75% 边长）。
        return SharedRoiGate.defaultCenterSquareRoi(width, height, FRAME_FRACTION)
    }

    /**
     * Places the tip's top 12dp below the region bottom, clamped at 0. Example: region bottom
     * 900px, density 3 so 12dp = 36px, tip top 0 gives translationY 936.
     */
    private fun positionTip() {
        val tv = tipView
        if (tv.visibility != View.VISIBLE) return
        val roi = overlay.getRoi()
        // Before the first layout the overlay holds an empty RectF, so the translation is left
        // unchanged.
        if (roi.isEmpty) return

        val spacing = dp(12f)
        val y = (roi.bottom + spacing).coerceAtLeast(0f)
        tv.translationY = y - tv.top
    }

    private fun dp(value: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)
    }

    /**
     * Draws only the rectangle last given to setRoi; it computes no region itself.
     */
    private class RoiOverlayView(context: Context) : View(context) {
        private var roi: RectF = RectF()
        private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.argb(102, 0, 0, 0) // alpha ≈ 0.4
            style = Paint.Style.FILL
        }
        private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
            strokeCap = Paint.Cap.SQUARE
        }
        private val path = Path()

        private var cornerColor: Int = ContextCompat.getColor(context, R.color.brand_primary)
        private val cornerLen = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, context.resources.displayMetrics)

        fun setCornerColor(color: Int) { cornerColor = color }

        fun getCornerColor(): Int = cornerColor

        fun setRoi(value: RectF) {
            roi = value
            invalidate()
        }

        fun getRoi(): RectF = roi

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            // With an empty region or zero size nothing is drawn, so the preview stays undimmed.
            if (roi.isEmpty || width == 0 || height == 0) return

            // mask outside
            canvas.drawRect(0f, 0f, width.toFloat(), roi.top, maskPaint)
            // Bands above and below span the full width, while the left and right strips cover
            // only the region's height, so the four rectangles meet without overlapping and no
            // pixel is dimmed twice.
            canvas.drawRect(0f, roi.bottom, width.toFloat(), height.toFloat(), maskPaint)
            canvas.drawRect(0f, roi.top, roi.left, roi.bottom, maskPaint)
            canvas.drawRect(roi.right, roi.top, width.toFloat(), roi.bottom, maskPaint)

            // corner brackets
            cornerPaint.color = cornerColor
            val l = roi.left
            val t = roi.top
            val r = roi.right
            val b = roi.bottom
            val n = cornerLen

            // Reset before each bracket so each drawPath renders only that corner; reusing one
            // Path avoids allocating during drawing.
            path.reset()
            // Each bracket is an L from one edge through the corner to the other edge, both arms
            // cornerLen long; square caps extend the ends by half the 3dp stroke.
            path.moveTo(l, t + n); path.lineTo(l, t); path.lineTo(l + n, t)
            canvas.drawPath(path, cornerPaint)

            path.reset()
            path.moveTo(r - n, t); path.lineTo(r, t); path.lineTo(r, t + n)
            canvas.drawPath(path, cornerPaint)

            path.reset()
            path.moveTo(l, b - n); path.lineTo(l, b); path.lineTo(l + n, b)
            canvas.drawPath(path, cornerPaint)

            path.reset()
            path.moveTo(r - n, b); path.lineTo(r, b); path.lineTo(r, b - n)
            canvas.drawPath(path, cornerPaint)
        }
    }

    companion object {
        private const val TAG = "SharedScannerView"
        /**
         * Passed to SharedRoiGate as the side fraction of the default region.
         */
        private const val FRAME_FRACTION = 0.75f
    }
}
