package com.lorvara.bike.feature.hk.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.feature.hk.wallet2026.screen.bindpayment.ui.BindPayment2026Activity;
import com.lorvara.payment.ui.AlipayHkAuthWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPayment2026Test {
  /** Binding Alipay HK asks the backend for the auth page and opens it (the wallet's own page is the host). */
  @Test
  public void bindAlipayHkOpensTheAuthPage() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(BindPayment2026Activity.class).setup().get();
    idle();
    activity.findViewById(id("tv_alipayhk_bind_badge")).performClick();
    idle();
    Intent auth = shadowOf(activity).getNextStartedActivity();
    assertEquals(AlipayHkAuthWebViewActivity.class.getName(), auth.getComponent().getClassName());
    assertTrue(String.valueOf(auth.getExtras()), String.valueOf(auth.getExtras()).contains(TestBackend.start().baseUrl() + "share/view/pay/"));
  }
}
