package com.lorvara.bike.core.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads an image URL into this view; a null or blank URL clears it. */
fun ImageView.loadUrl(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.with(this).clear(this)
        return
    }
    Glide.with(this).load(url).into(this)
}

/** Loads an image URL into this view, cropped to a circle (avatars). */
fun ImageView.loadUrlCircle(url: String?) {
    if (url.isNullOrBlank()) {
        Glide.with(this).clear(this)
        return
    }
    Glide.with(this).load(url).circleCrop().into(this)
}
