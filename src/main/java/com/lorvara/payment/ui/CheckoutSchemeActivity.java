/*
 * Runs checkout for one recharge package that arrives as JSON in the launching intent: it shows
 * the package summary, an optional subscription toggle and a list of payment methods, then charges
 * through the PaymentManager singleton. Methods without cards are built locally in
 * initPaymentMethod, and saved cards arrive asynchronously through the card-list callbacks and are
 * appended by updatePaymentMethodList. A confirmed checkout goes through doVerify, then validUser,
 * then doCheckout, which routes on the payment type stored in PaymentManager by the adapter's
 * click handler. Each PaymentManager request reports back through this activity's Success, Error
 * and Completed callbacks. Success either opens a web-view screen with a server URL or opens
 * NotificationActivity and finishes. The shared state is selectedScheme, selectedPaymentMethod and
 * isSubscribed, together with the values written into PaymentManager just before each request.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.adapter.PaymentMethodAdapter;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserStatusBean;
import com.lorvara.bike.databinding.ActivityCheckoutSchemeBinding;
import com.lorvara.bike.ui.activity.AddCardActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.GooglePayClient;
import com.lorvara.payment.PaymentContract;
import com.lorvara.payment.PaymentManager;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.payment.bean.HeroPlusWapBean;
import com.lorvara.payment.bean.OceanPayWapBean;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.bean.SparkPayWapBean;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.payment.model.PaymeSchema;
import com.lorvara.payment.model.PaymentMethod;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.Token;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Passes itself as the listener to every PaymentManager call it makes, so each interface here
 * corresponds to one request type it can start. Loading dialogs opened before a request are closed
 * in that request's Error or Completed callback.
 */
