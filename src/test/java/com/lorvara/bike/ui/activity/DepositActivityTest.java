package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.navigation.FromLauncher.texts;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** HK deposit: after the start chain saved the trade config, the deposit step and deposit page show its amount. */
@RunWith(RobolectricTestRunner.class)
public class DepositActivityTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void depositPagesShowTheConfiguredDepositAndAskBeforeARefund() throws Exception {
    FromLauncher.newProcess();
    SignIn.asUser();
    assertNotNull(FromLauncher.until(HkMainActivity.class));
    Activity verification = FromLauncher.start(new Intent(app, VerificationActivity.class));
    List<String> step = texts(verification.getWindow().getDecorView());
    assertTrue(step.toString(), step.contains("Deposit money unit: 0"));

    DepositActivity deposit = (DepositActivity) FromLauncher.start(new Intent(app, DepositActivity.class));
    assertTrue(texts(deposit.getWindow().getDecorView()).contains("0")); // the trade's deposit
    deposit.depositBinding.btnRefundDeposit.performClick();
    assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Return deposit"));
  }
}
