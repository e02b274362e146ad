package com.lorvara.bike.feature.vn.bikemap.utils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.lorvara.assets.R
import com.lorvara.bike.core.model.map.BikeMarker

object BikeImageUtils {
    
    /**
     * Set the bike icon based on the bike model.
     * - If a special icon exists, load it
     * - Otherwise pick a drawable from the major and minor version of the model string
     */
    @JvmStatic
    fun setBikeIcon(context: Context?, imageView: ImageView?, bikeData: BikeMarker?) {
        // A missing context, view or marker leaves the view's current image unchanged.
        if (context == null || imageView == null || bikeData == null) {
            return
        }

        // Check if there is a special icon
        if (bikeData.isSpecialIcon && !TextUtils.isEmpty(bikeData.specialIcon)) {
            // Load special icon
            Glide.with(context)
                .load(bikeData.specialIcon)
                .into(imageView)
            // Returning here keeps the model drawable from overwriting the special icon. The icon
            // is used only when the flag is set and the URL is non-empty.
            return
        }

        // Set different images based on bike model
        val model = bikeData.model ?: ""
        
        val imageRes = getBikeDrawableId(model)

        val drawable = ResourcesCompat.getDrawable(
            context.getResources(),
            imageRes,
            null
        )

        imageView.setImageDrawable(drawable)
    }

    // Get the correct bike image resource based on the model's major and minor version
    private fun getBikeDrawableId(model: String): Int {
        val majorVersion = extractMajorVersion(model)
        val minorVersion = extractMinorVersion(model)

        // For example, "5.6" gives major 5, minor 6 and loco_bike_v5_6, while "4.2" gives
        // loco_bike_v1. A missing or unparseable model gives major 0, which falls to else.
        return when (majorVersion) {
            1, 2 -> R.drawable.loco_bike_v1
            3 -> R.drawable.loco_bike_v3
            4 -> when (minorVersion) {
                2 -> R.drawable.loco_bike_v1
                3 -> R.drawable.loco_bike_v3
                else -> R.drawable.loco_bike_v4
            }
            5 -> when (minorVersion) {
                2 -> R.drawable.loco_bike_v1
                3 -> R.drawable.loco_bike_v3
                4 -> R.drawable.loco_bike_v4
                6 -> R.drawable.loco_bike_v5_6
                else -> R.drawable.loco_bike_v5
            }
            6 -> R.drawable.loco_bike_v6
            9 -> when(minorVersion) {
                6 -> R.drawable.loco_bike_v9_6
                else -> R.drawable.loco_bike_v9
            }
            else -> R.drawable.loco_bike_v5_6
        }
    }

    /**
     * Extract the major version number from the bike model string
     */
    private fun extractMajorVersion(model: String): Int {
        return try {
            val parts = model.split(".")
            // An empty model splits to [""], whose toInt throws, so the result is 0.
            if (parts.isNotEmpty()) parts[0].toInt() else 0
        } catch (e: Exception) {
            0
        }
    }
    
    /**
     * Extract the minor version number from the bike model string
     */
    private fun extractMinorVersion(model: String): Int {
        return try {
            val parts = model.split(".")
            // A model without a dot, like "6", gives minor 0. For "5.6.1" only the second part
            // counts.
            if (parts.size > 1) parts[1].toInt() else 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Load bike image from URL with placeholder and error fallback
     */
    @JvmStatic
    fun loadBikeImage(context: Context, imageView: ImageView, imageUrl: String?) {
        // A null or empty URL leaves the view untouched, and no placeholder is shown.
        if (!imageUrl.isNullOrEmpty()) {
            Glide.with(context)
                .load(imageUrl)
                .placeholder(R.drawable.loco_bike_v5_6)
                .error( R.drawable.loco_bike_v5_6)
                .into(imageView)
        }
    }

    /**
     * Load bike image with custom placeholder and error fallback
     */
    @JvmStatic
    fun loadBikeImage(context: Context, imageView: ImageView, imageUrl: String?, placeholderResId: Int, errorResId: Int) {
        // Unlike the overload above, a null or empty URL is passed to Glide unchecked.
        Glide.with(context)
            .load(imageUrl)
            .placeholder(placeholderResId)
            .error(errorResId)
            .into(imageView)
    }
}
