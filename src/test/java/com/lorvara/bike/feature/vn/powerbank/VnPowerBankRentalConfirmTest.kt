package com.lorvara.bike.feature.vn.powerbank

import android.app.Activity
import android.content.Context
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.powerbank.ui.VnPowerBankRentalConfirmActivity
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
class VnPowerBankRentalConfirmTest {
    /** A scanned VN cabinet lends a power bank (startcharge); the confirm page rents it. */
    @Test
    fun confirmRentStartsTheRental() {
        WalletUi.signIn(AppRegion.VIETNAM, "901234567")
        val app = RuntimeEnvironment.getApplication()
        val api = LocoApi(app.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE))
        val charge = runBlocking { api.powerBank.startCharge("PB-VN-01", "10.772", "106.698") }.body()!!.data!!
        val intent = VnPowerBankRentalConfirmActivity.createIntent(app, charge.orderNo!!, charge.listId!!.toInt(), "PB-VN-01")
        val activity = Robolectric.buildActivity(VnPowerBankRentalConfirmActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        WalletUi.idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
