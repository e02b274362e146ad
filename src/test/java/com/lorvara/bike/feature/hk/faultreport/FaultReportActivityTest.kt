/*
 * Fills the fault report form with a bike number, remarks, two part cells and two tag chips. It
 * attaches a PNG through a simulated image picker, submits, and waits for the activity to finish
 * with the success toast. The picker is never really shown: the test takes the intent the activity
 * started for a result and answers it itself.
 */
package com.lorvara.bike.feature.hk.faultreport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.FaultReportActivity
import com.lorvara.bike.testing.Screens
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

/** HK fault report: two parts, two problems, remarks and a photo are sent for a bike; the screen closes on success. */
@RunWith(RobolectricTestRunner::class)
class FaultReportActivityTest {
    @Test
    fun sendsReportWithPartsTagsAndPhoto() {
        Screens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FaultReportActivity::class.java).setup().get()
        Screens.idle(2)
        activity.findViewById<EditText>(R.id.et_faultreport_bike_number)!!.setText("HK0501")
        activity.findViewById<EditText>(R.id.et_faultreport_bike_remarks)!!.setText("Chain falls off")
        activity.findViewById<View>(R.id.cell_part_chain)!!.performClick()
        activity.findViewById<View>(R.id.cell_part_pedals)!!.performClick()
        val tags = activity.findViewById<ViewGroup>(R.id.flex_faultreport_tags)!!
        // Tags are picked by position, children 2 and 6 of flex_faultreport_tags, so reordering
        // the tags changes which problems are sent. The layout needs at least seven children,
        // otherwise getChildAt returns null and the click throws.
        tags.getChildAt(2).performClick()
        tags.getChildAt(6).performClick()
        // An 8 by 8 RGB image is written into the cache dir with ImageIO, so the picker result
        // points at a real PNG file.
        val photo = File(app.cacheDir, "fault.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Earlier started activities are cleared so that the next start taken below is the one
        // rl_pick_images triggers.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.rl_pick_images)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The picker's own intent goes back with RESULT_OK and a file Uri as its data, the shape
        // of an image picker's answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.idle(3)
        activity.findViewById<View>(R.id.btn_faultreport_submit)!!.performClick()
        TestBackend.await("the report is sent and the screen closes") { activity.isFinishing }
        // The toast text is the failure message, so a backend error that keeps the screen open
        // shows up in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_toast_feedback_success)))
    }
}
