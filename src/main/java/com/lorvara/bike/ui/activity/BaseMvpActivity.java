/*
 * Gives every MVP screen a common base: on creation it tints the status bar, and before that it
 * routes the base context through LocaleHelper. Subclasses get toolbar setup, toasts, navigation
 * helpers and a set of MaterialDialog builders. Plain alerts and the progress dialog share one
 * field, while the ad and update dialogs each have their own, and onDestroy closes whatever is
 * still open in those three fields. Paging constants and request headers are exposed so each
 * screen calls its presenter with the same values.
 */
package com.lorvara.bike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.lorvara.assets.R;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.utils.SystemBarTintUtils;
import com.lorvara.lib.mvp.MvpActivity;
import com.lorvara.lib.mvp.MvpPresenter;
import com.lorvara.lib.mvp.MvpView;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> {
    /**
     * Holds whichever of the content, alert or progress dialogs was shown last; each show call
     * replaces the reference, so dismissBaseDialog only reaches the most recent one.
     */
    private MaterialDialog dialog;
    private MaterialDialog upDialog;
    private MaterialDialog adDialog;

    /**
     * Kept as a string because screens pass it to presenters next to the page number, which they
     * also turn into a string.
     */
    public static final String PAGE_SIZE = "20";
    /**
     * Screens pass 0 for their first request and 1 for each load-more request.
     */
    public static final int QUERY_TYPE_FIRST_PAGE = 0;
    public static final int QUERY_TYPE_LOAD_MORE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTintSystemBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The update, ad and base dialogs are closed here. Dismissing them while still showing
        // keeps their windows from outliving the activity, and the fields are cleared so the
        // dialogs are not retained.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (adDialog != null) {
            if (adDialog.isShowing()) {
                adDialog.dismiss();
            }
            adDialog = null;
        }
        if (upDialog != null) {
            if (upDialog.isShowing()) {
                upDialog.dismiss();
            }
            upDialog = null;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base context, so resources
        // looked up later through getString resolve against it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    private void initTintSystemBar() {
        SystemBarTintUtils.myStatusBar(this);
    }

    /**
     * Call it after the layout holding toolBar is set, because setSupportActionBar installs it as
     * this activity's action bar.
     */
    public void initToolBarWithBackAction(Toolbar toolBar, String activityTitle) {
        toolBar.setTitle(activityTitle);
        setSupportActionBar(toolBar);
        // The toolbar's navigation icon simply finishes this activity.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getStrRes(int resId) {
        return getString(resId);
    }

    public void showToast(String message) {
        // Built on the application context, so the toast holds no reference to this activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showContentDialog(String dialogTitle) {
        dialog = new MaterialDialog.Builder(this)
                .title(getString(R.string.AlertHint))
                .positiveText(getString(R.string.AlertConfirm))
                .content(dialogTitle)
                .show();
    }

    /**
     * Indeterminate progress dialog that the user cannot cancel; dismissBaseDialog removes it.
     */
    public void showBaseProgressDialog(String content) {
        dialog = new MaterialDialog.Builder(this)
                .cancelable(false)
                .content(content)
                .progress(true, 0).show();
    }

    public void showAlertDialog(String dialogTitle) {
        dialog = new MaterialDialog.Builder(this)
                .content(dialogTitle)
                .positiveText(getString(R.string.AlertConfirm))
                .show();
    }

    public void showAlertDialog(String titleRe, String content) {
        dialog = new MaterialDialog.Builder(this)
                .title(titleRe)
                .content(content)
                .positiveText(getString(R.string.AlertConfirm))
                .show();
    }

    public void dismissBaseDialog() {
        // Does nothing if no base dialog has been shown yet; the field is not cleared here, so a
        // later call dismisses that same dialog again.
        if (dialog != null)
            dialog.dismiss();
    }

    public Map<String, String> getHeaderContent() {
        return LocoUtils.getRequestHeader();
    }

    public Map<String, String> getCardListActionParams() {
        // A new mutable map on each call, so callers can add more parameters without affecting
        // other requests.
        Map<String, String> params = new HashMap<>();
        params.put("action", "listcard");
        return params;
    }

    /**
     * Starts the given activity on top of this one without closing this screen.
     */
    public void jumpTo(Class jumpToActivityClass) {
        Intent intent = new Intent(this, jumpToActivityClass);
        startActivity(intent);
    }

    public void jumpToActivityForResult(Class jumpToActivityClass, int requestCode) {
        startActivityForResult(new Intent(this, jumpToActivityClass), requestCode);
    }

    /**
     * A signed-out user is sent to the login screen and this screen closes.
     */
    public void checkIsLogin() {
        if (!UserUtils.isLogin()) {
            jumpTo(LoginActivity.class);
            finish();
        }
    }

    public void jumpToWebView(String title, String url, boolean isShowShareMenu) {
        Intent webViewIntent = new Intent(this, WebViewActivity.class);
        webViewIntent.putExtra("web_url", url);
        webViewIntent.putExtra("tool_bar_title", title);
        webViewIntent.putExtra("is_show_share_menu", isShowShareMenu);
        startActivity(webViewIntent);
    }

    public void jumpToResultActivity(String title, String result, String paymentInfo) {

        Intent resultIntent = new Intent(this, NotificationActivity.class);
        resultIntent.putExtra("selectedScheme", title);
        resultIntent.putExtra("selectedPaymentMethod", result);
        resultIntent.putExtra("priceString", paymentInfo);
        startActivity(resultIntent);
    }

    public void showAdDialogWithUrl(String adImageUrl, final String adDetailUrl) {
        // Tapping the negative button or anywhere on the ad view dismisses the dialog and opens
        // adDetailUrl in the web view with its share menu enabled.
        adDialog = new MaterialDialog.Builder(this)
                .customView(com.lorvara.bike.R.layout.layout_ad_dialog, false)
                .positiveText(R.string.text_close)
                .negativeText(R.string.text_check_ad_content)
                .onNegative((materialDialog, which) -> {
                    materialDialog.dismiss();
                    jumpToWebView(getString(R.string.ActivityDescriptionHeader),
                            adDetailUrl, true);
                })
                .build();
        int width = AppUtils.dip2px(this, 300);
        int height = AppUtils.dip2px(this, 450);
        adDialog.getWindow().setLayout(width, height);
        adDialog.show();
        View adView = adDialog.getCustomView();
        ImageView adImage = adView.findViewById(com.lorvara.bike.R.id.iv_ad_image);
        // Glide shows the placeholder drawable until the image at adImageUrl has loaded into the
        // ad view.
        Glide.with(this)
                .load(adImageUrl)
                .placeholder(com.lorvara.bike.R.drawable.bg_ad_image_holder)
                .into(adImage);
        adView.setOnClickListener(view -> {
            adDialog.dismiss();
            jumpToWebView(getString(R.string.ActivityDescriptionHeader),
                    adDetailUrl, true);
        });
    }

    public void showGetCouponDialog(CouponStatusBean couponStatusBean) {
        // Both fields arrive as strings; a non-numeric amount or money throws
        // NumberFormatException here.
        int couponAmount = Integer.valueOf(couponStatusBean.getCouponStatusDetail().getAmount());
        float couponMoney = Float.valueOf(couponStatusBean.getCouponStatusDetail().getMoney());
        // The total is money times count, e.g. amount "3" and money "2.5" give 7.5, shown as "7.5"
        // in the message.
        String couponTotalAmount = String.valueOf(couponMoney * couponAmount);
        new MaterialDialog.Builder(this)
                .title(getString(R.string.AlertHint))
                .content(String.format(getString(R.string.text_dialog_title_get_coupon), couponTotalAmount))
                .positiveText(getString(R.string.AlertConfirm))
                .show();
    }

    public void showUpdateDialog(final String updateUrl, boolean isForceUpdate) {
        // Not cancelable, so back or tapping outside cannot close it; the update button opens
        // updateUrl with ACTION_VIEW, and the NEW_TASK flag starts that view in its own task.
        MaterialDialog.Builder upDialogBuilder = new MaterialDialog.Builder(this)
                .positiveText(getString(R.string.AlertUpdate))
                .cancelable(false)
                .onPositive((v, w) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
        // A forced update gets no negative button, leaving update as its only button; otherwise an
        // update-later button is added.
        if (isForceUpdate) {
            upDialogBuilder.title(getString(R.string.text_dialog_force_update));
        } else {
            upDialogBuilder.title(getString(R.string.text_dialog_update_later))
                    .negativeText(getString(R.string.AlertUpdateLater));
        }
        upDialog = upDialogBuilder.build();
        upDialog.show();
    }
}
