/*
 * Lets the user pick a recharge package and pay for it through one of several payment channels. On
 * create it asks the presenter for the package schema, and the success callback fills the list,
 * selects the first package and sets which payment methods the selector offers. The pay button
 * needs a chosen payment method and the terms checkbox, then opens a package detail dialog;
 * confirming it calls doRecharge. doRecharge writes the package into the shared PaymentManager
 * singleton and branches on its current payment method. Results return through the PaymentContract
 * callbacks: wallet flows open a web view with the returned link, and a successful charge jumps to
 * the result screen and finishes.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvara.bike.adapter.RechargePackageListAdapter;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityRechargePackagesBinding;
import com.lorvara.bike.iview.IRechargePackageView;
import com.lorvara.bike.presenter.RechargePackagePresenter;
import com.lorvara.bike.ui.fragment.PackageDetailDialogFragment;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.GooglePayClient;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.payment.model.PaymeSchema;
import com.lorvara.payment.ui.AlipayHkWapWebViewActivity;
import com.lorvara.payment.ui.PaymeQrWebViewActivity;
import com.lorvara.payment.ui.PaymentMethodSelector;
import com.lorvara.payment.ui.WeChatPayWapWebViewActivity;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.stripe.android.model.Token;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own presenter view and as the callback for every PaymentManager request it starts,
 * which is why each such request passes this.
 */
