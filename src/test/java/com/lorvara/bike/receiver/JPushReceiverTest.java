/*
 * Sends a JPush "notification opened" broadcast to the receiver while the HK home is up, then
 * follows the activities this starts. The receiver starts the map host, which shows the push in a
 * Material dialog. A click on the dialog's custom view starts a screen that carries the push URL.
 * Robolectric only records starts, so each recorded intent is launched by hand. The application's
 * queue of started activities is drained before each step, so the intent read next belongs to the
 * step under check.
 */
package com.lorvara.bike.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.ui.activity.MainMapsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A push notification opened while the HK home runs brings up the older map host, which shows the push and opens its
 * detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

  @Test
  public void openedNotificationShowsThePushOnTheMapHost() throws Exception {
    SignIn.asUser();
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(HkMainActivity.class).setup();
    idle();
    // Empties the queue of everything the HK home started during setup.
    while (shadowOf(app).getNextStartedActivity() != null) { }

    // The extra JSON holds the title, image and link; its msg_url is what the dialog later passes
    // on as web_url.
    app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setClass(app, JPushReceiver.class)
        .putExtra(JPushInterface.EXTRA_EXTRA,
            "{\"title\":\"Ride news\",\"msg_img\":\"https://news.example/1.png\",\"msg_url\":\"https://news.example/1\"}")
        .putExtra(JPushInterface.EXTRA_ALERT, "Ride news"));
    // peek leaves the intent queued, so the next line can take it with get.
    TestBackend.await("the push opens a screen", () -> shadowOf(app).peekNextStartedActivity() != null);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainMapsActivity.class.getName(), next.getComponent().getClassName());

    // The recorded intent is replayed into a real map activity, because the shadow only records
    // the start.
    MainMapsActivity maps = Robolectric.buildActivity(MainMapsActivity.class, next).setup().get();
    idle();
    assertFalse(maps.isFinishing());
    // Drops what the map host started on setup, so the intent read after the click comes from the
    // dialog.
    while (shadowOf(app).getNextStartedActivity() != null) { }
    TestBackend.await("the map host shows the push", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
        && ShadowDialog.getLatestDialog().isShowing());
    ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().performClick();
    Intent web = shadowOf(app).getNextStartedActivity();
    assertEquals("https://news.example/1", web.getStringExtra("web_url"));
  }

  private static void idle() throws InterruptedException {
    com.lorvara.bike.navigation.FromLauncher.idle();
  }
}
