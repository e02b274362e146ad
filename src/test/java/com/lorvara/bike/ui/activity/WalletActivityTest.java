package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.lorvara.assets.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.WalletUi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The legacy wallet screens (shown when the 2022 recharge packages are off). */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {
  @Test
  public void legacyWalletShowsTheBalance() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(WalletActivity.class).setup().get();
    idle();
    String money = TestBackend.start().state().user(1001).get("money").getAsString();
    assertTrue(texts(activity), texts(activity).contains(money));
  }

  /** The legacy redeem screen (HkRedeemCouponIntents' fallback) refuses an unknown code. */
  @Test
  public void legacyRedeemRefusesAnUnknownCode() throws Exception {
    WalletUi.signIn();
    Activity activity = Robolectric.buildActivity(RedeemCouponActivity.class).setup().get();
    ((EditText) activity.findViewById(id("et_exchange_coupon_code"))).setText("NOSUCHCODE");
    activity.findViewById(id("btn_exchange_coupon")).performClick();
    idle();
    assertEquals(activity.getString(R.string.CouponInvalidate), ShadowToast.getTextOfLatestToast());
  }
}
