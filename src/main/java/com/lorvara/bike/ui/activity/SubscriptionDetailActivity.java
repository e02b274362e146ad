/*
 * Shows the user's current subscription. The presenter loads the recharge package list and the
 * subscription detail, and the screen is drawn only after both requests have completed. Each
 * request's Complete callback increments fetchCounter and calls initContent, which returns early
 * until the counter reaches 2. initContent then shows either the empty container or the
 * subscription views, filled from the JSON fields of the detail. The cancel button sends the
 * subscription id to PaymentManager, and a successful cancel clears the detail and redraws the
 * empty state.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.SubscriptionDetailBean;
import com.lorvara.bike.databinding.ActivitySubscriptionDetailBinding;
import com.lorvara.bike.iview.ISubscriptionDetailView;
import com.lorvara.bike.presenter.SubscriptionDetailPresenter;
import com.lorvara.bike.utils.DateUtils;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.utils.ProgressDialogHelper;
import com.stripe.android.model.CardBrand;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SubscriptionDetailActivity extends BaseMvpActivity<ISubscriptionDetailView, SubscriptionDetailPresenter> implements ISubscriptionDetailView, PaymentContract.DoCancelSchemeSubscriptionInteractor {

    private static final String TAG = "SubscriptionDetailActivity";
    private ActivitySubscriptionDetailBinding binding;
    /**
     * Filled by onGetRechargeSchemaSuccess and left null if that request never succeeds, which
     * makes initContent show the empty container.
     */
    List<RechargePackage> rechargeSchemaList;
    /**
     * The package from rechargeSchemaList whose package name matches the subscription metadata;
     * initContent sets it and uses it for the title, description, amount and detail link.
     */
    RechargePackage subscribedScheme;
    /**
     * Null until a successful detail response with data arrives, and set back to null after a
     * successful cancel.
     */
    SubscriptionDetailBean.Detail subscriptionDetail;
    /**
     * Counts the request Complete callbacks seen so far; initContent draws only at 2 or more. It
     * is never reset, so any later initContent call, such as the one after a cancel, draws at
     * once.
     */
    int fetchCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscriptionDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolbar();
        initActions();
        // The loading dialog stays up until initContent dismisses it, on either the empty path or
        // the filled path.
        showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        // Both requests report back through the callbacks below. Their order of completion doesn't
        // matter, because each Complete callback counts toward fetchCounter.
        getPresenter().getSchema(getHeaderContent());
        getPresenter().getSubscriptionDetail(getHeaderContent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showProgressDialog(int code) {
        // Codes other than the two handled below show no dialog.
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
                break;

            case ProgressDialogHelper.TYPE_CANCEL_SUBSCRIPTION:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_CANCEL_SUBSCRIPTION, getString(com.lorvara.assets.R.string.text_on_cancel_subscription_loading));
                break;
        }
    }

    @Override
    public SubscriptionDetailPresenter createPresenter() {
        return new SubscriptionDetailPresenter(this);
    }

    @Override
    public void onGetRechargeSchemaSuccess(RechargeSchemaBean mBeanRechargeSchema) {
        // Only stores the list; drawing waits for the Complete callback.
        this.rechargeSchemaList = mBeanRechargeSchema.getData().getRechargePackage();
    }

    @Override
    public void onGetRechargeSchemaEmpty() {
        showToast(getString(com.lorvara.assets.R.string.request_error));
    }

    @Override
    public void onGetRechargeSchemaError() {
        showToast(getString(com.lorvara.assets.R.string.request_error));
    }

    @Override
    public void onGetRechargeSchemaErrorWithMsg(String mMessage) {
        showToast(mMessage);
    }

    @Override
    public void onGetRechargeSchemaComplete() {
        Timber.d("onGetRechargeSchemaComplete() - fetchCounter: %d", fetchCounter);
        // Marks this request as finished, then lets initContent check whether the other request
        // has also finished.
        fetchCounter++;
        initContent();
    }

    @Override
    public void onGetSubscriptionDetailSuccess(SubscriptionDetailBean bean) {
        // A response without data leaves subscriptionDetail as it was, so the screen falls back to
        // the empty container.
        if (bean.getData() != null) this.subscriptionDetail = bean.getData();
    }

    /**
     * Nothing to do here: subscriptionDetail stays null, and initContent shows the empty state
     * once both requests complete.
     */
    @Override
    public void onGetSubscriptionDetailEmpty() {
    }

    @Override
    public void onGetSubscriptionDetailError() {
        showToast(getString(com.lorvara.assets.R.string.request_error));
    }

    @Override
    public void onGetSubscriptionDetailErrorWithMsg(String mMessage) {
        showToast(mMessage);
    }

    @Override
    public void onGetSubscriptionDetailComplete() {
        Timber.d("onGetSubscriptionDetailComplete() - fetchCounter: %d", fetchCounter);
        fetchCounter++;
        initContent();
    }

    @Override
    public void onDoCancelSchemeSubscriptionCompleted() {
        // Closes the progress dialog that doCancelSubscription opened; the outcome messages come
        // from the success and error callbacks.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_CANCEL_SUBSCRIPTION);
    }

    @Override
    public void onDoCancelSchemeSubscriptionSuccess(BikeBaseBean<String> mData) {
        Toast.makeText(this, getString(com.lorvara.assets.R.string.unscribeAlertHint), Toast.LENGTH_SHORT).show();
        // Clearing the detail sends the following initContent call to the empty container. That
        // call passes the fetchCounter check because the counter is already 2.
        this.subscriptionDetail = null;
        initContent();
    }

    @Override
    public void onDoCancelSchemeSubscriptionError() {
        Toast.makeText(this, getString(com.lorvara.assets.R.string.text_cancel_subscription_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissDialog() {

    }

    private void initToolbar() {
        binding.toolbar.setNavigationOnClickListener(view -> finish());
    }

    private void initActions() {
        binding.tncLink.setOnClickListener(view -> {
            Intent webViewActivity = new Intent(this, WebViewActivity.class);
            webViewActivity.putExtra("com.lorvara.webView.url", "https://tnc.example/bike/tnc?inapp=1#tnc");
            webViewActivity.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.ValidateLinkTitle));
            webViewActivity.putExtra("com.lorvara.webView.isShowMenu", false);
            webViewActivity.putExtra("com.lorvara.webView.isBackToParent", false);
            startActivity(webViewActivity);
        });
        // Opens SchemeActivity on top of this screen.
        binding.buttonGoToRecharge.setOnClickListener(view -> startActivity(new Intent(this, SchemeActivity.class)));
    }

    private void initContent() {
        Timber.d("initContent() - fetchCounter: %d", fetchCounter);
        // wait until both the schema and the subscription detail requests have completed
        if (fetchCounter < 2) return;

        Timber.d("initContent() - subscriptionDetail: %s, rechargeSchemaList: %s", subscriptionDetail != null, rechargeSchemaList != null);
        // Either missing piece leaves nothing to show. The empty container is displayed and the
        // loading dialog is dismissed here, because the rest of the method is skipped.
        if (subscriptionDetail == null || rechargeSchemaList == null) {
            binding.subscriptionContainer.setVisibility(View.GONE);
            binding.emptyContainer.setVisibility(View.VISIBLE);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            return;
        }

        Timber.d("initContent() - get subscribedScheme from rechargeSchemaList");
        // Walks every package and keeps the last one whose package name equals the metadata's
        // package string; if none matches, subscribedScheme keeps its previous value.
        rechargeSchemaList.forEach(subscribedScheme -> {
            if (subscribedScheme.getPackageName().equals(subscriptionDetail.getMetadata().getAsJsonObject().get("package").getAsString()))
                this.subscribedScheme = subscribedScheme;
        });

        // The plan amount is read as a double and divided by 100, so 2500 becomes 25.0 before
        // price formatting.
        double amount = subscriptionDetail.getPlan().getAsJsonObject().get("amount").getAsDouble() / 100;
        Date subscribeAt = subscriptionDetail.getCreated();
        Date nextPaymentAt = subscriptionDetail.getCurrentPeriodEnd();
        Date latestPaymentAt = subscriptionDetail.getCurrentPeriodStart();

        String paymentSrcCardBrandCode = subscriptionDetail.getPaymentMethodDetails().getAsJsonObject().get("brand").getAsString();
        String paymentSrcCardNo = subscriptionDetail.getPaymentMethodDetails().getAsJsonObject().get("last4").getAsString();
        // The brand code is mapped to a CardBrand so its icon resource can be shown next to the
        // last4 digits.
        CardBrand paymentSrcCardBrand = CardBrand.Companion.fromCode(paymentSrcCardBrandCode);

        String interval = subscriptionDetail.getPlan().getAsJsonObject().get("interval").getAsString();
        int intervalCount = subscriptionDetail.getPlan().getAsJsonObject().get("interval_count").getAsInt();

        Timber.d("initContent() - subscribedScheme = %s", subscribedScheme != null ? subscribedScheme.getDisplayName() : null);
        // Without a matching package, the title, description, amount and detail link are left
        // unchanged.
        if (subscribedScheme != null) {
            binding.schemaTitle.setText(subscribedScheme.getDisplayName());
            binding.schemaDescription.setText(subscribedScheme.getDescription());
            binding.schemaAmount.setText(String.format(getString(com.lorvara.assets.R.string.string_format_price), StringUtils.getPrice(amount)));
            binding.schemaDetailLink.setOnClickListener(view -> {
                Intent webViewActivity = new Intent(this, WebViewActivity.class);
                webViewActivity.putExtra("com.lorvara.webView.url", subscribedScheme.getDetailLink());
                webViewActivity.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.AlertDetail));
                webViewActivity.putExtra("com.lorvara.webView.isShowMenu", false);
                webViewActivity.putExtra("com.lorvara.webView.isBackToParent", false);
                startActivity(webViewActivity);
            });
        }

        Timber.d("initContent() - interval_count = %d", intervalCount);
        // Only a daily interval sets subscriptionDetailAmount. For example, interval_count 3 uses
        // the plural string with the price and 3, while 1 uses the singular string with the price
        // alone; other intervals leave the view unchanged.
        if (interval.equals("day")) {
            if (intervalCount > 1) {
                binding.subscriptionDetailAmount.setText(String.format(getString(com.lorvara.assets.R.string.text_subscription_amount_interval_day_plural), StringUtils.getPrice(amount), intervalCount));
            } else {
                binding.subscriptionDetailAmount.setText(String.format(getString(com.lorvara.assets.R.string.text_subscription_amount_interval_day), StringUtils.getPrice(amount)));
            }
        }
        binding.subscriptionDetailPaymentSrcIcon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), paymentSrcCardBrand.getIcon(), null));
        binding.subscriptionDetailPaymentSrc.setText(paymentSrcCardNo);
        binding.subscriptionDetailSubscribedAt.setText(DateUtils.formatDateCustom(subscribeAt, getString(com.lorvara.assets.R.string.text_format_full_date)));
        binding.subscriptionDetailNextPaymentAt.setText(DateUtils.formatDateCustom(nextPaymentAt, getString(com.lorvara.assets.R.string.text_format_full_date)));
        binding.subscriptionDetailLatestPayment.setText(String.format(getString(com.lorvara.assets.R.string.text_format_latest_payment), DateUtils.formatDateCustom(latestPaymentAt, getString(com.lorvara.assets.R.string.text_format_full_date)), StringUtils.getPrice(amount)));
        // The subscription id is read from the items JSON when the button is tapped, not when the
        // screen is built.
        binding.buttonCancelSubscription.setOnClickListener(view -> doCancelSubscription(
                subscriptionDetail
                        .getItems()
                        .getAsJsonObject()
                        .get("subscription")
                        .getAsString()
        ));

        binding.emptyContainer.setVisibility(View.GONE);
        binding.subscriptionContainer.setVisibility(View.VISIBLE);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    }

    /**
     * Shows the cancel progress dialog first. This activity is passed as the interactor, so the
     * result arrives through the onDoCancelSchemeSubscription callbacks, where Completed closes
     * the dialog.
     */
    private void doCancelSubscription(String subscriptionId) {
        showProgressDialog(ProgressDialogHelper.TYPE_CANCEL_SUBSCRIPTION);
        PaymentManager.getInstance().doCancelSchemeSubscription(this, subscriptionId);
    }

}
