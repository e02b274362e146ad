/*
 * Walks the VN scan screen's code-only flow under Robolectric. The scan screen starts the manual
 * input screen for a result, and the test builds that screen from the captured intent. The test
 * then feeds the result back and confirms on the fee panel, so the scan screen finishes with the
 * entered code.
 */
package com.lorvara.bike.feature.scan;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.returnResult;
import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.scan.ui.ManualInputActivity;
import com.lorvara.bike.feature.scan.ui.VNScanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** VN scan, code-only mode (as the VN shell opens it): a typed code shows the fee panel, confirming hands the code back. */
@RunWith(RobolectricTestRunner.class)
public class VNScanActivityTest {
  @Test
  public void typedCodeIsConfirmedOnTheFeePanel() throws Exception {
    // These two extras put the scan screen in code-only mode, with the VN shell tab as its source.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VNScanActivity.class)
        .putExtra("com.lorvara.scan.launch_purpose", "vn_rental_code_only")
        .putExtra("com.lorvara.scan.source_name", "VN_SHELL_TAB");
    Activity scan = Robolectric.buildActivity(VNScanActivity.class, intent).setup().get();
    idle();
    view(scan, "btnManualInput").performClick();
    // Robolectric records the started activity but does not launch it, so its intent is peeked and
    // used to build the input screen by hand.
    Intent manualIntent = shadowOf(scan).peekNextStartedActivityForResult().intent;
    Activity manual = Robolectric.buildActivity(ManualInputActivity.class, manualIntent).setup().get();

    view(manual, "btnManualInputSubmit").performClick();
    assertFalse("an empty code is refused", manual.isFinishing());

    ((EditText) view(manual, "edtInputNumber")).setText(" vn0601 ");
    view(manual, "btnManualInputSubmit").performClick();
    // returnResult passes the input screen's result to the scan screen before the fee panel is
    // awaited.
    returnResult(scan, manual);
    TestBackend.await("the fee panel shows", () -> view(scan, "bikeRentalConfirmContainer").getVisibility() == View.VISIBLE
        && view(scan, "btnConfirmRent") != null);
    assertEquals(View.VISIBLE, view(scan, "bikeRentalConfirmContainer").getVisibility());

    view(scan, "btnConfirmRent").performClick();
    TestBackend.await("the code comes back", () -> shadowOf(scan).getResultCode() == Activity.RESULT_OK);
    assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    // The code comes back trimmed and upper-cased: " vn0601 " is returned as "VN0601".
    assertEquals("VN0601", shadowOf(scan).getResultIntent().getStringExtra("com.lorvara.extra.manualInput"));
  }
}
