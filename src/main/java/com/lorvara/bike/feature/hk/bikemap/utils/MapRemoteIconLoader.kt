/*
 * Loads remote icons with Glide as 120x120 pixel bitmaps and passes each one to its callback.
 * In-flight targets are kept in a set so that cancelAll can clear them together. cancelAll turns
 * the active flag off, which makes new loads be ignored and late results be dropped until reset
 * turns the flag back on.
 */
package com.lorvara.bike.feature.hk.bikemap.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class MapRemoteIconLoader(private val context: Context) {

    private companion object {
        const val ICON_SIZE_PX = 120
    }

    /**
     * Each target leaves the set in whichever terminal callback runs, or when Glide rejects the
     * request.
     */
    private val pendingTargets = mutableSetOf<CustomTarget<Bitmap>>()
    private var active = true

    fun load(url: String, onReady: (Bitmap) -> Unit) {
        if (!active || url.isBlank()) return

        val target = object : CustomTarget<Bitmap>(ICON_SIZE_PX, ICON_SIZE_PX) {

            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                pendingTargets.remove(this)
                if (!active) return
                onReady(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                pendingTargets.remove(this)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                Timber.d("MapRemoteIconLoader: icon load failed for %s", url)
            }
        }

        // The target is added before into() because Glide can deliver a memory-cached result
        // synchronously inside into(), and that callback removes the target again.
        pendingTargets.add(target)

        runCatching {
            Glide.with(context)
                .asBitmap()
                .load(url)
                .into(target)
        }.onFailure { error ->
            pendingTargets.remove(target)
            Timber.w(error, "MapRemoteIconLoader: Glide request rejected for %s", url)
        }
    }

    fun reset() {
        active = true
    }

    fun cancelAll() {
        active = false
        // The set is copied and emptied first because clearing a target can call onLoadCleared,
        // which removes it from the set.
        val targets = pendingTargets.toList()
        pendingTargets.clear()
        targets.forEach { target ->
            runCatching { Glide.with(context).clear(target) }
        }
    }
}
