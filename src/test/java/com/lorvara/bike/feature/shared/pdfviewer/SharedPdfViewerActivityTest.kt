package com.lorvara.bike.feature.shared.pdfviewer

import android.content.ComponentName
import android.content.Intent
import androidx.pdf.service.PdfDocumentServiceImpl
import android.view.View
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** PDF viewer: the user guide is fetched from the backend into the cache (rendering is the host's); sharing hands the downloaded PDF on. */
@RunWith(RobolectricTestRunner::class)
class SharedPdfViewerActivityTest {
    @Test
    fun downloadsGuideAndSharesIt() {
        val url = TestBackend.start().baseUrl() + "share/view/userguide.pdf"
        val app = RuntimeEnvironment.getApplication()
        // The PDF renderer service (native pdfium) is the host's part that isn't here: it can't be bound.
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PdfDocumentServiceImpl::class.java))
        val activity = Robolectric.buildActivity(SharedPdfViewerActivity::class.java,
            SharedPdfViewerActivity.createIntent(app, url, "User guide")).setup().get()
        TestBackend.await("the PDF is shown and can be shared") {
            Screens.texts(activity).contains("User guide") && activity.findViewById<View>(R.id.btn_shared_pdf_share)!!.isEnabled
        }
        assertTrue(Screens.texts(activity).toString(), Screens.texts(activity).contains("User guide"))
        val share = activity.findViewById<View>(R.id.btn_shared_pdf_share)!!
        assertTrue(share.isEnabled)

        share.performClick()
        TestBackend.await("the share sheet opens") { shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", send.type)
    }

    /** Opened without a document, the viewer says so and closes instead of staying empty. */
    @Test
    fun withoutADocumentTheViewerSaysSoAndCloses() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).declareComponentUnbindable(ComponentName(app, PdfDocumentServiceImpl::class.java))
        val controller = Robolectric.buildActivity(SharedPdfViewerActivity::class.java,
            SharedPdfViewerActivity.createIntent(app, "", "User guide")).create()
        assertTrue(controller.get().isFinishing)
        assertEquals(app.getString(com.lorvara.assets.R.string.text_error_unknown_reason), ShadowToast.getTextOfLatestToast())
        controller.destroy()
    }
}
