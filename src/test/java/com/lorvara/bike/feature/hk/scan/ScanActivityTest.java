/*
 * Robolectric test for renting by a typed bike code. The scan screen is started with the
 * rental-entry purpose, its manual-input row is tapped, and the manual screen is built from the
 * intent the scan screen started for a result. An empty submit must leave that screen open. A
 * typed code is then submitted and handed back, and the scan screen must finish with RESULT_OK and
 * the same code in its result. Multi-ride is switched on in the backend beforehand, so the check
 * between the two steps asks nothing.
 */
package com.lorvara.bike.feature.hk.scan;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.returnResult;
import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.lorvara.bike.MapsUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.scan.screen.manualinput.ui.ManualInputActivity;
import com.lorvara.bike.feature.hk.scan.screen.scanentry.ui.ScanActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HK scan to rent through the typed-code path: with several bikes allowed and none ridden, the code comes back after the
 * multi-ride check.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {
  @Test
  public void typedCodeComesBackAfterMultiRideCheck() throws Exception {
    MapsUi.signIn();
    // Set before the scan screen is built, so the multi-ride check run after the code comes back
    // sees the flag.
    TestBackend.start().state().setFeature("multi_ride", true); // several bikes allowed, none ridden: no "ride in progress" question
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)
        .putExtra("com.lorvara.scan.launch_purpose", "hk_rental_entry");
    Activity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
    // Lets the scan screen's startup work run before its views are tapped.
    idle();
    view(scan, "ll_manual_input").performClick();
    // Peeked rather than consumed, and the manual screen is built from this very intent, so it
    // gets the extras the scan screen sent.
    Intent manualIntent = shadowOf(scan).peekNextStartedActivityForResult().intent;
    Activity manual = Robolectric.buildActivity(ManualInputActivity.class, manualIntent).setup().get();

    manual.findViewById(com.lorvara.bike.R.id.btn_manual_input_submit).performClick();
    // Nothing is typed yet, so the submit must not close the manual screen.
    assertTrue("an empty code is ignored", !manual.isFinishing());

    ((EditText) view(manual, "edt_input_number")).setText("HK0501");
    manual.findViewById(com.lorvara.bike.R.id.btn_manual_input_submit).performClick();
    // Passes the manual screen's outcome back to the scan screen, which then runs the multi-ride
    // check before it answers.
    returnResult(scan, manual);
    // Finishing is the sign that the check passed.
    TestBackend.await("the code passes the multi-ride check", scan::isFinishing);

    assertTrue(scan.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    // The typed code comes back unchanged under the manualInput extra.
    assertEquals("HK0501", shadowOf(scan).getResultIntent().getStringExtra("com.lorvara.extra.manualInput"));
  }
}
