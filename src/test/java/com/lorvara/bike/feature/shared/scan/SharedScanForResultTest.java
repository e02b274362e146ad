/*
 * Runs the shared scan-for-result screen, opened as a fault report opens it, through its manual
 * input screen under Robolectric. The input screen is built from the intent the scan screen
 * started for a result, and its result is handed back. The scan screen then finishes with the code
 * in its result intent.
 */
package com.lorvara.bike.feature.shared.scan;

import static com.lorvara.bike.MapsUi.idle;
import static com.lorvara.bike.MapsUi.returnResult;
import static com.lorvara.bike.MapsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.shared.scan.screen.manualinput.ui.SharedScanManualInputActivity;
import com.lorvara.bike.feature.shared.scan.screen.scanforresult.ui.SharedScanForResultActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A code scanned into a form (feedback, fault report), typed: too short is refused, a good one comes back trimmed. */
@RunWith(RobolectricTestRunner.class)
public class SharedScanForResultTest {
  @Test
  public void typedCodeComesBackToTheForm() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SharedScanForResultActivity.class)
        .putExtra("com.lorvara.scan.launch_purpose", "shared_result")
        .putExtra("com.lorvara.scan.source_name", "HK_FAULT_REPORT");
    Activity scan = Robolectric.buildActivity(SharedScanForResultActivity.class, intent).setup().get();
    idle();
    view(scan, "btnManualInput").performClick();
    // Robolectric only records the started activity, so the input screen is built by hand from the
    // peeked intent.
    Intent manualIntent = shadowOf(scan).peekNextStartedActivityForResult().intent;
    Activity manual = Robolectric.buildActivity(SharedScanManualInputActivity.class, manualIntent).setup().get();
    EditText code = view(manual, "edtInputNumber");

    code.setText(" ab ");
    view(manual, "btnManualInputSubmit").performClick();
    // Length is checked after trimming: " ab " becomes "ab", which is two characters, so the
    // screen stays open.
    assertFalse("a code under three characters is refused", manual.isFinishing());

    code.setText(" hk0502 ");
    view(manual, "btnManualInputSubmit").performClick();
    returnResult(scan, manual);
    TestBackend.await("the code comes back to the form", () -> shadowOf(scan).getResultCode() == Activity.RESULT_OK);

    assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
    // " hk0502 " comes back trimmed and upper-cased as "HK0502", under this screen's own result
    // key, which differs from the VN scan screen's key.
    assertEquals("HK0502", shadowOf(scan).getResultIntent().getStringExtra("com.lorvara.shared.scan.scan_content"));
  }
}
