/*
 * Recharge screen that asks the presenter for a recharge schema, shows it either as a package list
 * or as a grid of amount options, and starts a top-up through the PaymentManager singleton with
 * the method chosen in the payment selector. initRVRecharge picks the mode from the
 * recharge-packages feature flag and whether the first JSON entry has a "package" key. It fills
 * mSelectedPackage and selectedRechargeSum, which the recharge button, onCardSelected, the Google
 * Pay result and onDoRechargeSuccess all read later. Each payment path shows a progress dialog
 * first. The matching Completed or Error callback closes it, or a web view is opened with the
 * returned link. A successful recharge opens the result screen and finishes this activity.
 */
package com.lorvara.bike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.lorvara.assets.R;
import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.adapter.RechargePackageListAdapter;
import com.lorvara.bike.adapter.RechargeRVAdapter;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargeOption;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargeSchemaBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityRechargeBinding;
import com.lorvara.bike.iview.IRechargeView;
import com.lorvara.bike.presenter.RechargePresenter;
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
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.stripe.android.model.Token;

import java.util.List;

import org.json.JSONException;

/**
 * PaymentManager calls take this activity as their first argument, so its replies for card lists,
 * PayMe schema, Alipay HK and WeChat Pay links and recharge results come back through the
 * interactor callbacks below.
 */
