package com.lorvara.bike.feature.hk.lococharge

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvara.bike.MapsUi
import com.lorvara.bike.TestBackend
import com.lorvara.bike.ridesession.SharedRideTest
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.hk.lococharge.screen.payinfo.ui.LocoChargePayInfoActivity
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.detail.ui.ChargeDetailsActivity
import com.lorvara.bike.feature.hk.powerbankrentalrecord.screen.record.ui.PowerBankRentalRecordActivity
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
class LocoChargePayInfoTest {
    private fun payInfo(orderNo: String, listId: Int): Activity {
        val intent = LocoChargePayInfoActivity.createIntent(RuntimeEnvironment.getApplication(), orderNo, listId, "PB-HK-02")
        val activity = Robolectric.buildActivity(LocoChargePayInfoActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        return activity
    }

    /**
     * A cabinet's QR code scanned on the HK map lends a power bank (the ride runtime sends the whole QR to startcharge)
     * and opens the fee page, which confirms the rent. Once the cabinet has it back, the rental heads the records and
     * its details show where it was rented.
     */
    @Test
    fun confirmRentStartsTheRental() {
        val app = RuntimeEnvironment.getApplication()
        val map = SharedRideTest.openMap()
        SharedRideTest.scan(map, "https://powerbank.example/c/PB-HK-02")
        val activity = MapsUi.startNext()
        WalletUi.idle()
        assertTrue(activity.toString(), activity is LocoChargePayInfoActivity)
        val orderNo = activity.intent.getStringExtra("extra_order_no")!!
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        TestBackend.await("the rental starts and the page closes") { activity.isFinishing }
        assertTrue(activity.isFinishing)

        assertTrue(TestBackend.start().state().returnPowerBank(orderNo)) // the cabinet's part (a device)
        val records = Robolectric.buildActivity(PowerBankRentalRecordActivity::class.java).setup().get()
        val list = records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!
        TestBackend.await("the records list the rentals") { list.adapter?.itemCount == 3 }
        assertEquals(3, list.adapter!!.itemCount)
        shadowOf(app).clearNextStartedActivities()
        list.getChildAt(0).performClick()
        WalletUi.idle()
        val details = WalletUi.next()
        assertTrue(details is ChargeDetailsActivity)
        TestBackend.await("the details show the cabinet") { WalletUi.text(details, "tv_rent_cabinet_value") == "Mong Kok cabinet" }
        assertEquals("Mong Kok cabinet", WalletUi.text(details, "tv_rent_cabinet_value"))
        assertTrue(WalletUi.text(details, "tv_end_time_value").isNotBlank())
    }

    /** A rental that the cabinet doesn't know is refused: the page shows the backend's answer and stays open. */
    @Test
    fun unknownRentalIsRefused() {
        WalletUi.signIn()
        val activity = payInfo("PB0000000000000", 99)
        TestBackend.await("the backend's answer shows") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Rental not found"
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Rental not found", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(!activity.isFinishing)
    }
}
