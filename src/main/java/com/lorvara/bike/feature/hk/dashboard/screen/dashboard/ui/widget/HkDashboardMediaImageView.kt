/*
 * Shows one dashboard media item as an image with a progress bar, a placeholder, an optional
 * blurred thumbnail preview and a play-icon overlay for video items. configureLayout sets the
 * image size, either from a fixed aspect ratio or from the image's own bounds. bind resets the
 * view through clear and then starts a Glide load, whose listener hides the progress bar when the
 * load ends. Because clear also removes the click listener, callers must call
 * setImageClickListener after bind.
 */
package com.lorvara.bike.feature.hk.dashboard.screen.dashboard.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lorvara.bike.core.model.dashboard.DashboardMediaModel
import com.lorvara.bike.feature.hk.dashboard.R
import com.lorvara.bike.feature.hk.dashboard.databinding.WidgetHkDashboardMediaImageViewBinding
import jp.wasabeef.glide.transformations.BlurTransformation

class HkDashboardMediaImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * BLUR_RADIUS is passed to BlurTransformation for the thumbnail. TYPE_VIDEO is the media type
     * that turns on the play overlay.
     */
    private companion object {
        const val BLUR_RADIUS = 15
        const val TYPE_VIDEO = "video"
    }

    private val binding =
        WidgetHkDashboardMediaImageViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These hold the last bound values. loadImage reads requestRatio to choose between cropped and
     * original-size loading.
     */
    private var media: DashboardMediaModel? = null
    private var requestRatio: String? = null

    /**
     * layoutRatio is a ConstraintLayout dimension ratio such as "16:9". The container's
     * constraints are cloned, only the image ratio is replaced, and the result is applied back.
     */
    fun configureLayout(layoutRatio: String?) {
        if (!layoutRatio.isNullOrEmpty()) {
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(binding.hkDashboardMediaImageContainer)
                constraintSet.setDimensionRatio(R.id.hk_dashboard_media_image, layoutRatio)
                constraintSet.applyTo(binding.hkDashboardMediaImageContainer)
            }
            // Returning here keeps the wrap-content branch below from overriding the ratio-driven
            // size.
            return
        }

        // Full width with WRAP_CONTENT height and adjustViewBounds lets the height follow the
        // loaded image's aspect ratio. Reassigning layoutParams makes the view pick up the change.
        binding.hkDashboardMediaImage.apply {
            layoutParams = layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            adjustViewBounds = true
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    fun bind(media: DashboardMediaModel?, requestRatio: String?) {
        // Clearing first cancels any earlier request and drops the old image, overlay and
        // listener, so a reused view shows nothing stale. With null media or an empty URL, the
        // view stays cleared.
        clear()

        val imageUrl = media?.url
        if (media == null || imageUrl.isNullOrEmpty()) {
            return
        }

        this.media = media
        this.requestRatio = requestRatio

        binding.hkDashboardMediaImageProgressBar.visibility = View.VISIBLE
        loadImage(media = media, imageUrl = imageUrl)
    }

    fun clear() {
        val requestManager = Glide.with(context.applicationContext).apply {
            clear(binding.hkDashboardMediaImage)
            clear(binding.hkDashboardMediaImageMask)
        }
        binding.hkDashboardMediaImage.setImageDrawable(null)
        binding.hkDashboardMediaImageMask.setImageDrawable(null)
        binding.hkDashboardMediaImageMask.visibility = View.GONE
        setImageClickListener(null)
        binding.hkDashboardMediaImageProgressBar.visibility = View.GONE
        this.media = null
        this.requestRatio = null
    }

    /**
     * A non-null listener makes the image clickable. Passing null does not undo that, so
     * clickability is switched off explicitly.
     */
    fun setImageClickListener(listener: OnClickListener?) {
        binding.hkDashboardMediaImage.setOnClickListener(listener)
        if (listener == null) {
            binding.hkDashboardMediaImage.isClickable = false
        }
    }

    private fun loadImage(media: DashboardMediaModel, imageUrl: String) {
        val loadingDrawable = placeholder(media)
        var requestOptions = RequestOptions()
            .placeholder(loadingDrawable)
            .error(loadingDrawable)
        var thumbnailOptions = RequestOptions.bitmapTransform(BlurTransformation(BLUR_RADIUS))
        // With no request ratio, the image loads at original size to suit wrap-content sizing.
        // With a ratio, both the main and thumbnail requests are centre-cropped, so the blurred
        // preview fills the same frame as the final image.
        requestOptions = if (requestRatio.isNullOrEmpty()) {
            requestOptions.override(Target.SIZE_ORIGINAL)
        } else {
            requestOptions.centerCrop()
                .also { thumbnailOptions = thumbnailOptions.centerCrop() }
        }

        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                binding.hkDashboardMediaImageProgressBar.visibility = View.GONE
                // Returning false lets Glide carry on, so the error drawable or the loaded image
                // is still set on the target.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                binding.hkDashboardMediaImageProgressBar.visibility = View.GONE
                return false
            }
        }

        val requestBuilder = Glide.with(this).asDrawable()
            .listener(requestListener)
            .apply(requestOptions)
        val thumbnailUrl = media.thumbnail
        if (thumbnailUrl.isNullOrEmpty()) {
            requestBuilder.load(imageUrl)
                .into(binding.hkDashboardMediaImage)
        } else {
            // The thumbnail URL is loaded with the blur and shown until the full image arrives.
            val thumbnailRequestBuilder = Glide.with(this).asDrawable()
                .apply(thumbnailOptions)
            requestBuilder.load(imageUrl)
                .thumbnail(thumbnailRequestBuilder.load(thumbnailUrl))
                .into(binding.hkDashboardMediaImage)
        }

        // If the play drawable cannot be resolved, the mask stays hidden because clear already hid
        // it.
        if (media.type == TYPE_VIDEO) {
            ContextCompat.getDrawable(
                context,
                R.drawable.hk_dashboard_ic_play_circle_filled_white_48dp
            )?.let { drawable ->
                Glide.with(this)
                    .load(drawable)
                    .fitCenter()
                    .into(binding.hkDashboardMediaImageMask)
                binding.hkDashboardMediaImageMask.visibility = View.VISIBLE
            }
        } else {
            binding.hkDashboardMediaImageMask.visibility = View.GONE
        }
    }

    private fun placeholder(media: DashboardMediaModel): Drawable? {
        // For example, "#336699" decodes to 0x336699 and, being six digits after a removed prefix,
        // becomes opaque 0xFF336699. An unparseable colour gives null and falls back to the
        // placeholder resource.
        val drawableFromColor = media.color
            ?.let { color ->
                try {
                    // Long.decode accepts decimal, 0x or # hex, and leading-0 octal, so an ARGB
                    // value such as "#FF336699" fits. Six hex digits are RGB and made opaque.
                    val digits = color.removePrefix("#").removePrefix("0x").removePrefix("0X")
                    val value = java.lang.Long.decode(color).toInt()
                    // The check digits != color confirms that a prefix was removed, so a plain
                    // decimal such as "336699" keeps its decoded value with no alpha added.
                    if (digits.length == 6 && digits != color) value or 0xFF000000.toInt() else value
                } catch (e: NumberFormatException) {
                    null
                }
            }
            ?.let(::ColorDrawable)
        return drawableFromColor
            ?: ContextCompat.getDrawable(
                context,
                R.drawable.hk_dashboard_bg_media_image_placeholder
            )
    }
}