public class RechargeActivity extends BaseMvpActivity<IRechargeView, RechargePresenter>
  implements IRechargeView, PaymentContract.MainView,
  PaymentContract.GetCardListInteractor,
  PaymentContract.GetPaymeSchemaInteractor,
  PaymentContract.GetAlipayHkWapInteractor,
  PaymentContract.GetWeChatPayWapInteractor,
  PaymentContract.DoRechargeInteractor {

  ActivityRechargeBinding binding;
  private String selectedCardId;

  /**
   * Fallback amount used until a package list or an option list arrives.
   */
  private float selectedRechargeSum = 50;

  /**
   * Decides which payment methods are offered. initPaymentMethodSelector sets the starting state,
   * and each package tap in initRVRecharge changes it again.
   */
  PaymentMethodSelector paymentMethodSelector;

  /**
   * Stays null in the old option mode and until a package list has loaded. When it is non-null and
   * the feature flag is on, the button and onCardSelected take the package branch.
   */
  RechargePackage mSelectedPackage;

  /**
   * Kept as a field because the row click listener created with it calls back into the same
   * adapter to move the highlight.
   */
  RechargePackageListAdapter mRechargePackageListAdapter;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityRechargeBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    this.initToolBarWithBackAction(binding.toolbarRecharge, getString(R.string.text_toolbar_recharge));

    // Must run after setContentView, because the selector looks up its container view in the
    // inflated layout.
    this.initPaymentMethodSelector();
    // Starts the schema request. The list, the button and the selection defaults are only set once
    // onGetRechargeSchemaSuccess runs.
    this.initActions();
  }

  @Override
  public RechargePresenter createPresenter() {
    return new RechargePresenter(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result goes to the Google Pay client. A token it accepts becomes a doRecharge
    // call, whose outcome arrives in onDoRechargeSuccess or onDoRechargeError.
    PaymentManager.getInstance().getGooglePayClient().onActivityResult(requestCode, resultCode, data, new GooglePayClient.OnGooglePayResultListener() {
      @Override
      public void onSuccess(Token token) {
        // Google Pay always recharges with selectedRechargeSum, even on the package path. That
        // value follows the selected package.
        PaymentManager.getInstance().doRecharge(RechargeActivity.this, String.valueOf(selectedRechargeSum), token);
      }

      // A failed or cancelled Google Pay sheet leaves the screen as it is, with no toast and no
      // dialog change.
      @Override
      public void onFailure() {
      }
    });
  }

  private void initPaymentMethodSelector() {
    // The container id comes from the bike module's R, not from the imported assets R that
    // supplies the strings.
    paymentMethodSelector = new PaymentMethodSelector(this, this.findViewById(com.lorvara.bike.R.id.payment_method_selector_container));

    // Starting set: PayMe and Alipay HK on, WeChat Pay off. A tap on any package other than
    // "deposit" restores the same set.
    paymentMethodSelector.setPayMeEnabled(true);
    paymentMethodSelector.setAlipayhkEnabled(true);
    paymentMethodSelector.setWeChatPayEnabled(false);
  }

  private void initActions() {
    // 请求充值列表信息
    getPresenter().getSchema(this.getHeaderContent());

    binding.tvRechargeProtocol.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Opens the terms page in the in-app web view, titled with the validate-link string.
        RechargeActivity.this.jumpToWebView(RechargeActivity.this.getString(R.string.ValidateLinkTitle), "https://rental.example/bike/tnc?inapp=1#deposit", false);
      }
    });

    // 充值按钮
    binding.btnRechargeNow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A recharge starts only when the terms checkbox is ticked; otherwise the toast at the end
        // is the only effect.
        if (binding.ckbAgreeTnc.isChecked()) {
          // 使用充值卡券新版
          if (LocoUtils.getAllowedFeatures().isRechargePackages2022() && mSelectedPackage != null) {
            // Payment type "1" and the charge amount are stored on the singleton before dispatch,
            // in both the package and the amount branches, so later PaymentManager steps can read
            // them.
            PaymentManager.getInstance().setPaymentType("1");
            PaymentManager.getInstance().setPackageName(mSelectedPackage.getPackageName());
            PaymentManager.getInstance().setChargeAmount(mSelectedPackage.getPaidAmount());

            // The method string read from PaymentManager is compared with four literals in turn.
            // Any other value, including one not yet chosen, falls through to the payment dialog.
            if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
              // The package branch formats paidAmount through StringUtils.getPrice with 2. The
              // amount branch passes String.valueOf instead, which for 50 gives "50.0".
              String chargeAmount = StringUtils.getPrice(mSelectedPackage.getPaidAmount(), 2);
              PaymentManager.getInstance().getGooglePayClient().pay(RechargeActivity.this, chargeAmount);

            } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // The package name fills all three identifier arguments, and the description is
              // built from the display name. The final true marks the package path, while the
              // amount path passes false.
              PaymentManager.getInstance().getPaymeSchema(
                RechargeActivity.this,
                mSelectedPackage.getPackageName(),
                mSelectedPackage.getPackageName(),
                mSelectedPackage.getPackageName(),
                String.format(getString(R.string.text_payment_payme_recharge_package_description), mSelectedPackage.getDisplayName()),
                1,
                mSelectedPackage.getPaidAmount(),
                mSelectedPackage.getPaidAmount(),
                true
              );
            } else if (PaymentManager.getInstance().getPaymentMethod() == "alipayhk") {
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // Alipay HK receives the package description, the package name, the paid amount, and
              // true for the package path.
              PaymentManager.getInstance().getAlipayHkWap(
                RechargeActivity.this,
                String.format(getString(R.string.text_payment_alipayhk_recharge_package_description), mSelectedPackage.getDisplayName()),
                mSelectedPackage.getPackageName(),
                mSelectedPackage.getPaidAmount(),
                true
              );
            } else if (PaymentManager.getInstance().getPaymentMethod() == "wechatpay") {
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // WeChat Pay is switched off in every selector call in this class, so this branch
              // runs only if PaymentManager still reports that method.
              PaymentManager.getInstance().getWeChatPayWap(
                RechargeActivity.this,
                mSelectedPackage.getPackageName(),
                mSelectedPackage.getPaidAmount(),
                true,
                mSelectedPackage.getPackageName()
              );
            } else {
              // 使用一般模式支付
              showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
              // The dialog shows the card-list loading text. A card picked there is handled in
              // onCardSelected, which takes the package or amount branch again.
              PaymentManager.getInstance().showPaymentDialog(RechargeActivity.this);
            }
          } else {
            // 使用一般模式支付
            PaymentManager.getInstance().setChargeAmount(selectedRechargeSum);
            PaymentManager.getInstance().setPaymentType("1");

            // The amount branch identifies the charge by the truncated amount: 50.0 gives
            // "recharge50", and 50.9 would also give "recharge50".
            if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
              // 使用Google Pay支付
              PaymentManager.getInstance().getGooglePayClient().pay(RechargeActivity.this, String.valueOf(selectedRechargeSum));
            } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
              // 使用PayMe支付
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // The third identifier is empty here, unlike the package path, and the final false
              // marks a plain amount recharge.
              PaymentManager.getInstance().getPaymeSchema(
                RechargeActivity.this,
                String.format("recharge%d", (long) selectedRechargeSum),
                String.format("recharge%d", (long) selectedRechargeSum),
                "",
                String.format(getString(R.string.text_payment_payme_recharge_description), selectedRechargeSum),
                1,
                selectedRechargeSum,
                selectedRechargeSum,
                false
              );
            } else if (PaymentManager.getInstance().getPaymentMethod() == "alipayhk") {
              // 使用Alipay充值
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // The same "recharge<n>" string is passed both as the description and as the name.
              PaymentManager.getInstance().getAlipayHkWap(
                RechargeActivity.this, String.format("recharge%d", (long) selectedRechargeSum),
                String.format("recharge%d", (long) selectedRechargeSum),
                selectedRechargeSum,
                false
              );
            } else if (PaymentManager.getInstance().getPaymentMethod() == "wechatpay") {
              // 使用WeChat Pay充值
              showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
              // Same order of arguments as the package call above, with false and the
              // "recharge<n>" string in place of the package name.
              PaymentManager.getInstance().getWeChatPayWap(
                RechargeActivity.this,
                String.format("recharge%d", (long) selectedRechargeSum),
                selectedRechargeSum,
                false,
                String.format("recharge%d", (long) selectedRechargeSum)
              );
            } else {
              // 使用一般模式支付
              showProgressDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
              PaymentManager.getInstance().showPaymentDialog(RechargeActivity.this);
            }
          }
        } else {
          // Shown when the terms box is unticked; no payment state is changed.
          LocoUtils.showToast(RechargeActivity.this, getString(R.string.text_validate_recharge_protocol));
        }
      }
    });
  }

  /**
   * Package mode needs three things: the feature flag, a non-empty array, and a first element that
   * is an object with a "package" key. An empty array falls to the option branch, which leaves
   * selectedRechargeSum unchanged, so a first load keeps 50. getAsJsonArray throws if the element
   * is not an array.
   */
  private void initRVRecharge(JsonElement jsonElement) {

    // 使用充值卡券新版
    if (LocoUtils.getAllowedFeatures().isRechargePackages2022() && jsonElement.getAsJsonArray().size() > 0 && (jsonElement.getAsJsonArray().get(0).getAsJsonObject().has("package"))) {
      // If package parsing or setup throws, the stack trace is printed and the button is not
      // enabled by this call. The list size is above zero here, because the same array passed the
      // size check.
      try {
        List<RechargePackage> rechargePackageList = new Gson().fromJson(jsonElement, new TypeToken<List<RechargePackage>>() {
        }.getType());

        mRechargePackageListAdapter = new RechargePackageListAdapter(this, rechargePackageList, new RechargePackageListAdapter.onClickListener() {
          @Override
          public void onClick(View view, RechargePackage rechargePackage) {
            // Choosing the "deposit" package switches off PayMe, Alipay HK and WeChat Pay in the
            // selector. Every other package restores the starting set.
            if (rechargePackage.getPackageName().equals("deposit")) {
              paymentMethodSelector.setPayMeEnabled(false);
              paymentMethodSelector.setAlipayhkEnabled(false);
              paymentMethodSelector.setWeChatPayEnabled(false);
            } else {
              paymentMethodSelector.setPayMeEnabled(true);
              paymentMethodSelector.setAlipayhkEnabled(true);
              paymentMethodSelector.setWeChatPayEnabled(false);
            }
            // The selection is stored first, then the adapter highlight is moved and redrawn. The
            // amount is updated last, so Google Pay and the result text use the tapped package's
            // price.
            mSelectedPackage = rechargePackage;
            mRechargePackageListAdapter.setSelectedPackage(mSelectedPackage.getPackageName());
            mRechargePackageListAdapter.notifyDataSetChanged();
            selectedRechargeSum = rechargePackage.getPaidAmount();
          }

          @Override
          public void onDetailButtonClick(View view, RechargePackage rechargePackage) {
            // Opening details does not change the selected package, the highlighted row or
            // selectedRechargeSum.
            if (!TextUtils.isEmpty(rechargePackage.getDetailLink())) {
              // Details open in the shared web view with the menu hidden and isBackToParent off.
              // An empty detail link does nothing.
              Intent intent = new Intent(RechargeActivity.this, WebViewActivity.class);
              intent.putExtra("com.lorvara.webView.url", rechargePackage.getDetailLink());
              intent.putExtra("com.lorvara.webView.toolbarTitle", RechargeActivity.this.getString(R.string.AlertDetail));
              intent.putExtra("com.lorvara.webView.isShowMenu", false);
              intent.putExtra("com.lorvara.webView.isBackToParent", false);
              startActivity(intent);
            }
          }
        });

        // Keeps the package chosen before a schema reload and otherwise defaults to the first
        // entry. Its name is used to highlight the row, and its price becomes
        // selectedRechargeSum.
        if (mSelectedPackage == null) {
          mSelectedPackage = rechargePackageList.get(0);
        }
        selectedRechargeSum = mSelectedPackage.getPaidAmount();

        // Set before the adapter is attached, so the first bind already highlights the kept or
        // default package.
        mRechargePackageListAdapter.setSelectedPackage(mSelectedPackage.getPackageName());

        // Packages are shown as a single vertical list; the option mode uses a two-column grid.
        binding.rvRechargeTags.setLayoutManager(new LinearLayoutManager(this));
        binding.rvRechargeTags.setAdapter(mRechargePackageListAdapter);
        // Only reached after the adapter is attached, so a parse failure above does not enable the
        // button.
        binding.btnRechargeNow.setEnabled(true);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {

      // 使用充值卡券老版
      List<RechargeOption> options = new Gson().fromJson(jsonElement, new TypeToken<List<RechargeOption>>() {
      }.getType());
      // Unlike the package branch, this parse and the later Float.parseFloat calls sit outside any
      // try block, so an amount that is not a number throws out of this method.
      RechargeRVAdapter rechargeRVAdapter = new RechargeRVAdapter(this, options);

      GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

      binding.rvRechargeTags.setLayoutManager(gridLayoutManager);
      binding.rvRechargeTags.setAdapter(rechargeRVAdapter);
      binding.btnRechargeNow.setEnabled(true);
      // Defaults to the first option. An amount "100" becomes 100.0, and an empty list keeps the
      // earlier value. mSelectedPackage is never set in this mode.
      selectedRechargeSum = options.size() > 0 ? Float.parseFloat(options.get(0).getAmount()) : selectedRechargeSum;

      rechargeRVAdapter.setOnItemClickListener(new RechargeRVAdapter.OnRecyclerViewItemClickListener() {
        @Override
        public void onItemClick(RechargeOption option) {
          // A tap changes only the amount. The package branches stay unused because
          // mSelectedPackage remains null.
          selectedRechargeSum = Float.parseFloat(option.getAmount());
        }
      });
    }
  }

  @Override
  public void showProgressDialog(int type) {
    // Each known dialog type gets its own message, and unknown types show nothing.
    switch (type) {
      case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
        ProgressDialogHelper.Companion.showProgressMVPDialog(this, type, getString(R.string.text_on_get_card_list_loading));
        break;

      case ProgressDialogHelper.TYPE_DO_PAYMENT:
        ProgressDialogHelper.Companion.showProgressMVPDialog(this, type, getString(R.string.CardGroupPaymentInProgress));
        break;

      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.showProgressMVPDialog(this, type, getString(R.string.text_loading));
        break;

      default:
        break;
    }
  }

  @Override
  public void dismissProgressDialog(int type) {
    // Each known type is closed by passing that same type to dismissBaseDialog; unknown types are
    // ignored.
    switch (type) {
      case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
        ProgressDialogHelper.Companion.dismissBaseDialog(type);
        break;

      case ProgressDialogHelper.TYPE_DO_PAYMENT:
        ProgressDialogHelper.Companion.dismissBaseDialog(type);
        break;

      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.dismissBaseDialog(type);
        break;

      default:
        break;
    }

  }

  @Override
  public void onDoRechargeCompleted() {
    // dismissDialog is overridden with an empty body, so this completion callback has no visible
    // effect.
    this.dismissDialog();
  }

  @Override
  public void onDoRechargeSuccess(RechargeBean rechargeBean) {
    // For Google Pay, a line built from the payment method's description is added to the success
    // text. If the JSON lookup fails, the plain success text is kept.
    String msgToDisplay = getString(R.string.CardGroupTopupSuccess);

    PaymentManager paymentManager = PaymentManager.getInstance();
    if (paymentManager.getPaymentMethod() == "google_pay") {
      try {
        msgToDisplay += "<br /><br />" + getString(R.string.text_gpay_success_descriptive_txt, paymentManager.getGooglePayClient().getPaymentMethodData().getString("description"));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    // Without a selected package (old recharge options) fall back to the success message
    String title = mSelectedPackage != null ? mSelectedPackage.getDisplayName() : msgToDisplay;
    // The amount text is String.valueOf of the float plus the unit string, e.g. 50 becomes "50.0"
    // followed by the unit. finish() then removes the recharge screen from the back stack.
    jumpToResultActivity(title, PaymentManager.getInstance().getPaymentMethod(), (String.valueOf(this.selectedRechargeSum) + getString(R.string.text_money_unit)));
    this.finish();
  }

  @Override
  public void onDoRechargeError() {
    // Closes whatever base dialog is showing before the processing-error toast.
    this.dismissBaseDialog();
    showToast(getString(R.string.processing_error));
  }

  @Override
  public void onGetCardListCompleted() {
    this.dismissDialog();
  }

  @Override
  public void onGetCardListSuccess(StripeBean stripeBean, List<String> thirdPartyPaymentInfo) {
  }

  @Override
  public void onGetCardListEmpty() {
  }

  @Override
  public void onGetCardListError() {
    // A failed card-list fetch closes the dialog and shows the network-error toast. The success
    // and empty callbacks above do nothing here.
    this.dismissBaseDialog();
    showToast(getString(R.string.network_error));
  }

  @Override
  public void onCardSelected(StripeBean.DataBean.CardlistBean selectedCard) {
    // The payment-in-progress dialog appears before either recharge call. Its dismissal goes
    // through the same empty dismissDialog on completion, or through dismissBaseDialog on error.
    this.showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);

    // 使用充值卡券新版
    if (LocoUtils.getAllowedFeatures().isRechargePackages2022() && mSelectedPackage != null) {
      // The package path passes the package name twice along with the card. The amount path at the
      // next call sends the amount as a string, such as "50.0".
      PaymentManager.getInstance().doRechargePackage(this, mSelectedPackage.getPackageName(), mSelectedPackage.getPackageName(), selectedCard);
    } else {
      PaymentManager.getInstance().doRecharge(this, String.valueOf(this.selectedRechargeSum), selectedCard);
    }
  }

  @Override
  public void onGetRechargeSchemaSuccess(RechargeSchemaBean rechargeSchemaBean) {
    // Every schema reply builds a new adapter. A package chosen earlier survives because
    // mSelectedPackage is only filled when it is null.
    this.initRVRecharge(rechargeSchemaBean.getData().getOptions());
  }

  @Override
  public void onGetRechargeSchemaError() {
    showToast(getString(R.string.network_error));
  }

  @Override
  public void onGetRechargeSchemaErrorWithMsg(String msg) {
    // The server message is not shown; both schema errors give the same network toast.
    showToast(getString(R.string.network_error));
  }

  @Override
  public void dismissDialog() {
  }

  @Override
  public void onGetPaymeSchemaCompleted() {
    this.dismissBaseDialog();
  }

  @Override
  public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> data) {
    // A non-empty QR link stores the charge id on PaymentManager and opens the PayMe QR web view.
    // An empty link closes the dialog and shows the no-QR toast instead.
    if (!data.getQrCodeLink().isEmpty()) {
      PaymentManager.getInstance().setPaymeChargeId(data.getChargeId());

      Intent intent = new Intent();
      intent.setClass(this, PaymeQrWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", data.getQrCodeLink());
      intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpBalancePayMePayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);

      startActivity(intent);
    } else {
      this.dismissBaseDialog();
      showToast(getString(R.string.TopUpPayMeNoQrCode));
    }
  }

  @Override
  public void onGetPaymeSchemaError() {
    // An error gives the same toast as an empty link.
    this.dismissBaseDialog();
    showToast(getString(R.string.TopUpPayMeNoQrCode));
  }

  @Override
  public void onGetAlipayHkWapCompleted() {
    this.dismissBaseDialog();
  }

  @Override
  public void onGetAlipayHkWapSuccess(AlipayHkWapBean data) {
    if (!data.getQrCodeLink().isEmpty()) {
      // The bill id is stored on PaymentManager before the Alipay HK page opens, so the later
      // steps can refer to this bill.
      PaymentManager.getInstance().setAlipayHkBillId(data.getBillId());

      Intent intent = new Intent();
      intent.setClass(this, AlipayHkWapWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", data.getQrCodeLink());
      intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpBalanceAliPayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);

      startActivity(intent);
    } else {
      this.dismissBaseDialog();
      showToast(getString(R.string.TopUpAliPayNoQrCode));
    }
  }

  @Override
  public void onGetAlipayHkWapError() {
    // An error gives the same toast as an empty link.
    this.dismissBaseDialog();
    showToast(getString(R.string.TopUpAliPayNoQrCode));
  }

  @Override
  public void onGetWeChatPayWapCompleted() {
    this.dismissBaseDialog();
  }

  @Override
  public void onGetWeChatPayWapSuccess(WeChatPayWapBean data) {
    if (!data.getQrCodeLink().isEmpty()) {
      // Same flow as Alipay HK: store the bill id, then open the WeChat Pay page, or toast when
      // the link is empty.
      PaymentManager.getInstance().setWeChatPayBillId(data.getBillId());

      Intent intent = new Intent();
      intent.setClass(this, WeChatPayWapWebViewActivity.class);
      intent.putExtra("com.lorvara.webView.url", data.getQrCodeLink());
      intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpBalanceWeChatPayItem));
      intent.putExtra("com.lorvara.webView.isShowMenu", false);

      startActivity(intent);
    } else {
      this.dismissBaseDialog();
      showToast(getString(R.string.TopUpWeChatPayNoQrCode));
    }
  }

  @Override
  public void onGetWeChatPayWapError() {
    // An error gives the same toast as an empty link.
    this.dismissBaseDialog();
    showToast(getString(R.string.TopUpWeChatPayNoQrCode));
  }

}
