package com.lorvara.bike.feature.vn.powerbank

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorvara.bike.TestBackend
import com.lorvara.bike.feature.WalletUi
import com.lorvara.bike.feature.shared.login.region.AppRegion
import com.lorvara.bike.feature.vn.powerbank.ui.VnPowerBankRentalConfirmActivity
import android.view.View
import com.lorvara.bike.feature.scan.ui.VNScanActivity
import com.lorvara.bike.feature.shared.scan.scanner.SharedBarcodeFormat
import com.lorvara.bike.feature.shared.scan.scanner.SharedScanResultPayload
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerEngine
import com.lorvara.bike.feature.shared.scan.scanner.SharedScannerView
import com.lorvara.bike.feature.vn.shell.VnMainActivity
import com.lorvara.bike.navigation.FromLauncher
import com.lorvara.bike.feature.vn.rental.screen.rentalRecord.ui.VNRentalRecordActivity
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
        return activity
    }

    /**
     * The VN shell's scan tab: the camera reads a cabinet's QR code, the scanner hands it back, the VN ride runtime
     * starts the charge (startcharge with the whole QR) and opens the confirm page, which rents it; once returned, it
     * is in the records.
     */
    @Test
    fun confirmRentStartsTheRental() {
        WalletUi.signIn(AppRegion.VIETNAM, "901234567")
        val app = RuntimeEnvironment.getApplication()
        val main = FromLauncher.until(VnMainActivity::class.java)!!
        shadowOf(app).clearNextStartedActivities()
        main.findViewById<View>(com.lorvara.bike.feature.vn.shell.R.id.tab_scan)!!.performClick()
        val request = shadowOf(main).nextStartedActivityForResult.intent
        val scan = Robolectric.buildActivity(VNScanActivity::class.java, request).setup().get()
        WalletUi.idle()
        // The host's part: the camera's decoder reads the QR code as printed on the cabinet.
        val scanner = scan.findViewById<SharedScannerView>(WalletUi.id("scannerView"))!!
        val camera = SharedScannerView::class.java.getDeclaredField("engineListener").apply { isAccessible = true }
        (camera.get(scanner) as SharedScannerEngine.Listener)
            .onScanResult(SharedScanResultPayload("https://powerbank.example/c/PB-VN-01", SharedBarcodeFormat.QR_CODE))
        TestBackend.await("the scanner offers the rent") { scan.findViewById<View>(WalletUi.id("btnConfirmRent"))?.isShown == true }
        scan.findViewById<View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        shadowOf(main).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        shadowOf(app).clearNextStartedActivities() // the scanner's own: the camera permission it asked for, itself
        TestBackend.await("the confirm page is asked for") { shadowOf(app).peekNextStartedActivity() != null }
        val activity = FromLauncher.start(shadowOf(app).nextStartedActivity)
        assertTrue(activity.toString(), activity is VnPowerBankRentalConfirmActivity)
        val orderNo = activity.intent.getStringExtra("extra_order_no")!!
        activity.findViewById<android.view.View>(WalletUi.id("btnConfirmRent"))!!.performClick()
        TestBackend.await("the rental starts and the page closes") { activity.isFinishing }
        assertTrue(activity.isFinishing)

        assertTrue(TestBackend.start().state().returnPowerBank(orderNo)) // the cabinet's part (a device)
        val records = Robolectric.buildActivity(VNRentalRecordActivity::class.java).setup().get()
        WalletUi.idle()
        val tabs = records.findViewById<TabLayout>(WalletUi.id("tabLayout"))!!
        tabs.selectTab(tabs.getTabAt(1))
        TestBackend.await("the power bank rentals are listed") {
            records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!.adapter?.itemCount == 3
        }
        assertEquals(3, records.findViewById<RecyclerView>(WalletUi.id("recyclerView"))!!.adapter!!.itemCount)
    }

    /** A rental that the cabinet doesn't know is refused: the backend's answer shows and the page stays open. */
    @Test
    fun unknownRentalIsRefused() {
        WalletUi.signIn(AppRegion.VIETNAM, "901234567")
        val activity = confirm("PB0000000000000", 99)
        TestBackend.await("the backend's answer shows") {
            ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Rental not found"
        }
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing } // the renting progress, closed after it, is the latest
        assertEquals("Rental not found", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(!activity.isFinishing)
    }
}
