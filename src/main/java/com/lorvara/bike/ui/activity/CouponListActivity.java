/*
 * Picks the title and url once in onCreate and hands the page to WebViewActivity.showPage.
 * Loading, JavaScript and the progress bar therefore behave as on the plain web screen.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;

import com.lorvara.bike.databinding.ActivityCouponListBinding;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.UserUtils;

/**
 * The rider's coupons, a web page: web_url and tool_bar_title from the extras, else the trade
 * info's coupon list page.
 */
public class CouponListActivity extends BaseActivity {

    ActivityCouponListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCouponListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String title = getIntent().getStringExtra("tool_bar_title");
        initToolBarWithBackAction(binding.toolbarBikingCouponList,
                title != null ? title : getString(com.lorvara.assets.R.string.MyCouponNavTitle));
        String url = getIntent().getStringExtra("web_url");
        if (url == null) {
            // The fallback adds the language as one more query parameter: a coupon url ending in
            // ?id=7 becomes ?id=7&lang= followed by the local language.
            url = UserUtils.getLatestTradeInfo().getCouponListUrl() + "&lang=" + AppUtils.getLocalLanguage();
        }
        WebViewActivity.showPage(binding.couponListWebview, binding.pbCouponLoading, url);
    }
}
