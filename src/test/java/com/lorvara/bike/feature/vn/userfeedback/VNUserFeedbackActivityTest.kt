/*
 * Tests the VN feedback form end to end against the test backend. pickPhoto takes the system
 * picker's place: it writes an 8x8 PNG into the app cache, taps the pick control, and answers the
 * recorded request with RESULT_OK and the file's URI. pickPhotoAndSubmit then idles and taps
 * submit. Outcomes are read from toasts and from whether the activity is finishing. A successful
 * send closes the form, while a missing photo keeps it open with a prompt.
 */
package com.lorvara.bike.feature.vn.userfeedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity
import com.lorvara.bike.feature.vn.bikingdetails.screen.bikingdetails.ui.VNBikingDetailsActivity
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.VNUserFeedbackActivity
import com.lorvara.bike.feature.shared.scan.screen.scanforresult.ui.SharedScanForResultActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** VN user feedback: two tags, a bike number, remarks and a photo are sent; the screen closes on success. */
@RunWith(RobolectricTestRunner::class)
class VNUserFeedbackActivityTest {
    @Test
    fun sendsFeedbackWithPhoto() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(VNUserFeedbackActivity::class.java).setup().get()
        // Idling lets the tag list fill before its children are clicked by position.
        Screens.idle(2)
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_number)!!.setText("VN0601")
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_remarks)!!.setText("Parked on the pavement")
        val tags = activity.findViewById<ViewGroup>(R.id.fl_userfeedback_tags)!!
        // Tags are chosen by position, 1 and then 3. The records check below expects these to be
        // the improper-parking tag and the bike-status tag, in that order.
        tags.getChildAt(1).performClick()
        tags.getChildAt(3).performClick()
        pickPhotoAndSubmit(activity, "vn.png")
        TestBackend.await("the feedback is sent and the screen closes") { activity.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_toast_feedback_success)))
        // The feedback records name the two tags chosen.
        val chosen = activity.getString(R.string.FeedbackImproperlyParking) + ", " + activity.getString(R.string.FeedbackBikeStatus)
        val records = Robolectric.buildActivity(FeedbackRecordsActivity::class.java).setup().get()
        TestBackend.await("the records list the feedback") { Screens.texts(records).contains(chosen) }
        assertTrue(Screens.texts(records).toString(), Screens.texts(records).contains(chosen))
    }

    /**
     * A ride's "Report" (VN rental records, the ride's details) opens the form with the ride's bike, which the app
     * sends in its QR form; a photo missing is asked for, then the report is received.
     */
    @Test
    fun reportFromARideSendsItsBike() {
        Screens.signIn(AppRegion.VIETNAM, "901234567")
        val records = Robolectric.buildActivity(VNRentalRecordActivity::class.java).setup().get()
        // Waits for at least one row. The first row is a ride whose details are expected to show
        // VN0602.
        TestBackend.await("the records list the rides") { records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!.childCount > 0 }
        records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!.getChildAt(0).performClick()
        WalletUi.idle()
        // next() returns the activity that the row click started.
        val details = WalletUi.next()
        assertTrue(details is VNBikingDetailsActivity)
        TestBackend.await("the details show the bike") { WalletUi.texts(details).contains("VN0602") }
        details.findViewById<View>(WalletUi.id("btnReport"))!!.performClick()
        val activity = WalletUi.next()
        assertTrue(activity is VNUserFeedbackActivity)
        // The form opens with the ride's bike number already filled in.
        assertEquals("VN0602", activity.findViewById<EditText>(R.id.et_userfeedback_bike_number)!!.text.toString())
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_remarks)!!.setText("The brake is loose")
        activity.findViewById<ViewGroup>(R.id.fl_userfeedback_tags)!!.getChildAt(3).performClick()
        // Submitting with no photo must bring up the photo prompt and leave the form open.
        activity.findViewById<View>(R.id.btn_userfeedback_submit)!!.performClick()
        assertEquals(activity.getString(R.string.text_toast_please_select_photo), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        // The scan control shows with a size, and a tap opens the scanner.
        val scan = activity.findViewById<View>(R.id.iv_scan_to_get_bike_number)!!
        // On failure, the message shows the control's width and height; a zero size would mean it
        // is present in the layout but has no area on screen.
        assertTrue("${scan.width}x${scan.height}", scan.isShown && scan.width > 0 && scan.height > 0)
        scan.performClick()
        // Only the scanner request is checked, and no result is sent back, so the bike number
        // stays VN0602 for the submit.
        assertEquals(SharedScanForResultActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)

        pickPhotoAndSubmit(activity, "brake.png")
        TestBackend.await("the report is received and the screen closes") { activity.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing)
        assertEquals(activity.getString(R.string.text_toast_feedback_success), ShadowToast.getTextOfLatestToast())
    }

    /** A photo removed at once after picking, before it is compressed, is not sent: submit asks for a photo. */
    @Test
    fun removedPhotoIsNotSent() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val activity = Robolectric.buildActivity(VNUserFeedbackActivity::class.java).setup().get()
        Screens.idle(2)
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_number)!!.setText("VN0601")
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_remarks)!!.setText("Parked on the pavement")
        activity.findViewById<ViewGroup>(R.id.fl_userfeedback_tags)!!.getChildAt(1).performClick()
        pickPhoto(activity, "removed.png")
        activity.findViewById<View>(R.id.iv_userfeedback_picked_close)!!.performClick()
        // The idle comes after the removal, so any work still pending for the removed photo has
        // run before submit is tapped.
        Screens.idle(3)
        activity.findViewById<View>(R.id.btn_userfeedback_submit)!!.performClick()
        assertEquals(activity.getString(R.string.text_toast_please_select_photo), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    /** Picks a photo through the app's picker (the system answers with a small PNG), then taps submit. */
    private fun pickPhotoAndSubmit(activity: Activity, name: String) {
        // Idling after the pick gives the picked photo's processing time to finish before submit.
        pickPhoto(activity, name)
        Screens.idle(3)
        activity.findViewById<View>(R.id.btn_userfeedback_submit)!!.performClick()
    }

    private fun pickPhoto(activity: Activity, name: String) {
        val app = RuntimeEnvironment.getApplication()
        // The PNG is written with javax.imageio in the app's cache directory, so the file exists
        // on disk for the URI.
        val photo = File(app.cacheDir, name).also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Clears the application's started-activity queue so that it holds no leftovers; the
        // picker request itself is read from the activity's shadow.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.rl_pick_images)!!.performClick()
        // nextStartedActivityForResult returns the request that the pick control made.
        val picker = shadowOf(activity).nextStartedActivityForResult
        // receiveResult delivers RESULT_OK for that request, with a file URI pointing to the PNG
        // just written.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    }
}