public class CheckoutSchemeActivity extends AppCompatActivity
    implements PaymentContract.GetCardListInteractor,
        PaymentContract.GetPaymeSchemaInteractor,
        PaymentContract.GetAlipayHkWapInteractor,
        PaymentContract.GetWeChatPayWapInteractor,
        PaymentContract.GetSparkPayWapInteractor,
        PaymentContract.GetOceanPayWapInteractor,
        PaymentContract.GetHeroPlusWapInteractor,
        PaymentContract.DoRechargePackageInteractor,
        PaymentContract.DoSchemeSubscriptionInteractor,
        PaymentContract.DoVerifyInteractor {

  /**
   * The value must be a JSON string that Gson can map to RechargePackage; onCreate reads it once
   * and parses it immediately.
   */
  public static final String EXTRA_CHECKOUT_SCHEME = "com.lorvara.payment.extraCheckoutScheme";

  private ActivityCheckoutSchemeBinding binding;

  /**
   * The raw JSON as received; only selectedScheme, parsed from it, is read afterwards.
   */
  String mSchemeJsonString;
  /**
   * onCreate needs the extra, because initCheckoutContent, initPaymentMethod and every payment
   * callback dereference this field without a null check.
   */
  RechargePackage selectedScheme;
  /**
   * Stays null until the user taps a method in the adapter; doCheckout refuses to pay while it is
   * null, and confirming the subscription dialog resets it to null.
   */
  PaymentMethod selectedPaymentMethod;
  /**
   * Created once in initPaymentMethod; the click lambda, the subscription dialog and
   * updatePaymentMethodList all update the same instance.
   */
  PaymentMethodAdapter paymentMethodAdapter;
  /**
   * Entries built from saved cards; it stays null until the first onGetCardListSuccess and is
   * replaced with a new list on each success.
   */
  List<PaymentMethod> paymentMethodCards;
  /**
   * Methods that need no saved card, in fixed display order; updatePaymentMethodList always puts
   * them before the cards.
   */
  List<PaymentMethod> paymentMethods;
  /**
   * Starts from the subscription checkbox but is also changed by dialog buttons, so it is the
   * value doCheckout trusts rather than the checkbox state.
   */
  boolean isSubscribed;

  /**
   * Holds only the most recent dialog from the toolbar back handler or showAlertDialog; the other
   * dialogs are created inline and never stored here.
   */
  private AlertDialog mDialog;

  double mAmount;
  DateTime mStartTime;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Views must be inflated and the scheme parsed before the init calls, because each of them
    // reads binding and selectedScheme.
    super.onCreate(savedInstanceState);
    binding = ActivityCheckoutSchemeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    mSchemeJsonString = getIntent().getStringExtra(EXTRA_CHECKOUT_SCHEME);
    selectedScheme = new Gson().fromJson(mSchemeJsonString, RechargePackage.class);
    initToolbar();
    initActions();
    initCheckoutContent();
    // Also sends the first card-list request, so saved cards appear after the static methods once
    // the callback returns.
    initPaymentMethod();

    mStartTime = DateTime.now();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Every result is handed to the Google Pay client, which decides whether it belongs to a pay
    // request started in doCheckout.
    super.onActivityResult(requestCode, resultCode, data);

    PaymentManager.getInstance()
        .getGooglePayClient()
        .onActivityResult(
            requestCode,
            resultCode,
            data,
            new GooglePayClient.OnGooglePayResultListener() {
              @Override
              public void onSuccess(Token token) {
                // A successful token is charged against the scheme's package name; the result
                // arrives in onDoRechargePackageSuccess or onDoRechargePackageError.
                PaymentManager.getInstance()
                    .doRechargePackageByToken(
                        CheckoutSchemeActivity.this, selectedScheme.getPackageName(), token);
              }

              @Override
              public void onFailure() {}
            });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Runs on every resume, including the first one after onCreate, so a card added in
    // AddCardActivity shows up when the user returns.
    getStripeCardList();
  }

  @Override
  public void onGetCardListSuccess(StripeBean response, List<String> cards) {
    // A fresh list on each success means repeated requests replace the saved cards instead of
    // duplicating them.
    paymentMethodCards = new ArrayList<>();
    response
        .getData()
        .getCardlist()
        .forEach(
            LocoUtils.withCounter(
                (card, index) -> {
                  // Stripe brand names can contain spaces while the CardBrand constants do not, so
                  // "American Express" becomes "AmericanExpress" before the lookup. A name with no
                  // matching constant uses CardBrand.Unknown.
                  CardBrand cardBrand;
                  try {
                    cardBrand = CardBrand.valueOf(card.getBrand().replace(" ", ""));
                  } catch (IllegalArgumentException e) {
                    cardBrand = CardBrand.Unknown;
                  }
                  // The type "stripe_card" matches none of the literals tested in doCheckout, so a
                  // selected card always reaches the final branch that calls doRechargePackage
                  // with the card. The card id is the value the adapter uses to highlight the
                  // selection.
                  PaymentMethod paymentMethod =
                      new PaymentMethod(
                          cardBrand.getIcon(),
                          cards.get(index.intValue()),
                          null,
                          card.getId(),
                          "stripe_card",
                          true);
                  // Keeps the server card object so doCheckout can pass it to doRechargePackage or
                  // doSchemeSubscription.
                  paymentMethod.setCard(card);
                  paymentMethodCards.add(paymentMethod);
                }));
  }

  @Override
  public void onGetCardListError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    Toast.makeText(this, getString(com.lorvara.assets.R.string.text_error_unknown_reason), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onGetCardListCompleted() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    updatePaymentMethodList();
  }

  @Override
  public void onGetCardListEmpty() {}

  @Override
  public void onDoRechargePackageSuccess(RechargePackageBean response) {
    RechargePackageBean.RechargeDetail rechargeDetail = response.getRechargeDetail();
    JSONObject recharge_package =
        ResourceUtils.getJsonObject(this, com.lorvara.bike.R.raw.recharge_package);
    String packageName = "";
    // getPrice with 2 gives two decimals, and the result is then placed into the currency format
    // string.
    String price =
        String.format(
            getString(com.lorvara.assets.R.string.text_now_money),
            StringUtils.getPrice(selectedScheme.getPaidAmount(), 2));
    String hintDescription = getString(com.lorvara.assets.R.string.PaymentSuccess);

    if (!recharge_package.isNull(rechargeDetail.getPackageName())) {
      try {
        JSONObject data = recharge_package.getJSONObject(rechargeDetail.getPackageName());

        if (!data.isNull("name")) {
          packageName = data.getString("name");
        }
      } catch (Exception e) {
        e.printStackTrace();
        packageName = rechargeDetail.getPackageName();
      }
    }

    PaymentManager paymentManager = PaymentManager.getInstance();
    if (paymentManager.getPaymentMethod() == "google_pay") {
      try {
        hintDescription +=
            "<br /><br />"
                + getString(
                    com.lorvara.assets.R.string.text_gpay_success_descriptive_txt,
                    paymentManager
                        .getGooglePayClient()
                        .getPaymentMethodData()
                        .getString("description"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    jumpToResultActivity(selectedScheme.getDisplayName(), selectedPaymentMethod.getType(), price);
    finish();
  }

  @Override
  public void onDoRechargePackageError() {
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.text_error_unknown_reason));
  }

  @Override
  public void onDoRechargePackageCompleted() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
  }

  @Override
  public void onDoSchemeSubscriptionSuccess(RechargePackageBean response) {
    RechargePackageBean.RechargeDetail rechargeDetail = response.getRechargeDetail();

    String packageName =
        String.format(
            getString(com.lorvara.assets.R.string.text_tv_package_name_subscription_format),
            selectedScheme.getDisplayName());
    String price =
        String.format(
            getString(com.lorvara.assets.R.string.text_now_money),
            StringUtils.getPrice(selectedScheme.getPaidAmount(), 2));

    jumpToResultActivity(packageName, selectedPaymentMethod.getType(), price);
    finish();
  }

  @Override
  public void onDoSchemeSubscriptionError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.text_error_unknown_reason));
  }

  @Override
  public void onDoSchemeSubscriptionCompleted() {}

  @Override
  public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> response) {
    if (!response.getQrCodeLink().isEmpty()) {
      PaymentManager.getInstance().setPaymeChargeId(response.getChargeId());
      Intent intent = new Intent();
      intent.setClass(this, PaymeQrWebViewActivity.class);
      // These three extra keys are the ones every web-view launch in this activity uses: URL,
      // toolbar title and menu visibility.
      intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.TopUpBalancePayMePayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      // The failure path closes the two dialogs doCheckout opened for this request; the card-list
      // dialog is left as it is.
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
    }
  }

  @Override
  public void onGetPaymeSchemaError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
  }

  @Override
  public void onGetPaymeSchemaCompleted() {
    dismissBaseDialog();
  }

  @Override
  public void onGetAlipayHkWapSuccess(AlipayHkWapBean response) {
    if (!response.getQrCodeLink().isEmpty()) {
      PaymentManager.getInstance().setAlipayHkBillId(response.getBillId());
      Intent intent = new Intent();
      intent.setClass(this, AlipayHkWapWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.TopUpBalanceAliPayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpAliPayNoQrCode));
    }
  }

  @Override
  public void onGetAlipayHkWapError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpAliPayNoQrCode));
  }

  @Override
  public void onGetAlipayHkWapCompleted() {
    dismissBaseDialog();
  }

  @Override
  public void onGetWeChatPayWapSuccess(WeChatPayWapBean response) {
    if (!response.getQrCodeLink().isEmpty()) {
      // Unlike the other web-checkout callbacks, this one stores two values, the id and the bill
      // id, before launching the web view.
      PaymentManager.getInstance().setWeChatPayId(response.getId());
      PaymentManager.getInstance().setWeChatPayBillId(response.getBillId());
      Intent intent = new Intent();
      intent.setClass(this, WeChatPayWapWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.TopUpBalanceWeChatPayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpWeChatPayNoQrCode));
    }
  }

  @Override
  public void onGetWeChatPayWapError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpWeChatPayNoQrCode));
  }

  @Override
  public void onGetWeChatPayWapCompleted() {
    dismissBaseDialog();
  }

  @Override
  public void onGetSparkPayWapSuccess(SparkPayWapBean response) {
    if (response.getData().getAsJsonObject().has("cashier_url")) {
      String qrCodeUrl = response.getData().getAsJsonObject().get("cashier_url").getAsString();
      PaymentManager.getInstance().setSparkPayBillId(response.getBillId());
      Intent intent = new Intent();
      intent.setClass(this, SparkPayWalletWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", qrCodeUrl);
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.TopUpBalanceSparkpayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpSparkpayPayfailure));
    }
  }

  @Override
  public void onGetSparkPayWapError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpSparkpayPayfailure));
  }

  @Override
  public void onGetSparkPayWapCompleted() {
    dismissBaseDialog();
  }

  @Override
  public void onGetOceanPayWapSuccess(OceanPayWapBean response) {
    // The URL is used only when the "url" key exists and holds a non-empty string. For example, a
    // data object of {"url": ""} falls through to the failure toast.
    if (response.getData().getAsJsonObject().has("url")
        && !response.getData().getAsJsonObject().get("url").getAsString().isEmpty()) {
      String qrCodeUrl = response.getData().getAsJsonObject().get("url").getAsString();
      PaymentManager.getInstance().setOceanPayBillId(response.getBillId());
      Intent intent = new Intent();
      intent.setClass(this, OceanPayWalletWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", qrCodeUrl);
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.TopUpBalanceOctopusItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpOctopusPayfailure));
    }
  }

  @Override
  public void onGetOceanPayWapError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpOctopusPayfailure));
  }

  @Override
  public void onGetOceanPayWapCompleted() {
    dismissBaseDialog();
  }

  @Override
  public void onGetHeroPlusWapSuccess(HeroPlusWapBean response) {
    // qrCodeUrl stays null when the redirect URL is null or empty, and that sends control to the
    // failure branch below.
    String qrCodeUrl = null;
    if (response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty()) {
      qrCodeUrl = response.getRedirectUrl();
    }
    if (qrCodeUrl != null) {
      PaymentManager.getInstance().setHeroPlusBillId(response.getBillId());
      Intent intent = new Intent();
      intent.setClass(this, HeroPlusWapWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", qrCodeUrl);
      intent.putExtra(
          "com.lorvara.webView.toolbarTitle",
          getString(com.lorvara.assets.R.string.topUpBalanceCreditDebitItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);
      startActivity(intent);
    } else {
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
      ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      dismissBaseDialog();
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.topUpCreditDebitfailure));
    }
  }

  @Override
  public void onGetHeroPlusWapError() {
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
    dismissBaseDialog();
    LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.topUpCreditDebitfailure));
  }

  @Override
  public void onGetHeroPlusWapCompleted() {
    dismissBaseDialog();
  }

  /**
   * Back navigation asks for confirmation. The dialog is kept in mDialog, so dismissBaseDialog
   * calls from payment callbacks can close it too.
   */
  private void initToolbar() {
    binding.toolbar.setTitle(getString(com.lorvara.assets.R.string.PlanDetailTitle));
    binding.toolbar.setNavigationOnClickListener(
        v -> {
          MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
          builder.setMessage(com.lorvara.assets.R.string.PlanAlertBoxQuitHint);
          builder.setPositiveButton(
              com.lorvara.assets.R.string.AlertConfirm,
              (dialog, which) -> {
                dialog.dismiss();
                // Only the positive button leaves the screen; cancel keeps the checkout in place.
                finish();
              });
          builder.setNegativeButton(
              com.lorvara.assets.R.string.AlertCancel, (dialog, which) -> dialog.dismiss());
          mDialog = builder.create();
          mDialog.show();
        });
  }

  private void initActions() {
    // Opens the fixed terms page in the shared web-view activity. isBackToParent false is passed
    // the same way for every info page here.
    binding.tncLink.setOnClickListener(
        l -> {
          Intent webIntent = new Intent(this, WebViewActivity.class);
          webIntent.putExtra("com.lorvara.webView.url", "https://app.example/bike/tnc?inapp=1#tnc");
          webIntent.putExtra(
              "com.lorvara.webView.toolbarTitle",
              getString(com.lorvara.assets.R.string.ValidateLinkTitle));
          webIntent.putExtra("com.lorvara.webView.isShowMenu", false);
          webIntent.putExtra("com.lorvara.webView.isBackToParent", false);
          startActivity(webIntent);
        });

    // The isPayWell feature flag switches the agreement sentence, shows a second link, and shows
    // the opt-in checkbox that doCheckout reads when the flag is on.
    if (LocoUtils.getAllowedFeatures().isPayWell()) {
      String wholeTncSentence =
          getString(com.lorvara.assets.R.string.UserAgreementHint)
              + " "
              + getString(com.lorvara.assets.R.string.PayWellUserAgreementHint);
      binding.tvAgreeTnc.setText(wholeTncSentence);
      binding.tncLinkPayWell.setOnClickListener(
          l -> {
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra(
                "com.lorvara.webView.url", "https://app.example/bike/campaign/paywell-2024");
            webIntent.putExtra(
                "com.lorvara.webView.toolbarTitle",
                getString(com.lorvara.assets.R.string.PayWellUserAgreement));
            webIntent.putExtra("com.lorvara.webView.isShowMenu", false);
            webIntent.putExtra("com.lorvara.webView.isBackToParent", false);
            startActivity(webIntent);
          });
      binding.tncLinkPayWell.setVisibility(View.VISIBLE);
      binding.payWellOptInContainer.setVisibility(View.VISIBLE);
    } else {
      binding.tvAgreeTnc.setText(com.lorvara.assets.R.string.text_tv_package_protocol_tnc);
      binding.tncLinkPayWell.setVisibility(View.GONE);
      binding.payWellOptInContainer.setVisibility(View.GONE);
    }

    // Shows an up arrow once the view has scrolled at all (scrollY of 1 is enough) and a down
    // arrow while part of the payment methods is still below the viewport.
    binding.scrollView.setOnScrollChangeListener(
        (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
          // diff is the distance from the visible bottom to the end of the payment methods. For
          // example, a container bottom of 1800 with view height 1200 and scrollY 600 gives 0.
          // Content shorter than the viewport gives a negative diff, so the down arrow is
          // hidden.
          int diff = binding.paymentMethodContainer.getBottom() - (v.getHeight() + scrollY);
          if (scrollY > 0) {
            binding.icScrollUp.setVisibility(View.VISIBLE);
          } else {
            binding.icScrollUp.setVisibility(View.GONE);
          }

          if (diff <= 0) {
            // the payment method container ends at or above the visible bottom
            binding.icScrollDown.setVisibility(View.GONE);
          } else {
            binding.icScrollDown.setVisibility(View.VISIBLE);
          }
        });
  }

  /**
   * Fills the summary from selectedScheme and decides whether the subscription option appears. It
   * also attaches the confirm dialog that starts verification.
   */
  private void initCheckoutContent() {
    binding.paymentSummaryTitle.setText(selectedScheme.getDisplayName());
    binding.paymentSummaryDescription.setText(selectedScheme.getDescription());
    // The summary uses the one-argument getPrice, while the total below asks for two decimals, so
    // the two amounts can be formatted differently.
    binding.paymentSummaryAmount.setText(
        String.format(
            getString(com.lorvara.assets.R.string.string_format_price),
            StringUtils.getPrice(selectedScheme.getPaidAmount())));
    // The whole summary container becomes clickable only when the scheme has a detail link;
    // otherwise only the indicator is hidden and no listener is set.
    if (selectedScheme.getDetailLink() != null) {
      binding.paymentSummaryDetailLink.setVisibility(View.VISIBLE);
      binding.paymentSummaryContainer.setOnClickListener(
          l -> {
            Intent webIntent = new Intent(this, WebViewActivity.class);
            webIntent.putExtra("com.lorvara.webView.url", selectedScheme.getDetailLink());
            webIntent.putExtra(
                "com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.AlertDetail));
            webIntent.putExtra("com.lorvara.webView.isShowMenu", false);
            webIntent.putExtra("com.lorvara.webView.isBackToParent", false);
            startActivity(webIntent);
          });
    } else {
      binding.paymentSummaryDetailLink.setVisibility(View.GONE);
    }

    AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();
    // The subscription option needs all three: the subscription feature flag, a price id on the
    // scheme, and the flag for payment-method support. Otherwise isSubscribed is forced to false
    // and the section is hidden.
    if (allowedFeaturesBean.isAllowSubscription()
        && selectedScheme.getPriceId() != null
        && allowedFeaturesBean.isPaymentMethodSupportSubscription()) {
      isSubscribed = true;
      // The string resource uses MessageFormat placeholders: {0} receives the expiry days and {1}
      // the price at two decimals.
      binding.paymentSubscriptionDescription.setText(
          MessageFormat.format(
              getString(com.lorvara.assets.R.string.text_subscription_description),
              selectedScheme.getRechargeExpiryDays(),
              StringUtils.getPrice(selectedScheme.getPaidAmount(), 2)));
      // The box starts checked to match isSubscribed being true, so subscription is opt-out.
      binding.paymentSubscriptionCheckbox.setChecked(true);

      binding.paymentSubscriptionCheckbox.setOnClickListener(
          l -> {
            if (binding.paymentSubscriptionCheckbox.isChecked()) {
              // Ticking the box while a method without subscription support is selected asks what
              // to do first. Cancel unticks it again; Continue keeps the subscription and clears
              // the selection, so the user has to pick a supporting method.
              if (selectedPaymentMethod != null && !selectedPaymentMethod.isSupportSubscribe()) {
                new MaterialAlertDialogBuilder(this)
                    .setMessage(com.lorvara.assets.R.string.PlanAlertBoxCreditCardSubscribeHint)
                    .setNegativeButton(
                        com.lorvara.assets.R.string.AlertCancel,
                        (dialog, which) -> {
                          isSubscribed = false;
                          binding.paymentSubscriptionCheckbox.setChecked(false);
                          dialog.dismiss();
                        })
                    .setPositiveButton(
                        com.lorvara.assets.R.string.AlertContinue,
                        (dialog, which) -> {
                          isSubscribed = true;
                          selectedPaymentMethod = null;
                          paymentMethodAdapter.setSelected(null);
                          paymentMethodAdapter.notifyDataSetChanged();
                          dialog.dismiss();
                        })
                    .create()
                    .show();
              } else {
                isSubscribed = binding.paymentSubscriptionCheckbox.isChecked();
              }
            } else {
              // Unticking never needs confirmation.
              isSubscribed = false;
            }
          });

      binding.paymentSubscription.setVisibility(View.VISIBLE);
    } else {
      isSubscribed = false;
      binding.paymentSubscription.setVisibility(View.GONE);
    }

    binding.paymentTotalAmount.setText(
        String.format(
            getString(com.lorvara.assets.R.string.string_format_price),
            StringUtils.getPrice(selectedScheme.getPaidAmount(), 2)));
    // Payment starts only after this confirm dialog; confirming calls doVerify, and the checkout
    // itself waits for validUser.
    binding.buttonCheckout.setOnClickListener(
        v ->
            new MaterialAlertDialogBuilder(this)
                .setTitle(com.lorvara.assets.R.string.ConfirmToPay)
                .setMessage(com.lorvara.assets.R.string.PlanAlertConfirmPaymentMessage)
                .setNegativeButton(
                    com.lorvara.assets.R.string.AlertCancel, ((dialog, which) -> dialog.dismiss()))
                .setPositiveButton(
                    com.lorvara.assets.R.string.AlertConfirm,
                    ((dialog, which) -> {
                      doVerify();
                      dialog.dismiss();
                    }))
                .create()
                .show());
  }

  /**
   * Only starts the user-status check. validUser continues to doCheckout, invalidUser shows a
   * reason, and onDoVerifyError does nothing.
   */
  private void doVerify() {
    PaymentManager.getInstance().doVerify(this);
  }

  @Override
  public void validUser(UserStatusBean bean) {
    doCheckout();
  }

  /**
   * A message of exactly "have charge before" keeps the duplicate-payment text; any other message
   * gets the generic invalid-charge text.
   */
  @Override
  public void invalidUser(UserStatusBean bean) {
    String message = getString(com.lorvara.assets.R.string.PlanAlertDuplicatePaymentRemind);
    if (!bean.getMsg().equals("have charge before")) {
      message = getString(com.lorvara.assets.R.string.text_message_check_charge_invalid);
    }
    new MaterialAlertDialogBuilder(this)
        .setTitle(com.lorvara.assets.R.string.PlanAlertFailPaymentRemind)
        .setMessage(message)
        .setPositiveButton(
            com.lorvara.assets.R.string.AlertConfirm, (dialog, which) -> dialog.dismiss())
        .create()
        .show();
  }

  @Override
  public void onDoVerifyError() {}

  /**
   * Builds the payment methods that need no saved card, wires the adapter, then asks for saved
   * cards. Each method's type string is later matched in doCheckout.
   */
  private void initPaymentMethod() {
    AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();
    boolean supportAddCreditCard = allowedFeaturesBean.isSupportAddCreditCard();
    binding.addCreditCard.setVisibility(supportAddCreditCard ? View.VISIBLE : View.GONE);
    // When adding cards is not allowed, any existing card entries are dropped, but only if the
    // list exists and is not empty.
    if (!supportAddCreditCard && paymentMethodCards != null && paymentMethodCards.size() > 0) {
      paymentMethodCards.clear();
    }
    if (supportAddCreditCard) {
      binding.addCreditCard.setOnClickListener(
          v -> startActivity(new Intent(this, AddCardActivity.class)));
    }
    paymentMethods = new ArrayList<>();
    // This entry also needs selectedScheme.getIris() to be positive, so a scheme with 0 never
    // offers it even when the flag is on.
    if (allowedFeaturesBean.isPaymentSparkPay() && selectedScheme.getIris() > 0) {
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.logo_spark_pay,
              this.getString(com.lorvara.assets.R.string.text_payment_method_name_spark_pay),
              null,
              "spark_pay",
              "spark_pay",
              false));
    }

    if (allowedFeaturesBean.isPaymentOceanPay()) {
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.logo_octopus,
              this.getString(com.lorvara.assets.R.string.text_payment_method_name_octopus),
              null,
              "ocean_pay",
              "ocean_pay",
              false));
    }

    if (allowedFeaturesBean.isPaymentPayMe()) {
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.logo_payme,
              this.getString(com.lorvara.assets.R.string.text_payment_method_name_payme),
              null,
              "payme",
              "payme",
              false));
    }
    if (allowedFeaturesBean.isPaymentWechatPay()) {
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.logo_wechat_pay,
              this.getString(com.lorvara.assets.R.string.text_payment_method_name_wechat_pay_fps),
              null,
              "wechatpay",
              "wechatpay",
              false));
    }
    if (allowedFeaturesBean.isPaymentAlipayHk()) {
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.logo_alipay_hk,
              this.getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk),
              null,
              "alipayhk",
              "alipayhk",
              false));
    }
    // This method carries the brand codes listed here and uses the longer constructor with the
    // extra true flag and the brand list; its type "hero_plus" routes to getHeroPlusWap.
    if (allowedFeaturesBean.isPaymentHeroplus()) {
      List<String> heroBrands = new ArrayList<>();
      heroBrands.add("visa");
      heroBrands.add("mastercard");
      heroBrands.add("unionpay");
      heroBrands.add("amex");
      heroBrands.add("jcb");
      paymentMethods.add(
          new PaymentMethod(
              com.lorvara.bike.R.drawable.ic_credit_card_24,
              this.getString(com.lorvara.assets.R.string.textPaymentMethodNameCreditDebit),
              null,
              "hero_plus",
              "hero_plus",
              false,
              true,
              heroBrands));
    }

    paymentMethodAdapter =
        new PaymentMethodAdapter(
            this,
            paymentMethods,
            (view, paymentMethod) -> {
              // Choosing a method without subscription support while subscribed asks first.
              // Continue turns subscription off and selects the method; Cancel keeps the previous
              // selection and the subscription.
              if (isSubscribed && !paymentMethod.isSupportSubscribe()) {

                new MaterialAlertDialogBuilder(this)
                    .setMessage(
                        String.format(
                            getString(com.lorvara.assets.R.string.PlanAlertBoxSubscribeHint),
                            paymentMethod.getTitle()))
                    .setNegativeButton(
                        com.lorvara.assets.R.string.AlertCancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(
                        com.lorvara.assets.R.string.AlertContinue,
                        (dialog, which) -> {
                          isSubscribed = false;
                          binding.paymentSubscriptionCheckbox.setChecked(false);
                          selectedPaymentMethod = paymentMethod;
                          // The type is written to PaymentManager on selection, because doCheckout
                          // routes on PaymentManager.getPaymentMethod() and not on
                          // selectedPaymentMethod.
                          PaymentManager.getInstance().setPaymentMethod(paymentMethod.getType());
                          // The adapter highlights by value, which is the card id for saved cards
                          // and the type string for the other methods.
                          paymentMethodAdapter.setSelected(selectedPaymentMethod.getValue());
                          paymentMethodAdapter.notifyDataSetChanged();
                          dialog.dismiss();
                        }).create().show();

              } else {
                selectedPaymentMethod = paymentMethod;
                PaymentManager.getInstance().setPaymentMethod(paymentMethod.getType());
                paymentMethodAdapter.setSelected(selectedPaymentMethod.getValue());
                paymentMethodAdapter.notifyDataSetChanged();
              }
            });
    binding.paymentMethodsRecycler.setAdapter(paymentMethodAdapter);
    binding.paymentMethodsRecycler.setLayoutManager(new LinearLayoutManager(this));

    // When the stripe flag is off, getStripeCardList sends no request, and the adapter keeps the
    // list given to its constructor.
    getStripeCardList();
  }

  /**
   * The false argument is passed to getCardList the same way on every call here; results come back
   * through the GetCardList callbacks.
   */
  private void getStripeCardList() {
    if (LocoUtils.getAllowedFeatures().isPaymentStripe()) {
      PaymentManager.getInstance().getCardList(this, false);
    }
  }

  /**
   * Builds a new list with non-card methods first and cards after, so neither source list is
   * handed to the adapter. For example, 3 methods plus 2 cards notify the range 0 to 4.
   */
  private void updatePaymentMethodList() {
    List<PaymentMethod> list = new ArrayList<>();
    list.addAll(paymentMethods);
    list.addAll(paymentMethodCards);
    paymentMethodAdapter.setPaymentMethods(list);
    paymentMethodAdapter.notifyItemRangeChanged(0, list.size());
  }

  /**
   * Requires the terms checkbox, then a selected method, before any request. The package name and
   * amount are written to PaymentManager before the request for the chosen path is sent.
   */
  private void doCheckout() {
    if (!binding.checkboxAgreeTnc.isChecked()) {
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.text_validate_package_protocol));
      return;
    }

    if (selectedPaymentMethod != null) {
      // Shown for every path, including subscription; the web-checkout paths add a
      // TYPE_TEXT_LOADING dialog on top of it.
      showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
      // The PayWell values are set only when the feature is on; when it is off, whatever
      // PaymentManager already holds is left unchanged.
      if (LocoUtils.getAllowedFeatures().isPayWell()) {
        PaymentManager.getInstance().setPayWell(true);
        PaymentManager.getInstance().setPayWellOptIn(binding.checkboxOptInPayWell.isChecked());
      }
      PaymentManager.getInstance().setPackageName(selectedScheme.getPackageName());
      PaymentManager.getInstance().setChargeAmount(selectedScheme.getPaidAmount());
      // The subscription path always passes the selected method's card, whatever type was
      // selected.
      if (isSubscribed) {
        Timber.d("Subscription with card ID: %s", selectedPaymentMethod.getCard().getId());
        PaymentManager.getInstance()
            .doSchemeSubscription(
                this,
                selectedScheme.getPackageName(),
                selectedScheme.getPriceId(),
                selectedPaymentMethod.getCard());
      } else {
        // Every one-off payment from this screen sets the payment type "2" before routing.
        PaymentManager.getInstance().setPaymentType("2");
        // Google Pay gets the price as a two-decimal string, and its outcome returns through
        // onActivityResult.
        if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
          String price = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
          PaymentManager.getInstance().getGooglePayClient().pay(this, price);
        } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          // The package name fills three argument positions, the paid amount two, and the literal
          // 1 and true are passed the same way on every call.
          PaymentManager.getInstance()
              .getPaymeSchema(
                  this,
                  selectedScheme.getPackageName(),
                  selectedScheme.getPackageName(),
                  selectedScheme.getPackageName(),
                  String.format(
                      getString(
                          com.lorvara.assets.R.string.text_payment_payme_recharge_package_description),
                      selectedScheme.getDisplayName()),
                  1,
                  selectedScheme.getPaidAmount(),
                  selectedScheme.getPaidAmount(),
                  true);
        } else if (PaymentManager.getInstance().getPaymentMethod() == "alipayhk") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          PaymentManager.getInstance()
              .getAlipayHkWap(
                  this,
                  String.format(
                      getString(
                          com.lorvara.assets.R.string
                              .text_payment_alipayhk_recharge_package_description),
                      selectedScheme.getDisplayName()),
                  selectedScheme.getPackageName(),
                  selectedScheme.getPaidAmount(),
                  true);
        } else if (PaymentManager.getInstance().getPaymentMethod() == "wechatpay") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          PaymentManager.getInstance()
              .getWeChatPayWap(
                  this,
                  selectedScheme.getPackageName(),
                  selectedScheme.getPaidAmount(),
                  true,
                  selectedScheme.getPackageName());
        } else if (PaymentManager.getInstance().getPaymentMethod() == "spark_pay") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          PaymentManager.getInstance()
              .getSparkPayWap(
                  this,
                  selectedScheme.getPackageName(),
                  selectedScheme.getPaidAmount(),
                  true,
                  selectedScheme.getPackageName());
        } else if (PaymentManager.getInstance().getPaymentMethod() == "ocean_pay") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          PaymentManager.getInstance()
              .getOceanPayWap(
                  this,
                  selectedScheme.getPackageName(),
                  selectedScheme.getPaidAmount(),
                  true,
                  selectedScheme.getPackageName());
        } else if (PaymentManager.getInstance().getPaymentMethod() == "hero_plus") {
          showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
          PaymentManager.getInstance()
              .getHeroPlusWap(
                  this,
                  selectedScheme.getPackageName(),
                  selectedScheme.getPaidAmount(),
                  true,
                  selectedScheme.getPackageName());
        } else {
          // Any type not matched above, such as "stripe_card", is charged directly as a package
          // recharge with the selected card.
          PaymentManager.getInstance()
              .doRechargePackage(
                  this, selectedScheme.getPackageName(), selectedScheme.getPackageName(), selectedPaymentMethod.getCard());
        }
      }
    } else {
      // Reached when no method has been tapped since the screen opened, or after the subscription
      // dialog cleared the selection.
      LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.PaymentBottomInfo));
    }
  }

  /**
   * Maps each loading type to its message; an unknown type shows nothing.
   */
  public void showProgressDialog(int loadingType) {
    switch (loadingType) {
      case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
        ProgressDialogHelper.Companion.showProgressMVPDialog(
            this, ProgressDialogHelper.TYPE_PAYMENT_METHOD, getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
        break;
      case ProgressDialogHelper.TYPE_DO_PAYMENT:
        ProgressDialogHelper.Companion.showProgressMVPDialog(
            this, ProgressDialogHelper.TYPE_DO_PAYMENT, getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
        break;
      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.showProgressMVPDialog(
            this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
        break;

      default:
        break;
    }
  }

  private void showAlertDialog(String message) {
    showAlertDialog(null, message);
  }

  /**
   * A null or empty title is left out, so the dialog shows only the message and one confirm
   * button.
   */
  public void showAlertDialog(String title, String message) {
    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
    if (!TextUtils.isEmpty(title)) {
      builder.setTitle(title);
    }
    builder.setMessage(message);

    builder.setPositiveButton(
        com.lorvara.assets.R.string.AlertConfirm, (dialog, which) -> dialog.dismiss());

    // Overwrites the stored reference without dismissing the previous dialog, so dismissBaseDialog
    // can only close the newest one.
    mDialog = builder.create();
    mDialog.show();
  }

  /**
   * Does nothing until one of the stored dialogs has been created; dismissing a dialog that is
   * already closed has no further effect.
   */
  public void dismissBaseDialog() {
    if (mDialog != null) {
      mDialog.dismiss();
    }
  }

  public void dismissDialog() {}

  /**
   * Passes the display name, method type and formatted price under these three keys; the callers
   * call finish right after this.
   */
  public void jumpToResultActivity(String packageName, String paymentMethod, String price) {
    Intent intent = new Intent(this, NotificationActivity.class);
    intent.putExtra("selectedScheme", packageName);
    intent.putExtra("selectedPaymentMethod", paymentMethod);
    intent.putExtra("priceString", price);
    startActivity(intent);
  }
}
