package com.lorvara.bike.feature.hk.lococharge

import android.app.Activity
import android.content.Context
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocoChargePayInfoTest {
    /** A scanned cabinet lends a power bank (startcharge, as the map tab calls it); the fee page confirms the rent. */
    @Test
    fun confirmRentStartsTheRental() {
        WalletUi.signIn()
        val app = RuntimeEnvironment.getApplication()
        val api = LocoApi(app.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE))
        val charge = runBlocking { api.powerBank.startCharge("PB-HK-02", "22.319", "114.169") }.body()!!.data!!
        val intent = LocoChargePayInfoActivity.createIntent(app, charge.orderNo!!, charge.listId!!.toInt(), "PB-HK-02")
        val activity = Robolectric.buildActivity(LocoChargePayInfoActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        WalletUi.idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(charge.orderNo, shadowOf(activity).resultIntent.getStringExtra(LocoChargePayInfoActivity.RESULT_EXTRA_ORDER_NO))
    }
}
