/*
 * Tests the legacy fault report screen (FeedBackV2Activity) under Robolectric with the test
 * backend. The first test reaches it from a ride's summary and checks that the bike number is
 * prefilled from the ride's lock. It grants the permissions the screen asks for on start, then
 * fills in parts, tags, remarks and a photo. After submitting it checks the toasts, then opens the
 * feedback records to see the chosen problems listed exactly once. The second test builds the
 * screen directly, picks a photo, deletes it in its preview and checks that submit asks for a
 * photo. The photo in both tests is a real PNG written to the cache dir and handed back as the
 * picker's result.
 */
package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.text;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.navigation.FromLauncher;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The legacy fault report (FeedBackV2Activity), opened from a ride's summary. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackV2ActivityTest {
  /**
   * More -> My rides -> a ride's summary -> "Report a problem": with the ride's lock as the bike, two parts, two problems, remarks and a
   * photo the report is sent, says "Feedback sent" and closes, and the feedback records name the problems chosen, once.
   */
  @Test
  public void reportFromARidesSummaryIsSentOnceAndNamesTheProblems() throws Exception {
    FromLauncher.newProcess();
    // Reset to false in the finally, so later tests see the default even if this one fails.
    TestBackend.start().state().setFeature("response_by_cs", true); // the More menu lists the feedback records
    try {
      WalletUi.signIn();
      Application app = RuntimeEnvironment.getApplication();
      Activity rides = WalletUi.fromMore("hk_more_menu_nav_journey");
      // The ride list comes from the backend, so the test waits until bike HK0502 is listed before
      // clicking the first row.
      TestBackend.await("the rides are listed", () -> texts(rides).contains("HK0502"));
      ((RecyclerView) rides.findViewById(id("recycler_view"))).getChildAt(0).performClick();
      // Lets the row click's start go through so next() can launch the summary.
      idle();
      Activity summary = next();
      // Waits until the summary has loaded the ride, which shows a consumption of "6.00".
      TestBackend.await("the summary shows the ride", () -> "6.00".equals(text(summary, "tvConsumption")));
      summary.findViewById(id("btnReport")).performClick();
      idle();
      Activity report = next();
      assertEquals(FeedBackV2Activity.class, report.getClass());
      assertEquals("L0502", ((EditText) report.findViewById(id("et_feedback_bike_number"))).getText().toString()); // the ride's lock

      // The system's permission prompt, allowed by the user.
      ShadowActivity.PermissionsRequest asked = shadowOf(report).getLastRequestedPermission();
      // The shadow records the request but gives no answer, so the test grants the permissions
      // itself. It then calls onRequestPermissionsResult with one PERMISSION_GRANTED per requested
      // permission, as an allowing system prompt would.
      shadowOf(app).grantPermissions(asked.requestedPermissions);
      int[] granted = new int[asked.requestedPermissions.length];
      Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
      report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

      // Marks two parts, the chain and the lock.
      report.findViewById(id("chainImageView")).performClick();
      report.findViewById(id("lockImageView")).performClick();
      RecyclerView tags = report.findViewById(id("rv_feedback_tags"));
      // Tags are picked by row position, so index 5 needs at least six tag rows laid out;
      // getChildAt sees only attached rows.
      tags.getChildAt(0).performClick(); // Brake
      tags.getChildAt(5).performClick(); // Lock
      ((EditText) report.findViewById(id("et_feedback_bike_remarks"))).setText("Brake is weak, lock sticks");
      // The photo the user picks: a small image file handed back by the system picker.
      File photo = new File(app.getCacheDir(), "legacyfault.png");
      // ImageIO writes a real 8×8 PNG, so the screen gets a file it can decode.
      ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
      // Clears queued starts so the next started-for-result intent read below is the picker's.
      shadowOf(app).clearNextStartedActivities();
      report.findViewById(id("rl_pick_images")).performClick();
      Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
      // Hands back RESULT_OK with the file's Uri as data, as a system picker returning one image
      // would.
      shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
      idle();
      report.findViewById(id("btn_feedback_submit")).performClick();
      // Sending is asynchronous, and the screen finishes only after the backend accepts the
      // report.
      TestBackend.await("the report is sent and the screen closes", report::isFinishing);
      // On failure, the latest toast text becomes the assertion message.
      assertTrue(ShadowToast.getTextOfLatestToast(), report.isFinishing());
      assertTrue(ShadowToast.showedToast(report.getString(R.string.text_toast_feedback_success)));
      // A failure toast at any point, even before a later success, fails the test.
      assertFalse(ShadowToast.showedToast(report.getString(R.string.text_toast_feedback_failed)));

      Activity records = WalletUi.fromMore("hk_more_menu_nav_feedback_records");
      // Records join the chosen problems with ", ", for example the brake string, then ", ", then
      // the lock string.
      String chosen = report.getString(R.string.FeedbackBrakeProblem) + ", " + report.getString(R.string.FeedbackLockProblem);
      TestBackend.await("the records list the report", () -> texts(records).contains(chosen));
      String listed = texts(records);
      // Equal first and last indexes of the line (with its newline) mean the report is listed
      // once. The await has already shown it is present, and the whole listing is the failure
      // message.
      assertEquals(listed, listed.indexOf(chosen + "\n"), listed.lastIndexOf(chosen + "\n"));
    } finally {
      TestBackend.start().state().setFeature("response_by_cs", false);
    }
  }

  /** A photo picked and then deleted in its preview leaves the report without a photo, so it asks for one. */
  @Test
  public void aDeletedPhotoLeavesTheReportWithoutAPhoto() throws Exception {
    WalletUi.signIn();
    Application app = RuntimeEnvironment.getApplication();
    // Built directly, with no ride to prefill it, so the bike number is typed below.
    Activity report = Robolectric.buildActivity(FeedBackV2Activity.class).setup().get();
    ShadowActivity.PermissionsRequest asked = shadowOf(report).getLastRequestedPermission();
    shadowOf(app).grantPermissions(asked.requestedPermissions);
    int[] granted = new int[asked.requestedPermissions.length];
    Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
    report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
    ((EditText) report.findViewById(id("et_feedback_bike_number"))).setText("L0502");
    report.findViewById(id("chainImageView")).performClick();
    ((RecyclerView) report.findViewById(id("rv_feedback_tags"))).getChildAt(0).performClick(); // Brake
    ((EditText) report.findViewById(id("et_feedback_bike_remarks"))).setText("Brake is weak");
    File photo = new File(app.getCacheDir(), "deletedfault.png");
    ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
    report.findViewById(id("rl_pick_images")).performClick();
    Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
    shadowOf(report).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    idle();
    // Tapping the picked thumbnail opens its preview dialog, whose positive button deletes the
    // photo.
    report.findViewById(id("iv_feed_picked_image")).performClick();
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    report.findViewById(id("btn_feedback_submit")).performClick();
    // Everything but the photo is filled in, so the only refusal left is the please-select-photo
    // toast.
    assertEquals(report.getString(R.string.text_toast_please_select_photo), ShadowToast.getTextOfLatestToast());
  }
}
