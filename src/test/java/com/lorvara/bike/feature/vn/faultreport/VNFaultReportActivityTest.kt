/*
 * Drives the VN fault report screen. It fills in the bike number and remarks, clicks two problem
 * tags, and submits without parts to get the parts toast. It then picks two parts, writes an 8×8
 * PNG into the cache, answers the image picker with that file, lets the upload settle, submits
 * again, and waits for the screen to finish as the sign that the report was sent.
 */
package com.lorvara.bike.feature.vn.faultreport

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorvara.bike.MapsUi
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.VNFaultReportActivity
import com.lorvara.bike.testing.Screens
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

/** VN fault report (e-bike): parts, problems, remarks and a photo are sent; without parts it asks for them. */
@RunWith(RobolectricTestRunner::class)
class VNFaultReportActivityTest {
    @Test
    fun sendsEbikeReportAndAsksForPartsFirst() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(VNFaultReportActivity::class.java).setup().get()
        Screens.idle(2)
        activity.findViewById<EditText>(R.id.et_faultreport_bike_number)!!.setText("VN0601")
        activity.findViewById<EditText>(R.id.et_faultreport_bike_remarks)!!.setText("Brake is weak")
        val tags = activity.findViewById<ViewGroup>(R.id.flex_faultreport_tags)!!
        // The tags are picked by child position, so the test depends on the order and number of
        // tags the screen lays out.
        tags.getChildAt(1).performClick()
        tags.getChildAt(7).performClick()
        val submit = activity.findViewById<View>(R.id.btn_faultreport_submit)!!
        submit.performClick()
        // showedToast looks at every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.text_toast_please_select_fault_parts)))

        activity.findViewById<View>(R.id.cell_part_front_brake)!!.performClick()
        activity.findViewById<View>(R.id.cell_part_pedal)!!.performClick()
        // ImageIO writes a real PNG, so the screen receives a readable image through the file Uri.
        val photo = File(app.cacheDir, "vnfault.png").also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }
        // Earlier started intents are cleared so that the picker's launch is the one pending.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.rl_pick_images)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        Screens.idle(3)
        // The screen must still be open before the second submit, so the later finish can only
        // come from that tap.
        assertFalse(activity.isFinishing)
        MapsUi.tap(activity, "btn_faultreport_submit") // once the photo is uploaded
        TestBackend.await("the report is sent and the screen closes") { activity.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast(), activity.isFinishing)
    }
}
