/*
 * Tests the HK feedback screen under Robolectric in three cases. First, a full report is sent and
 * then found in the records list and its details. Second, a bike number typed over one passed in
 * the opening intent is the one recorded. Third, a report without a photo is not sent. fill()
 * enters the bike number, a fixed remark and the first two tags, and pickPhotoAndSubmit() then
 * supplies a photo through the picker result and taps submit. Each sending test therefore calls
 * fill before pick-and-submit. The records and details screens are built afresh after the report
 * screen finishes.
 */
package com.lorvara.bike.feature.hk.userfeedback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.feedback.screen.feedbackdetails.ui.FeedbackDetailsActivity
import com.lorvara.bike.feature.feedback.screen.feedbackrecords.ui.FeedbackRecordsActivity
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.UserFeedbackActivity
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

/** HK user feedback: a report with tags, bike number, remarks and a photo is sent, then listed in the feedback records and its details. */
@RunWith(RobolectricTestRunner::class)
class UserFeedbackActivityTest {
    /** Picks a photo (a small image file handed back by the system picker), sends the report and waits for the screen to close. */
    private fun pickPhotoAndSubmit(activity: Activity) {
        val app = RuntimeEnvironment.getApplication()
        // An 8x8 RGB PNG written to the app's cache directory serves as the picked photo; also()
        // keeps the File for building its URI.
        val photo = File(app.cacheDir, "bike.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.rl_pick_images)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Answers the picker's request with RESULT_OK and an intent whose data is the file URI,
        // the way a system picker returns a choice. receiveResult delivers it to the activity.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.idle(3)
        activity.findViewById<View>(R.id.btn_userfeedback_submit)!!.performClick()
        // The screen finishing is the only sign of a sent report that the test checks.
        TestBackend.await("the report is sent and the screen closes") { activity.isFinishing }
    }

    private fun fill(activity: Activity, bike: String) {
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_number)!!.setText(bike)
        activity.findViewById<EditText>(R.id.et_userfeedback_bike_remarks)!!.setText("Bell is loose")
        val tags = activity.findViewById<ViewGroup>(R.id.fl_userfeedback_tags)!!
        // Tags are chosen by position. The records test expects their labels to be the
        // FeedbackImproperlyUsage and FeedbackImproperlyParking strings, joined by a comma.
        tags.getChildAt(0).performClick()
        tags.getChildAt(1).performClick()
    }

    @Test
    fun sentReportShowsInRecordsAndDetails() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        Screens.idle(2)
        fill(activity, "HK0502")
        pickPhotoAndSubmit(activity)
        // The latest toast is the failure message, so a refused send shows what the app said.
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing)

        val records = Robolectric.buildActivity(FeedbackRecordsActivity::class.java).setup().get()
        TestBackend.await("the records list the report") { Screens.texts(records).any { it.contains("HK0502") } }
        assertTrue(Screens.texts(records).toString(), Screens.texts(records).any { it.contains("HK0502") })
        // The record names the two tags chosen.
        val chosen = activity.getString(R.string.FeedbackImproperlyUsage) + ", " + activity.getString(R.string.FeedbackImproperlyParking)
        assertTrue(Screens.texts(records).toString(), Screens.texts(records).contains(chosen))
        // Robolectric records the started details intent rather than launching it, so the next
        // line builds the details activity from that recorded intent.
        records.findViewById<RecyclerView>(R.id.recyclerViewReports)!!.getChildAt(0).performClick()
        val details = Robolectric.buildActivity(FeedbackDetailsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The details show the report's uploaded photo.
        TestBackend.await("the details show the photo") { details.findViewById<ViewGroup>(R.id.reportImagesContainer)!!.childCount > 0 }
        // Exactly one image is expected: the one photo picked before sending.
        assertEquals(1, details.findViewById<ViewGroup>(R.id.reportImagesContainer)!!.childCount)
    }

    @Test
    fun typedBikeNumberIsSentInsteadOfTheOpeningOne() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The screen opens with HK0502 as an extra, but fill types HK0501, and the records must
        // list the typed number.
        val opened = Intent(app, UserFeedbackActivity::class.java).putExtra(UserFeedbackActivity.EXTRA_BIKE_NUMBER, "HK0502")
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java, opened).setup().get()
        Screens.idle(2)
        fill(activity, "HK0501")
        pickPhotoAndSubmit(activity)
        val records = Robolectric.buildActivity(FeedbackRecordsActivity::class.java).setup().get()
        TestBackend.await("the records list the typed bike") { Screens.texts(records).any { it.contains("HK0501") } }
    }

    @Test
    fun reportWithoutPhotoIsNotSent() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        Screens.idle(2)
        fill(activity, "HK0502")
        activity.findViewById<View>(R.id.btn_userfeedback_submit)!!.performClick()
        Screens.idle(2)
        // Without a photo the screen stays open and a toast asks for one.
        assertFalse(activity.isFinishing)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_toast_please_select_photo)))
        // The scan control shows with a size, and a tap opens the scanner.
        val scan = activity.findViewById<View>(R.id.iv_scan_to_get_bike_number)!!
        // Width and height go into the failure message. A size of zero would mean the control is
        // not visible even when isShown holds.
        assertTrue("${scan.width}x${scan.height}", scan.isShown && scan.width > 0 && scan.height > 0)
        scan.performClick()
        // The scanner is started for a result rather than with a plain start.
        assertEquals(SharedScanForResultActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }
}
