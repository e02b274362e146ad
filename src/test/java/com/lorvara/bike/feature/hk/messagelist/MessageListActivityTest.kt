/*
 * Opens MessageListActivity after sign-in and checks that two titles and one body from the
 * backend's messages are all shown.
 */
package com.lorvara.bike.feature.hk.messagelist

import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.hk.messagelist.screen.messagelist.ui.MessageListActivity
import com.lorvara.bike.testing.Screens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** HK messages: the user's messages from the backend, one row each. */
@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {
    @Test
    fun showsTheUsersMessages() {
        Screens.signIn()
        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().get()
        // Screens.texts returns a collection here, so containsAll needs each string to equal a
        // whole element, not appear inside a longer text.
        TestBackend.await("the messages show") { Screens.texts(activity).containsAll(listOf("Welcome", "Maintenance", "Thanks for riding with us.")) }
        val texts = Screens.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Welcome", "Maintenance", "Thanks for riding with us.")))
    }
}
