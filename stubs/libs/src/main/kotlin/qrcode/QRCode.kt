// Stand-in for qrcode-kotlin-android (io.github.g0dkar:qrcode-kotlin-android), which is not served: encodes with zxing core and draws on an Android Bitmap.
package qrcode

import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import qrcode.render.QRCodeGraphics

class QRCode private constructor(
    private val data: String,
    private val squareSize: Int,
    private val color: Int,
    private val background: Int,
    private val rounded: Boolean,
    private val logo: ByteArray?,
    private val logoWidth: Int,
    private val logoHeight: Int,
) {
    /** Draws the code, one square of squareSize pixels for each module, with the logo in the middle. */
    fun render(): QRCodeGraphics {
        val hints = mapOf(
            EncodeHintType.ERROR_CORRECTION to if (logo != null) ErrorCorrectionLevel.H else ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 0,
        )
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0, hints)
        val graphics = QRCodeGraphics(matrix.width * squareSize, matrix.height * squareSize)
        val canvas = Canvas(graphics.bitmap)
        canvas.drawColor(background)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = this@QRCode.color }
        val radius = if (rounded) squareSize / 4f else 0f
        for (y in 0 until matrix.height) {
            for (x in 0 until matrix.width) {
                if (matrix.get(x, y)) {
                    val left = (x * squareSize).toFloat()
                    val top = (y * squareSize).toFloat()
                    canvas.drawRoundRect(RectF(left, top, left + squareSize, top + squareSize), radius, radius, paint)
                }
            }
        }
        if (logo != null) {
            BitmapFactory.decodeByteArray(logo, 0, logo.size)?.let { image ->
                val left = (graphics.width - logoWidth) / 2
                val top = (graphics.height - logoHeight) / 2
                canvas.drawBitmap(image, null, Rect(left, top, left + logoWidth, top + logoHeight), null)
            }
        }
        return graphics
    }

    companion object {
        fun ofSquares(): QRCodeBuilder = QRCodeBuilder(rounded = false)

        fun ofRoundedSquares(): QRCodeBuilder = QRCodeBuilder(rounded = true)
    }

    class QRCodeBuilder internal constructor(private val rounded: Boolean) {
        private var squareSize = 25
        private var color = 0xFF000000.toInt()
        private var background = 0xFFFFFFFF.toInt()
        private var logo: ByteArray? = null
        private var logoWidth = 0
        private var logoHeight = 0

        fun withSize(size: Int): QRCodeBuilder = apply { squareSize = size }

        fun withColor(color: Int): QRCodeBuilder = apply { this.color = color }

        fun withBackgroundColor(color: Int): QRCodeBuilder = apply { background = color }

        fun withLogo(logo: ByteArray?, logoWidth: Int, logoHeight: Int): QRCodeBuilder = apply {
            this.logo = logo
            this.logoWidth = logoWidth
            this.logoHeight = logoHeight
        }

        fun build(data: String): QRCode =
            QRCode(data, squareSize, color, background, rounded, logo, logoWidth, logoHeight)
    }
}
