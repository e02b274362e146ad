/*
 * Types into the AI chatbot screen under Robolectric and reads the chat list row by row until the
 * backend's answer appears; sending is disabled while the input is blank.
 */
package com.lorvara.bike.feature.shared.aichatbot

import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lorvara.bike.R
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.shared.aichatbot.ui.AIChatbotActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** AI chatbot: blank input can't be sent; a question gets the backend's answer for its words in the chat list. */
@RunWith(RobolectricTestRunner::class)
class AIChatbotActivityTest {
    @Test
    fun questionGetsAnswerFromBackend() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(AIChatbotActivity::class.java).setup().get()
        Screens.idle(2)
        val input = activity.findViewById<EditText>(R.id.text_content)!!
        val send = activity.findViewById<Button>(R.id.btn_send)!!
        input.setText("   ")
        // Whitespace-only input counts as blank, so three spaces leave send disabled.
        assertFalse(send.isEnabled)

        input.setText("How do I unlock a bike?")
        send.performClick()
        val list = activity.findViewById<ListView>(R.id.listview)!!
        fun shownRows() = (0 until list.adapter.count).map {
            // Each row is inflated through the adapter with no recycled view. Its text view shares
            // the input field's id, but findViewById here searches only that row.
            list.adapter.getView(it, null, list).findViewById<TextView>(R.id.text_content)!!.text.toString()
        }
        // Only the answer's opening words are matched, so the rest of the reply text can vary.
        TestBackend.await("the backend's answer shows in the chat") { shownRows().any { it.startsWith("Scan the QR code on the bike") } }
        val rows = shownRows()
        assertTrue(rows.toString(), rows.any { it.startsWith("Scan the QR code on the bike") })
    }
}
