/*
 * Checks three pure rules without opening a screen. A nullable chatbot flag maps to a chat
 * destination or to none. Chat URL builders trim each value and leave blank ones out of the query.
 * Taxi hand-off matching goes by the URL's host alone.
 */
package com.lorvara.bike.navigation

import com.lorvara.bike.feature.hk.godtaxi.web.GodTaxiHandoffUrl
import com.lorvara.bike.feature.vn.cssupport.screen.cssupport.data.VnLiveChatUrlBuilder
import com.lorvara.core.navigation.Destination
import com.lorvara.core.navigation.HkChatbotDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the support and web routes rest on: chat choice by flag, chat URLs, taxi hand-off URLs. */
@RunWith(RobolectricTestRunner::class)
class SupportChatRulesTest {
    @Test
    fun chatbotFlagPicksRoute() {
        assertEquals(Destination.LocoDeskChat, HkChatbotDestination.resolve(true))
        assertEquals(Destination.ZendeskMessaging, HkChatbotDestination.resolve(false))
        // An unknown flag resolves to null, so neither chat route is picked until the flag is
        // known.
        assertNull(HkChatbotDestination.resolve(null))
    }

    @Test
    fun chatUrlsLeaveOutBlankValues() {
        // The phone is trimmed before it is encoded: " +852 1234 " becomes "+852 1234", then the
        // plus sign becomes %2B and the inner space %20.
        assertEquals("https://support-desk.example/chat/support?phone=%2B852%201234", HkLocoDeskChatUrl.build(" +852 1234 "))
        // A value that is blank once trimmed drops the whole query, question mark included.
        assertEquals("https://support-desk.example/chat/support", HkLocoDeskChatUrl.build(" "))
        // The blank third value adds no parameter, while the first two still appear as name and
        // phone in that order.
        assertEquals("https://support.example/livechat?name=1003&phone=84912345678",
            VnLiveChatUrlBuilder.build("1003", "84912345678", " "))
    }

    @Test
    fun taxiHandOffNeedsGodTaxiHost() {
        // The host is matched without regard to case.
        assertTrue(GodTaxiHandoffUrl.matches("https://Book.GodTaxi.example/order"))
        // The word in the path of another host does not count.
        assertFalse(GodTaxiHandoffUrl.matches("https://bikeshare.example/godtaxi"))
        // A bare word with no scheme or host does not match.
        assertFalse(GodTaxiHandoffUrl.matches("godtaxi"))
    }
}
