/*
 * Checks that reaching the HK home screen makes the app report the device's model, manufacturer
 * and display build to the backend for user 1001. The test signs in and confirms that user has no
 * device model yet. It then launches to HkMainActivity and polls the backend state until the field
 * appears. Finally it compares all three stored fields with the matching Build values.
 */
package com.lorvara.bike.core.network.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Build;
import com.google.gson.JsonObject;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.stub.backend.BackendState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Device and language sync: the HK home, once shown, sends the device's maker, model and build. */
@RunWith(RobolectricTestRunner.class)
public class SharedDeviceInfoReconcilerTest {
  @Test
  public void hkHomeSendsTheDeviceToTheBackend() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser(); // sign-in sends the app and OS versions only
    BackendState state = TestBackend.start().state();
    // Checking that the field is absent first shows that the later values come from the home
    // screen, not from sign-in.
    assertFalse(state.user(1001).has("device_model"));

    assertNotNull(FromLauncher.until(HkMainActivity.class));
    TestBackend.await("the app sends the device's facts", () -> state.user(1001).has("device_model"));
    JsonObject user = state.user(1001);
    assertEquals(Build.MODEL, user.get("device_model").getAsString());
    assertEquals(Build.MANUFACTURER, user.get("device_manufacturer").getAsString());
    assertEquals(Build.DISPLAY, user.get("device_build_id").getAsString());
  }
}
