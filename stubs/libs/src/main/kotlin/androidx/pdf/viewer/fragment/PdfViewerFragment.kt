// Stand-in for pdf-viewer-fragment (androidx.pdf:pdf-viewer-fragment), which is not served: hosts the real PdfView (pdf-viewer) and opens documents with SandboxedPdfLoader (pdf-document-service).
package androidx.pdf.viewer.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.pdf.PdfDocument
import androidx.pdf.SandboxedPdfLoader
import androidx.pdf.view.PdfView
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class PdfViewerFragment : Fragment() {
    private var pdfView: PdfView? = null
    private var documentUri: Uri? = null
    private var loadJob: Job? = null

    /**
     * Only a bare PdfView is shown, whereas the library fragment wraps it in its own controls such
     * as text search.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PdfView(requireContext()).also { pdfView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onPdfViewCreated(view as PdfView)
        documentUri?.let { load(it) }
    }

    override fun onDestroyView() {
        pdfView = null
        super.onDestroyView()
    }

    /** Opens the document at uri; the result comes to onLoadDocumentSuccess or onLoadDocumentError. */
    fun setDocumentUri(uri: Uri?) {
        documentUri = uri
        if (uri != null && pdfView != null) load(uri)
    }

    open fun onPdfViewCreated(pdfView: PdfView) {
    }

    open fun onLoadDocumentSuccess(document: PdfDocument) {
    }

    open fun onLoadDocumentError(error: Throwable) {
    }

    private fun load(uri: Uri) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            val document = try {
                SandboxedPdfLoader(requireContext().applicationContext, Dispatchers.IO).openDocument(uri)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onLoadDocumentError(e)
                return@launch
            }
            pdfView?.pdfDocument = document
            onLoadDocumentSuccess(document)
        }
    }
}
