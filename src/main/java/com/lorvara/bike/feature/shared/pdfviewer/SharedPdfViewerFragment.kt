/*
 * Shows a PDF in AndroidX's viewer with pages aligned to the top, and passes load success or
 * failure on to callbacks set by the owner.
 */
package com.lorvara.bike.feature.shared.pdfviewer

import androidx.pdf.PdfDocument
import androidx.pdf.view.PdfView
import androidx.pdf.viewer.fragment.PdfViewerFragment

/**
 * Subclass of AndroidX's [PdfViewerFragment] that exposes document load callbacks.
 */
class SharedPdfViewerFragment : PdfViewerFragment() {

    /**
     * Each callback runs after the superclass handling and is skipped while it is null.
     */
    var onLoadSuccess: (() -> Unit)? = null
    var onLoadError: ((Throwable) -> Unit)? = null

    override fun onPdfViewCreated(pdfView: PdfView) {
        super.onPdfViewCreated(pdfView)
        pdfView.verticalAlignment = PdfView.VERTICAL_ALIGNMENT_TOP
    }

    override fun onLoadDocumentSuccess(document: PdfDocument) {
        super.onLoadDocumentSuccess(document)
        onLoadSuccess?.invoke()
    }

    override fun onLoadDocumentError(error: Throwable) {
        super.onLoadDocumentError(error)
        onLoadError?.invoke(error)
    }
}
