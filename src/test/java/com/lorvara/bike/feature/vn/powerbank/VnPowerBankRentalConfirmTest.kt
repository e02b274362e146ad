package com.lorvara.bike.feature.vn.powerbank

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorvara.bike.TestBackend
import com.lorvara.bike.core.network.LocoApi
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.powerbank.ui.VnPowerBankRentalConfirmActivity
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VnPowerBankRentalConfirmTest {
    private fun confirm(orderNo: String, listId: Int): Activity {
        val intent = VnPowerBankRentalConfirmActivity.createIntent(RuntimeEnvironment.getApplication(), orderNo, listId, "PB-VN-01")
        val activity = Robolectric.buildActivity(VnPowerBankRentalConfirmActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        WalletUi.idle()
        return activity
    }

    /** A scanned VN cabinet lends a power bank (startcharge); the confirm page rents it; once returned, it is in the records. */
    @Test
    fun confirmRentStartsTheRental() {
        WalletUi.signIn(AppRegion.VIETNAM, "901234567")
        val app = RuntimeEnvironment.getApplication()
        val api = LocoApi(app.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE))
        val charge = runBlocking { api.powerBank.startCharge("PB-VN-01", "10.772", "106.698") }.body()!!.data!!
        val activity = confirm(charge.orderNo!!, charge.listId!!.toInt())
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        assertTrue(TestBackend.start().state().returnPowerBank(charge.orderNo)) // the cabinet's part (a device)
        val records = Robolectric.buildActivity(VNRentalRecordActivity::class.java).setup().get()
        WalletUi.idle()
        val tabs = records.findViewById<TabLayout>(WalletUi.id("tabLayout"))!!
        tabs.selectTab(tabs.getTabAt(1))
        WalletUi.idle()
        assertEquals(3, records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!.adapter!!.itemCount)
    }

    /** A rental that the cabinet doesn't know is refused: the backend's answer shows and the page stays open. */
    @Test
    fun unknownRentalIsRefused() {
        WalletUi.signIn(AppRegion.VIETNAM, "901234567")
        val activity = confirm("PB0000000000000", 99)
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing } // the renting progress, closed after it, is the latest
        assertEquals("Rental not found", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(!activity.isFinishing)
    }
}
