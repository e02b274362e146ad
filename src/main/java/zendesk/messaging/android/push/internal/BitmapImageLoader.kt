/*
 * Loads an image from a URL into a Bitmap, applying a transformation chosen by the caller. Each
 * call gets the shared loader from ImageLoaderFactory, builds a request with hardware bitmaps
 * turned off, runs it and returns the decoded bitmap. It returns null when the URL is null or
 * empty, or when the load fails, in which case a warning is logged.
 */
package zendesk.messaging.android.push.internal

import android.content.Context
import coil3.ImageLoader
import coil3.asDrawable
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.request.transformations
import coil3.transform.Transformation
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import zendesk.logger.Logger
import zendesk.ui.android.internal.ImageLoaderFactory

internal class BitmapImageLoader(
  private val context: Context
) {
  suspend fun loadBitmapImage(url: String?, imageTransformation: Transformation): Bitmap? {
    if (url.isNullOrEmpty()) {
      return null
    }
    val imageLoader: ImageLoader = ImageLoaderFactory.getImageLoader(context)

    // allowHardware(false) keeps the decoded bitmap in software memory, so its pixels can be read
    // and copied.
    val request = ImageRequest
      .Builder(context)
      .data(url)
      .allowHardware(false)
      .transformations(imageTransformation)
      .build()

    val result = imageLoader.execute(request)
    // The when covers the success and error results of execute. On success the drawable is cast to
    // BitmapDrawable to reach its bitmap.
    return when (result) {
      is SuccessResult -> (result.image.asDrawable(context.resources) as BitmapDrawable).bitmap
      is ErrorResult -> {
        Logger.w(LOG_TAG, "Unable to load avatar image: ${result.throwable.message}")
        null
      }
    }
  }

  companion object {
    private const val LOG_TAG = "BitmapImageLoader"
  }
}
