package com.lorvara.bike.core.utils.constants

/**
 * Extra keys a push payload may carry its URLs under, in lookup order.
 */
object SharedStartupPushContract {
    @JvmField
    val DETAIL_URL_KEYS = arrayOf("detail_url", "detailUrl")

    @JvmField
    val IMAGE_URL_KEYS = arrayOf("image_url", "imageUrl")
}
