/*
 * Robolectric tests for the invite-friends screens. The first test signs in, waits for the
 * backend's section titles, taps share and unwraps the chooser intent to find the invite code in
 * the shared text, then opens the QR page and checks that its image holds a bitmap. The second
 * test hosts the older ReferralAdapter in a bare RecyclerView and gives it the same two sections
 * twice. "Reward" must still appear only once, so a second update has to replace the rows rather
 * than append to them.
 */
package com.lorvara.bike.feature.hk.referral

import android.content.Intent
import com.lorvara.bike.MapsUi
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.referral.screen.referral.ui.ReferralActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** HK invite friends: the invite card's sections from the backend; sharing sends the user's own code, the QR page draws it. */
@RunWith(RobolectricTestRunner::class)
class ReferralActivityTest {
    @Test
    fun showsSectionsAndSharesInviteCode() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        // The wait and the assert below use the same texts, but the assert passes the texts it saw
        // as its failure message.
        TestBackend.await("the sections show") { Screens.texts(activity).containsAll(listOf("Invite friends", "How it works", "Reward")) }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Invite friends", "How it works", "Reward")))

        MapsUi.tap(activity, "btn_share_link")
        // Sharing starts a chooser, so the intent that carries the text is nested inside it under
        // EXTRA_INTENT.
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        // The shared text is the assertion message, so a failure shows what was actually sent;
        // "CTM1001" is the code expected for the signed-in user.
        assertTrue(shared, shared!!.contains("CTM1001"))

        // The QR page draws the invite code.
        activity.findViewById<android.view.View>(R.id.btn_qrcode)!!.performClick()
        // Idles before reading the image, so the code has been drawn into it by then.
        Screens.idle(1)
        val qr = activity.findViewById<android.widget.ImageView>(R.id.qr_code)!!
        // Only the drawable's type is checked, not the pattern it holds.
        assertTrue(qr.drawable is android.graphics.drawable.BitmapDrawable)
    }

    /** The older invite screen's list, given its sections again (its view model loads them anew after a rotation), shows each once. */
    @Test
    fun olderInviteListShowsEachSectionOnceWhenLoadedAgain() {
        // A plain AppCompatActivity hosts the list, so only the adapter is exercised and none of
        // the referral screen's own loading runs.
        val activity = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val list = androidx.recyclerview.widget.RecyclerView(activity)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        activity.setContentView(list)
        val adapter = com.lorvara.bike.feature.referral.ui.ReferralAdapter().also { list.adapter = it }
        // Two sections, each with only a header field.
        val sections = com.google.gson.JsonParser.parseString("""[{"header":"How it works"},{"header":"Reward"}]""").asJsonArray.toList()
        adapter.updateSections(sections)
        Screens.idle(1)
        // The same list is passed again, as on a reload; with appending rows, "Reward" would be
        // counted twice.
        adapter.updateSections(sections)
        Screens.idle(1)
        val texts = Screens.texts(activity)
        // The seen texts are the failure message, and exactly one "Reward" row must be on screen.
        assertEquals(texts.toString(), 1, texts.count { it == "Reward" })
    }
}
