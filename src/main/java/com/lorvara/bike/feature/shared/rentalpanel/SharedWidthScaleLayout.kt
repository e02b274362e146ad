/*
 * Rescales a view tree to fit the available width. Each measure pass computes a ratio. When that
 * ratio changes, the layout rewrites each descendant's layout params, padding and text from values
 * captured the first time it saw that view, and then lets FrameLayout measure as usual. A
 * view-keyed map holds those captured values, and lastScale records the ratio last applied. Ratio
 * changes smaller than the epsilon are skipped, and views added later are brought up to the
 * current ratio.
 */
package com.lorvara.bike.feature.shared.rentalpanel

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.roundToInt

// Scales the sizes, margins, padding and text of all descendants by the ratio of
// the available width to `sharedDesignWidth`, capped at `sharedMaxScale`.
class SharedWidthScaleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * If the attribute is missing it defaults to 0, which turns scaling off entirely.
     */
    private val designWidth: Int
    private val maxScale: Float
    /**
     * Holds each visited view's unscaled values. Entries are added on the first visit and are not
     * removed anywhere in this class.
     */
    private val designs = HashMap<View, Design>()
    /**
     * Starts at 1 because views begin at design size, so a first pass that works out to exactly 1
     * changes nothing.
     */
    private var lastScale = 1f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SharedWidthScaleLayout)
        designWidth = a.getDimensionPixelSize(R.styleable.SharedWidthScaleLayout_sharedDesignWidth, 0)
        maxScale = a.getFloat(R.styleable.SharedWidthScaleLayout_sharedMaxScale, DEFAULT_MAX_SCALE)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An UNSPECIFIED width carries no usable size, so such passes leave every view as it is.
        if (designWidth > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            val available = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
            // Example: with 540 px available and a design width of 360 px the ratio is 1.5, which
            // the default cap reduces to 1.2.
            val scale = (available.toFloat() / designWidth).coerceAtMost(maxScale)
            // The scale > 0 check skips passes where padding uses up the whole width.
            if (scale > 0f && kotlin.math.abs(scale - lastScale) > SCALE_EPSILON) {
                for (i in 0 until childCount) applyScale(getChildAt(i), scale)
                lastScale = scale
            } else if (scale > 0f && lastScale != 1f) {
                // Descendants added since the last change still take the current scale.
                for (i in 0 until childCount) scaleNew(getChildAt(i), lastScale)
            }
        }
        // This runs after the params are rewritten, so children are measured at their scaled
        // sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Always scales from the design captured on the first visit, so repeated passes
    // don't compound; forceLayout makes the changed views measure again.
    private fun applyScale(view: View, scale: Float) {
        // The first visit records the view's current values, so each later pass scales from the
        // design and not from a value that was already scaled.
        val design = designs.getOrPut(view) { capture(view) }
        view.layoutParams?.let { lp ->
            if (design.width > 0) lp.width = scaled(design.width, scale)
            if (design.height > 0) lp.height = scaled(design.height, scale)
            val margins = design.margins
            if (lp is ViewGroup.MarginLayoutParams && margins != null) {
                // Indices follow capture's start, top, end, bottom order.
                lp.marginStart = scaled(margins[0], scale)
                lp.topMargin = scaled(margins[1], scale)
                lp.marginEnd = scaled(margins[2], scale)
                lp.bottomMargin = scaled(margins[3], scale)
                // Resolves the start and end margins to left and right for the view's layout
                // direction.
                lp.resolveLayoutDirection(view.layoutDirection)
            }
        }
        view.setPaddingRelative(
            scaled(design.padding[0], scale),
            scaled(design.padding[1], scale),
            scaled(design.padding[2], scale),
            scaled(design.padding[3], scale),
        )
        if (view is TextView) {
            // Text size is set in pixels, so a 14 px design size becomes 16.8 px at a scale of
            // 1.2.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.textSize * scale)
            // Line height never drops below 1 px, even at very small scales.
            view.setLineHeight((design.lineHeight * scale).roundToInt().coerceAtLeast(1))
        }
        view.forceLayout()
        if (view is ViewGroup) {
            // Children are scaled after their parent, each from its own captured values.
            for (i in 0 until view.childCount) applyScale(view.getChildAt(i), scale)
        }
    }

    private fun scaleNew(view: View, scale: Float) {
        // A view that has not been seen before gets a full applyScale, which also covers its
        // subtree. For a known group, the method descends to look for new children.
        if (view !in designs) {
            applyScale(view, scale)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) scaleNew(view.getChildAt(i), scale)
        }
    }

    private fun capture(view: View): Design {
        val lp = view.layoutParams
        val mlp = lp as? ViewGroup.MarginLayoutParams
        return Design(
            width = lp?.width ?: 0,
            height = lp?.height ?: 0,
            margins = mlp?.let { intArrayOf(it.marginStart, it.topMargin, it.marginEnd, it.bottomMargin) },
            padding = intArrayOf(view.paddingStart, view.paddingTop, view.paddingEnd, view.paddingBottom),
            textSize = (view as? TextView)?.textSize ?: 0f,
            lineHeight = (view as? TextView)?.lineHeight ?: 0,
        )
    }

    /**
     * Truncates toward zero, so 10 px at a scale of 1.15 gives 11 and not 12.
     */
    private fun scaled(px: Int, scale: Float): Int = (px * scale).toInt()

    /**
     * Holds the unscaled values of one view. margins is null when the view's params have no
     * margins.
     */
    private class Design(
        val width: Int,
        val height: Int,
        val margins: IntArray?,
        val padding: IntArray,
        val textSize: Float,
        val lineHeight: Int,
    )

    private companion object {
        // Used when sharedMaxScale is not set, so views grow to at most 120% of their design size.
        const val DEFAULT_MAX_SCALE = 1.2f
        // Changes in scale at or below this size count as the same scale, so no views are
        // rewritten.
        const val SCALE_EPSILON = 1e-3f
    }
}
