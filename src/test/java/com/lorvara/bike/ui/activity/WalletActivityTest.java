package com.lorvara.bike.ui.activity;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;
import com.lorvara.assets.R;
import com.lorvara.bike.InitConfig;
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

  /** The legacy credit page (HkMyCreditIntents' fallback) shows the score dial and the credit of each ended ride. */
  @Test
  public void legacyCreditShowsTheHistory() throws Exception {
    WalletUi.signIn();
    InitConfig.fetch();
    Activity activity = Robolectric.buildActivity(CreditActivity.class).setup().get();
    idle();
    ListView list = activity.findViewById(id("lv_credit"));
    assertEquals(1, list.getHeaderViewsCount());
    StringBuilder rows = new StringBuilder();
    for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      rows.append(((TextView) row.findViewById(id("tv_credit_detail_date"))).getText()).append(' ')
          .append(((TextView) row.findViewById(id("tv_credit_detail_amount"))).getText()).append('\n');
    }
    assertTrue(rows.toString(), rows.toString().contains("2026-11-28") && rows.toString().contains("2026-11-29")
        && rows.toString().contains("+ 1"));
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
