/*
 * Banner width-to-height ratio; the 2:1 default gives aspectRatio 2.0.
 */
package com.lorvara.bike.feature.vn.home.data

data class BannerRatio(val width: Int, val height: Int) {
    val aspectRatio: Float get() = width.toFloat() / height
    companion object { val DEFAULT = BannerRatio(2, 1) }
}
