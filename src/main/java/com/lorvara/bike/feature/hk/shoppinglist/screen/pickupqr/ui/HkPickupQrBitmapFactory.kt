package com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import javax.inject.Inject

/** Draws the pickup code as a black-on-white QR bitmap. */
class HkPickupQrBitmapFactory @Inject constructor() {

    /** Returns null when the content can't be encoded, so the caller reports a failure. */
    fun encode(content: String): Bitmap? {
        val matrix = try {
            MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE)
        } catch (e: WriterException) {
            return null
        } catch (e: IllegalArgumentException) {
            return null
        }
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height) { index ->
            if (matrix.get(index % width, index / width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
            setPixels(pixels, 0, width, 0, 0, width, height)
        }
    }

    private companion object {
        const val SIZE = 240
    }
}
