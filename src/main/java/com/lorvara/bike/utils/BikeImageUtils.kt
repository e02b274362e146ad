/*
 * Puts a bike icon into an ImageView. When the bike is flagged with a special icon that has a
 * non-empty source, Glide loads that remote image. Otherwise the code gets the major and minor
 * version of the bike model from LockManager and maps them to a bundled drawable, which it sets
 * directly.
 */
package com.lorvara.bike.utils

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.lorvara.bike.R
import com.lorvara.bike.bean.BikeBean

object BikeImageUtils {

    @JvmStatic
    fun setBikeIcon(context : Context?, imageView : ImageView?, bikeData : BikeBean.BikeLatLonPointBean?) {
        // Any null argument makes this a silent no-op, so the ImageView keeps whatever it showed
        // before.
        if (context == null || imageView == null || bikeData == null) return
        // Both the flag and a non-empty specialIcon are needed; a flagged bike with an empty icon
        // falls through to the version mapping.
        if(bikeData.isSpecialIcon && !TextUtils.isEmpty(bikeData.specialIcon)) {
            Glide.with(context).load(bikeData.specialIcon).into(imageView)
        }else{
            val majorVersion = LockManager.getBikeMajorVersion(bikeData.model)
            val minorVersion = LockManager.getBikeMinorVersion(bikeData.model)
            // Majors 1 and 2 share v1, and any major outside 1–6 gets v5_6. For example, major 5
            // with minor 6 gives v5_6, major 4 with minor 6 falls to else and gives v4, and major
            // 5 with minor 4 gives v4.
            val icon = when(majorVersion) {
                1 -> {
                    R.drawable.loco_bike_v1
                }
                2 -> {
                    R.drawable.loco_bike_v1
                }
                3 -> {
                    R.drawable.loco_bike_v3
                }
                4 -> {
                    when (minorVersion) {
                        2 -> {
                            R.drawable.loco_bike_v1
                        }
                        3 -> {
                            R.drawable.loco_bike_v3
                        }
                        else -> {
                            R.drawable.loco_bike_v4
                        }
                    }
                }
                5 -> {
                    when (minorVersion) {
                        2 -> {
                            R.drawable.loco_bike_v1
                        }
                        3 -> {
                            R.drawable.loco_bike_v3
                        }
                        4 -> {
                            R.drawable.loco_bike_v4
                        }
                        6 -> {
                            R.drawable.loco_bike_v5_6
                        }
                        else -> {
                            R.drawable.loco_bike_v5
                        }
                    }
                }
                6 -> {
                    R.drawable.loco_bike_v6
                }
                else ->{
                    R.drawable.loco_bike_v5_6
                }
            }
            // A null theme is passed, so the drawable resolves without theme attributes; the image
            // is set at once, not loaded asynchronously.
            imageView.setImageDrawable(ResourcesCompat.getDrawable(context.resources, icon, null))
        }
    }
}