public class RechargePackagesActivity extends BaseMvpActivity<IRechargePackageView, RechargePackagePresenter>
        implements IRechargePackageView, PaymentContract.MainView, PaymentContract.GetCardListInteractor, PaymentContract.GetPaymeSchemaInteractor, PaymentContract.GetAlipayHkWapInteractor, PaymentContract.GetWeChatPayWapInteractor, PaymentContract.DoRechargePackageInteractor,
        PackageDetailDialogFragment.PackageDetailDialogListener {
    PaymentMethodSelector paymentMethodSelector;
    ActivityRechargePackagesBinding binding;
    RechargePackageListAdapter mRechargePackageListAdapter;

    List<RechargePackage> mRechargePackageList;
    /**
     * Package that doRecharge, onCardSelected and the Google Pay token callback charge. It is set
     * to the first list entry once the schema arrives and replaced on each row tap, so it is null
     * until the schema has loaded.
     */
    RechargePackage mSelectedPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityRechargePackagesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBarWithBackAction(binding.toolbarRechargePackage, getString(com.lorvara.assets.R.string.RechargePackagesNavTitle));
        initPaymentMethodSelector();

        binding.tvRechargePackageProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToWebView(getString(com.lorvara.assets.R.string.ValidateLinkTitle), "https://bikeshare.example/bike/tnc?inapp=1#deposit", false);
            }
        });

        binding.rechargePackagePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PaymentManager holds the method chosen in the selector. With none chosen the
                // user is asked to pick one, and the terms checkbox is not looked at.
                if (!PaymentManager.getInstance().getPaymentMethod().equals("")) {
                    if (binding.ckbAgreeTnc.isChecked()) {
                        // The dialog only shows the package; the charge itself starts from
                        // onDialogPositiveClick.
                        showPackageDetailFullscreenDialog();
                    } else {
                        showToast(getString(com.lorvara.assets.R.string.text_validate_recharge_package_protocol));
                    }
                } else {
                    showToast(getString(com.lorvara.assets.R.string.PaymentBottomInfo));
                }
            }
        });

        // The success callback of this request is what fills mSelectedPackage, so the pay flow
        // depends on it having returned.
        getPresenter().getSchema(getHeaderContent());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to the Google Pay client. A token from it charges
        // mSelectedPackage by package name, and a failure is dropped with no message.
        PaymentManager.getInstance().getGooglePayClient().onActivityResult(requestCode, resultCode, data, new GooglePayClient.OnGooglePayResultListener() {
            @Override
            public void onSuccess(Token token) {
                PaymentManager.getInstance().doRechargePackageByToken(RechargePackagesActivity.this, mSelectedPackage.getPackageName(), token);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private void initPaymentMethodSelector() {
        // Binds the selector to its container. At start PayMe and AlipayHK are on and WeChat Pay
        // is off; updatePaymentMethodSelector overrides these for each package.
        paymentMethodSelector = new PaymentMethodSelector(this, findViewById(com.lorvara.bike.R.id.payment_method_selector_container));
        paymentMethodSelector.setPayMeEnabled(true);
        paymentMethodSelector.setAlipayhkEnabled(true);
        paymentMethodSelector.setWeChatPayEnabled(false);
    }

    // deposit don't support app payment
    private void updatePaymentMethodSelector(RechargePackage rp) {
        // A package named exactly "deposit" turns all three wallet methods off. Every other
        // package turns PayMe and AlipayHK on, and WeChat Pay stays off in both branches.
        if (rp.getPackageName().equals("deposit")) {
            paymentMethodSelector.setPayMeEnabled(false);
            paymentMethodSelector.setAlipayhkEnabled(false);
            paymentMethodSelector.setWeChatPayEnabled(false);
        } else {
            paymentMethodSelector.setPayMeEnabled(true);
            paymentMethodSelector.setAlipayhkEnabled(true);
            paymentMethodSelector.setWeChatPayEnabled(false);
        }

        // Stripe is offered only when the paid amount is at least 4: an amount of 3 disables it
        // and 4 enables it. All flags are set on every call, so switching packages leaves no
        // setting from the previous one.
        if (rp.getPaidAmount() < 4) {
            paymentMethodSelector.setStripeEnabled(false);
        } else {
            paymentMethodSelector.setStripeEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showProgressDialog(int inputDialogId) {
        // Each known dialog id gets its own loading message; any other id shows nothing.
        switch (inputDialogId) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, inputDialogId, getString(com.lorvara.assets.R.string.text_loading));
                break;
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, inputDialogId, getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_DELETE_CARD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, inputDialogId, getString(com.lorvara.assets.R.string.text_deleting_card));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, inputDialogId, getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int inputDialogId) {
        // Each known id is dismissed the same way; any other id is left alone.
        switch (inputDialogId) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(inputDialogId);
                break;
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.dismissBaseDialog(inputDialogId);
                break;
            case ProgressDialogHelper.TYPE_DELETE_CARD:
                ProgressDialogHelper.Companion.dismissBaseDialog(inputDialogId);
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.dismissBaseDialog(inputDialogId);
                break;
        }
    }

    @Override
    public RechargePackagePresenter createPresenter() {
        return new RechargePackagePresenter(this);
    }

    @Override
    public void onGetRechargeSchemaSuccess(RechargeSchemaBean rechargeSchemaBean) {
        // Assumes the schema holds at least one package, since get(0) throws on an empty list.
        mRechargePackageList = rechargeSchemaBean.getData().getRechargePackage();
        mSelectedPackage = mRechargePackageList.get(0);

        // A row tap updates the selector before replacing mSelectedPackage, then redraws the whole
        // list so that only the tapped package is marked.
        mRechargePackageListAdapter = new RechargePackageListAdapter(this, mRechargePackageList, new RechargePackageListAdapter.onClickListener() {
            @Override
            public void onClick(View view, RechargePackage rechargePackage) {
                updatePaymentMethodSelector(rechargePackage);
                mSelectedPackage = rechargePackage;
                mRechargePackageListAdapter.setSelectedPackage(rechargePackage.getPackageName());
                mRechargePackageListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDetailButtonClick(View view, RechargePackage rechargePackage) {
                // Tapping the detail button does not change the package that will be paid for. With
                // no detail link, the tap opens nothing.
                if (!TextUtils.isEmpty(rechargePackage.getDetailLink())) {
                    // The web view gets the package's own link, a fixed title, no menu and no
                    // back-to-parent navigation.
                    Intent intent = new Intent(RechargePackagesActivity.this, com.lorvara.base.ui.activity.WebViewActivity.class);

                    intent.putExtra("com.lorvara.webView.url", rechargePackage.getDetailLink());
                    intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.AlertDetail));
                    intent.putExtra("com.lorvara.webView.isShowMenu", false);
                    intent.putExtra("com.lorvara.webView.isBackToParent", false);

                    startActivity(intent);
                }
            }
        });
        // Marks the first package and applies its payment rules, leaving the screen as a tap on
        // that row would.
        mRechargePackageListAdapter.setSelectedPackage(mSelectedPackage.getPackageName());

        updatePaymentMethodSelector(mSelectedPackage);

        binding.rechargePackageList.setAdapter(mRechargePackageListAdapter);
        binding.rechargePackageList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onGetRechargeSchemaEmpty() {
        // Without any package there is nothing to pay for, so the screen closes.
        showToast(getString(com.lorvara.bike.R.string.custom_error_msg));
        finish();
    }

    @Override
    public void onGetRechargeSchemaError() {
        // Any schema error closes the screen with the generic message.
        showToast(getString(com.lorvara.bike.R.string.custom_error_msg));
        finish();
    }

    @Override
    public void onGetRechargeSchemaErrorWithMsg(String outputMsg) {
        // The server message is ignored and the generic text is shown instead.
        showToast(getString(com.lorvara.bike.R.string.custom_error_msg));
        finish();
    }

    @Override
    public void onGetCardListSuccess(StripeBean stripeBean, List<String> disabledCardList) {

    }

    @Override
    public void onGetCardListEmpty() {

    }

    @Override
    public void onGetCardListCompleted() {
        // Closes only the card-list loading dialog opened in doRecharge's fallback branch.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    }

    @Override
    public void onGetCardListError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.bike.R.string.custom_error_msg));
    }

    @Override
    public void onCardSelected(StripeBean.DataBean.CardlistBean cardlistBean) {
        // The payment-in-progress dialog opens before the request for the selected card and
        // package starts.
        showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        PaymentManager.getInstance().doRechargePackage(this, mSelectedPackage.getPackageName(), mSelectedPackage.getPackageName(), cardlistBean);
    }

    @Override
    public void onDoRechargePackageCompleted() {
        dismissDialog();
    }

    @Override
    public void onDoRechargePackageSuccess(RechargePackageBean output) {
        RechargePackageBean.RechargeDetail rechargeDetail = output.getRechargeDetail();
        // Looks up a display name for the returned package in a bundled raw JSON resource. If the
        // key is absent the name stays empty; if reading it throws, the raw package name is used.
        JSONObject packagePattern = ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
        // Formats the selected package's paid amount to two decimals, not an amount from the
        // server response.
        String rechargeBalance = String.format(getString(com.lorvara.assets.R.string.text_now_money), StringUtils.getPrice(mSelectedPackage.getPaidAmount(), 2));

        String result = getString(com.lorvara.assets.R.string.PaymentSuccess);
        String packageName = "";
        if (!packagePattern.isNull(rechargeDetail.getPackageName())) {
            try {
                JSONObject rechargeDetailJsonObject = packagePattern.getJSONObject(rechargeDetail.getPackageName());
                if (!rechargeDetailJsonObject.isNull("name")) {
                    packageName = rechargeDetailJsonObject.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
                packageName = rechargeDetail.getPackageName();
            }
        }

        PaymentManager paymentManager = PaymentManager.getInstance();
        // For Google Pay, the description from the client's payment method data is appended after
        // two HTML line breaks; if the key is missing, only the JSONException is logged.
        if (paymentManager.getPaymentMethod() == "google_pay") {
            try {
                result += "<br /><br />" + getString(com.lorvara.assets.R.string.text_gpay_success_descriptive_txt, paymentManager.getGooglePayClient().getPaymentMethodData().getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result screen gets the display name, the payment method code and the formatted
        // amount, and this screen then finishes so that back does not return to it.
        jumpToResultActivity(packageName, paymentManager.getPaymentMethod(), rechargeBalance);

        finish();
    }

    @Override
    public void onDoRechargePackageError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.bike.R.string.custom_error_msg));
    }

    @Override
    public void onGetPaymeSchemaCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> output) {
        // A non-empty QR link means a charge was created. Its id is stored on PaymentManager
        // before the web view opens; an empty link closes the loading dialog with a message
        // instead.
        if (!output.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setPaymeChargeId(output.getChargeId());

            Intent intent = new Intent();
            intent.setClass(RechargePackagesActivity.this, PaymeQrWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", output.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.TopUpBalancePayMePayItem));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            dismissBaseDialog();
            showToast(getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
        }
    }

    @Override
    public void onGetPaymeSchemaError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
    }

    @Override
    public void onGetAlipayHkWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetAlipayHkWapSuccess(AlipayHkWapBean output) {
        // Same pattern as PayMe: the bill id is kept on PaymentManager and the link opens in the
        // AlipayHK web view.
        if (!output.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setAlipayHkBillId(output.getBillId());

            Intent intent = new Intent();
            intent.setClass(RechargePackagesActivity.this, AlipayHkWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", output.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.TopUpBalanceAliPayItem));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            dismissBaseDialog();
            showToast(getString(com.lorvara.assets.R.string.TopUpAliPayNoQrCode));
        }
    }

    @Override
    public void onGetAlipayHkWapError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.assets.R.string.TopUpAliPayNoQrCode));
    }

    @Override
    public void onGetWeChatPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetWeChatPayWapSuccess(WeChatPayWapBean output) {
        // The bill id goes to PaymentManager before the WeChat Pay web view opens with the
        // returned link.
        if (!output.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setWeChatPayBillId(output.getBillId());
            Intent intent = new Intent();
            intent.setClass(RechargePackagesActivity.this, WeChatPayWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", output.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.TopUpBalanceWeChatPayItem));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            dismissBaseDialog();
            showToast(getString(com.lorvara.assets.R.string.TopUpWeChatPayNoQrCode));
        }
    }

    @Override
    public void onGetWeChatPayWapError() {
        dismissBaseDialog();
        showToast(getString(com.lorvara.assets.R.string.TopUpWeChatPayNoQrCode));
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // Confirming the detail dialog starts the payment; cancelling it does nothing and leaves
        // the user on this screen.
        doRecharge();
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {

    }

    public void showPackageDetailFullscreenDialog() {
        // The dialog fragment is added over the activity content as a plain fragment with a
        // back-stack entry, so back closes it. It gets the selected package's detail link under
        // the key "url".
        FragmentManager fragmentManager = getSupportFragmentManager();
        DialogFragment packageDetailDialogFragment = new PackageDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", mSelectedPackage.getDetailLink());
        packageDetailDialogFragment.setArguments(args);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.add(android.R.id.content, packageDetailDialogFragment).addToBackStack(null).commit();
    }

    private void doRecharge() {
        // The terms checkbox is checked again here, as on the pay button, so this path also
        // requires it.
        if (binding.ckbAgreeTnc.isChecked()) {
            // Payment type "2", the package name and the amount are stored on the shared
            // PaymentManager before branching, so they are set whichever method follows.
            PaymentManager.getInstance().setPaymentType("2");
            PaymentManager.getInstance().setPackageName(mSelectedPackage.getPackageName());
            PaymentManager.getInstance().setChargeAmount(mSelectedPackage.getPaidAmount());
            // Branches on the chosen method code. google_pay starts the client's payment with the
            // amount formatted to two decimals, and payme, alipayhk and wechatpay show a loading
            // dialog and request a payment link. Any other value shows the card-list loading
            // dialog and opens the payment dialog.
            if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
                String paidAmountInDollar = StringUtils.getPrice(mSelectedPackage.getPaidAmount(), 2);
                PaymentManager.getInstance().getGooglePayClient().pay(this, paidAmountInDollar);
            } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
                showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                // The description sent with the request embeds the package's display name.
                String comment = String.format(getString(com.lorvara.assets.R.string.text_payment_payme_recharge_package_description), mSelectedPackage.getDisplayName());
                PaymentManager.getInstance().getPaymeSchema(this, mSelectedPackage.getPackageName(), mSelectedPackage.getPackageName(), mSelectedPackage.getPackageName(), comment,
                        1, mSelectedPackage.getPaidAmount(), mSelectedPackage.getPaidAmount(), true);
            } else if (PaymentManager.getInstance().getPaymentMethod() == "alipayhk") {
                showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                String comment = String.format(getString(com.lorvara.assets.R.string.text_payment_alipayhk_recharge_package_description), mSelectedPackage.getDisplayName());
                PaymentManager.getInstance().getAlipayHkWap(this, comment, mSelectedPackage.getPackageName(), mSelectedPackage.getPaidAmount(), true);
            } else if (PaymentManager.getInstance().getPaymentMethod() == "wechatpay") {
                showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                PaymentManager.getInstance().getWeChatPayWap(this, mSelectedPackage.getPackageName(), mSelectedPackage.getPaidAmount(), true, mSelectedPackage.getPackageName());
            } else {
                showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
                PaymentManager.getInstance().showPaymentDialog(this);
            }
        } else {
            // Reached only if the box was unchecked after the pay button let the dialog open.
            showToast(getString(com.lorvara.assets.R.string.text_validate_recharge_package_protocol));
        }
    }
}
