// Stand-in for qrcode-kotlin-android (io.github.g0dkar:qrcode-kotlin-android), which is not served: encodes with zxing core and draws on an Android Bitmap.
package qrcode.render

import android.graphics.Bitmap

class QRCodeGraphics(val width: Int, val height: Int) {
    internal val bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    /** The drawn image: an android.graphics.Bitmap. */
    fun nativeImage(): Any = bitmap
}
