/*
 * Drives a nickname round trip for a signed-in Vietnam user. The info screen shows the phone
 * number, and a click on the nickname row records an intent from which the editor is built. Saving
 * whitespace must leave the editor open, while saving a real name must close it. A fresh info
 * screen must then load that name from the backend.
 */
package com.lorvara.bike.feature.vn.profile

import android.widget.EditText
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNEditNicknameActivity
import com.lorvara.bike.feature.vn.profile.screen.userinfo.ui.VNUserInfoActivity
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

/** VN user info: the nickname row opens the editor; a blank name isn't saved, a new one is, and the backend returns it. */
@RunWith(RobolectricTestRunner::class)
class VNUserInfoActivityTest {
    @Test
    fun editsNickname() {
        Screens.signIn(AppRegion.VIETNAM, "912345678")
        val app = RuntimeEnvironment.getApplication()
        val info = Robolectric.buildActivity(VNUserInfoActivity::class.java).setup().get()
        // Signed in as 912345678, the screen shows "84912345678", which is the 84 prefix joined to
        // the local number.
        TestBackend.await("the phone number shows") { Screens.texts(info).contains("84912345678") }
        assertTrue(Screens.texts(info).toString(), Screens.texts(info).contains("84912345678"))
        info.findViewById<android.view.View>(R.id.nickname_row)!!.performClick()
        // The editor is built from the intent that the row click recorded on the application, so
        // it receives whatever extras the info screen put in that intent.
        val edit = Robolectric.buildActivity(VNEditNicknameActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val input = edit.findViewById<EditText>(R.id.nickname_input)!!
        val save = edit.findViewById<android.view.View>(R.id.save_button)!!
        input.setText("  ")
        save.performClick()
        // The wait is idle rather than an await, because the expected outcome is that nothing
        // happens: after queued work has run, the editor must still be open.
        Screens.idle(2)
        assertFalse(edit.isFinishing)
        input.setText("Tran Thi Binh")
        save.performClick()
        // The editor finishing is the sign that the save went through.
        TestBackend.await("the new nickname is saved and the editor closes") { edit.isFinishing }

        // A new info activity is built instead of reusing the first one, so the nickname it shows
        // must come from a fresh load, not from state left on the old screen.
        val again = Robolectric.buildActivity(VNUserInfoActivity::class.java).setup().get()
        TestBackend.await("the new nickname shows") {
            again.findViewById<android.widget.TextView>(R.id.nickname_value)!!.text.toString() == "Tran Thi Binh"
        }
        assertEquals("Tran Thi Binh", again.findViewById<android.widget.TextView>(R.id.nickname_value)!!.text.toString())
    }
}
