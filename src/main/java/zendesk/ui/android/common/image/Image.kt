/*
 * Loads an image from a URL through a shared image loader and draws it as a Compose Image. The
 * code builds one image request in stages: it sets crossfade, optionally stops animation, adds
 * fallback and error drawables from a resource or a tint, and enables disk caching keyed by the
 * URL. An async painter then runs that request and feeds the drawn Image. A preview renders one
 * non-animated image.
 */
package zendesk.ui.android.common.image

import androidx.annotation.DrawableRes
import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.rememberAsyncImagePainter
import coil3.gif.repeatCount
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.fallback
import zendesk.ui.android.internal.ImageLoaderFactory

@Composable
public fun Image(
    url: String,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String? = null,
    shouldAnimate: Boolean = true,
    @DrawableRes fallbackResourceId: Int? = null,
    @DrawableRes errorResourceId: Int? = null,
    fallbackTint: Color? = null,
    errorTint: Color? = null,
    placeholder: (@Composable () -> Painter)? = null
) {
    val context = LocalContext.current
    val imageLoader = ImageLoaderFactory.getImageLoader(context)
    val imageRequestBuilder = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
    // repeatCount(0) plays an animated image once without repeating. When shouldAnimate is true,
    // the loader's default repeat behaviour is kept.
    if (!shouldAnimate) {
        imageRequestBuilder.repeatCount(0)
    }
    // Both helpers return the same builder through apply, so the chain keeps changing one builder.
    imageRequestBuilder.applyFallback(fallbackResourceId, fallbackTint)
        .applyError(errorResourceId, errorTint)
    // Using the URL as the disk cache key gives each URL one disk entry.
    val request = imageRequestBuilder.diskCacheKey(url)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()
    // The placeholder lambda is composable and runs on every recomposition, so it can call other
    // composables to produce its Painter.
    val placeholderPainter = placeholder?.invoke()

    val asyncImagePainter = rememberAsyncImagePainter(
        model = request,
        imageLoader = imageLoader,
        placeholder = placeholderPainter,
        contentScale = contentScale,
    )

    androidx.compose.foundation.Image(
        painter = asyncImagePainter,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
    )
}

private fun ImageRequest.Builder.applyFallback(
    @DrawableRes fallbackResourceId: Int?,
    fallbackTint: Color?
): ImageRequest.Builder = apply {
    // A resource id wins over a tint. If both are given, only the resource is used, and if both
    // are null, the builder is left unchanged.
    when {
        fallbackResourceId != null -> fallback(fallbackResourceId)
        fallbackTint != null -> fallback(
            ColorDrawable(fallbackTint.toArgb())
        )
    }
}

private fun ImageRequest.Builder.applyError(
    @DrawableRes errorResourceId: Int?,
    errorTint: Color?
): ImageRequest.Builder = apply {
    // The same priority rule as the fallback applies here: the resource id first, then the tint,
    // otherwise nothing.
    when {
        errorResourceId != null -> error(errorResourceId)
        errorTint != null -> error(
            ColorDrawable(errorTint.toArgb())
        )
    }
}

@Preview(widthDp = 200, heightDp = 200, showBackground = true, backgroundColor = 0x00000000)
@Composable
private fun SmallImagePreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Image(
            url = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcRMrSKCU00zc6mm0j-T2Sgm6txurUiT1TMw85N1Rq2DUwc0x4Ln3jMurYwLiOmef1ECGvMw7GhAStqfp55hqI0663wsMHLD6lqR5bFj-w&s=10",
            modifier = Modifier.size(200.dp),
            contentDescription = "Small image preview",
            shouldAnimate = false
        )
    }
}
