/*
 * Runs checkout for one recharge package passed in as JSON. It parses the package, shows its
 * price, and builds the payment methods that both the package and the allowed-feature flags
 * enable, then lets the user pick one and optionally subscribe. Wallet-style methods sit in a
 * RecyclerView, while credit-card types are drawn as inflated containers whose bound-card rows
 * come from the Stripe card list and the Airwallex consent list. Confirming runs a user check
 * through PaymentManager, whose validUser callback leads to doCheckout; that method dispatches on
 * the selected type to a PaymentManager request, a location lookup followed by a request, Google
 * Pay or the Airwallex presenter. The interactor callbacks here receive those results, open a web
 * page for wallet flows or move to the result screen, and close progress dialogs. Selection,
 * subscription state and Airwallex binding state live in fields that all of these callbacks share.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airwallex.android.AirwallexStarter;
import com.airwallex.android.core.Airwallex;
import com.airwallex.android.core.AirwallexPaymentStatus;
import com.airwallex.android.core.AirwallexRecurringSession;
import com.airwallex.android.core.AirwallexSupportedCard;
import com.airwallex.android.core.model.PaymentConsent;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.lorvara.api.BikeApi;
import com.lorvara.bike.R;
import com.lorvara.bike.adapter.PaymentMethodAdapter;
import com.lorvara.bike.adapter.PaymentMethodAdapter2026;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.PaymentIntentBean;
import com.lorvara.bike.bean.PaymentMethodDetails;
import com.lorvara.bike.bean.PaymentTypeDetail;
import com.lorvara.bike.bean.RechargePackage;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserStatusBean;
import com.lorvara.bike.core.utils.helper.LocoWebUrlHelper;
import com.lorvara.bike.core.utils.helper.SystemUiHelper;
import com.lorvara.bike.databinding.ActivityCheckoutScheme2026Binding;
import com.lorvara.bike.navigation.SharedContentWebLauncher;
import com.lorvara.bike.ui.activity.AddCardActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.bike.utils.AirwallexCardBrandHelper;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.payment.AirwallexPaymentPresenter;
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
import com.lorvara.utils.FormatSpecifierUtils;
import com.lorvara.utils.LocationUtil;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.ResourceUtils;
import com.stripe.android.model.CardBrand;
import com.stripe.android.model.Token;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Acts as the callback target for each PaymentManager request it starts. Passing this into a
 * PaymentManager call routes that call's outcome to the matching Completed, Success and Error
 * methods below.
 */
public class CheckoutSchemeActivity2026 extends AppCompatActivity
        implements PaymentContract.GetCardListInteractor, 
                  PaymentContract.GetPaymeSchemaInteractor,
                  PaymentContract.GetAlipayHkWapInteractor,
                  PaymentContract.GetAlipayCnWapInteractor,
                  PaymentContract.GetWeChatPayWapInteractor,
                  PaymentContract.GetSparkPayWapInteractor,
                  PaymentContract.GetOceanPayWapInteractor,
                  PaymentContract.GetHeroPlusWapInteractor,
                  PaymentContract.DoRechargePackageInteractor,
                  PaymentContract.DoSchemeSubscriptionInteractor,
                  PaymentContract.DoVerifyInteractor {

    private static final String AIRWALLEX_RETURN_URL = "locobike://airwallex/return";

    /**
     * Intent extra holding the package as JSON. onCreate parses it into a RechargePackage and
     * finishes the screen with a failure toast if Gson throws.
     */
    public static final String EXTRA_CHECKOUT_SCHEME = "com.lorvara.payment.extraCheckoutScheme";
    /**
     * Intent extra naming where checkout was opened from. onCreate falls back to
     * SOURCE_TYPE_SCHEME when it is absent, and only that value can show the subscription area.
     */
    public static final String EXTRA_SOURCE_TYPE = "com.lorvara.payment.extraSourceType";
    /**
     * The coupon flags and the coupon id are copied into PaymentManager in onCreate and are also
     * passed to the Airwallex payment intent request.
     */
    public static final String EXTRA_IS_SCAN_COUPON = "com.lorvara.payment.extraIsScanCoupon";
    public static final String EXTRA_IS_COUPON_CODE = "com.lorvara.payment.extraIsCouponCode";
    public static final String EXTRA_COUPON_ID = "com.lorvara.payment.extraCouponId";
    public static final String SOURCE_TYPE_SCHEME = "scheme";
    public static final String SOURCE_TYPE_PENDING = "pending";
    public static final String SOURCE_TYPE_RECHARGE_V2 = "recharge_v2";

    /**
     * The current choice, set by applySelection or cleared by the subscription checkbox dialog.
     * doCheckout refuses to pay while it is null, and the container check icons compare against
     * its type and value.
     */
    PaymentMethod selectedPaymentMethod;
    /**
     * The parsed package. Its payment method details decide which methods appear, and its package
     * name, paid amount, price id and display name feed every payment request and the result
     * screen.
     */
    RechargePackage selectedScheme;
    /**
     * Holds only non-credit-card methods once initPaymentMethod has split the list.
     * updatePaymentMethodList appends card entries to a copy of it for the adapter, so this list
     * itself never holds saved cards.
     */
    List<PaymentMethod> paymentMethods;
    /**
     * Saved Stripe cards built in onGetCardListSuccess, one PaymentMethod per card whose value is
     * the card id. They fill the rows of the Stripe container.
     */
    List<PaymentMethod> paymentMethodCards;
    PaymentMethodAdapter2026 paymentMethodAdapter;
    String mSchemeJsonString;
    double mAmount;
    DateTime mStartTime;
    /**
     * True when the user wants the package as a subscription. It starts true only when the
     * subscription area is shown, because the checkbox begins checked, and doCheckout reads it to
     * choose between the subscription and one-time branches.
     */
    boolean isSubscribed;

    private ActivityCheckoutScheme2026Binding binding;
    /**
     * The last alert dialog built here, either the cancel confirmation or one from
     * showAlertDialog. dismissBaseDialog closes only this one; progress dialogs are closed by type
     * through ProgressDialogHelper.
     */
    private AlertDialog mDialog;
    private String sourceType;
    private boolean isScanCoupon;
    private boolean isCouponCode;
    /**
     * Null when the launching intent carried no coupon id, so an id of 0 can be told apart from no
     * coupon at all.
     */
    private Integer couponId;
    
    // Credit card payment methods
    private List<PaymentMethod> creditCardPaymentMethods = new ArrayList<>();
    /**
     * One container view per credit-card type, keyed by the type string. Insertion order matches
     * the order in which the views were added, so the selection and rounding updates walk them
     * from top to bottom.
     */
    private final Map<String, View> creditCardContainerViews = new LinkedHashMap<>();
    /**
     * Holds the consent list request from refreshAirwallexBindingState so that onDestroy can clear
     * it.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The first consent with status VERIFIED from the latest Airwallex consent list, or null when
     * there is none. A non-null value means a card is bound, so the Airwallex container selects
     * the method instead of starting the bind flow.
     */
    private PaymentConsentListBean.PaymentConsentItem airwallexBoundConsent = null;
    /**
     * Set when the bind flow starts. It stays true until the card UI returns a result that is not
     * a success, or until a consent refresh finishes, and repeated container clicks do nothing
     * meanwhile.
     */
    private boolean airwallexBindInFlight = false;
    /**
     * True when the last consent fetch failed or returned a status other than 1. A click on an
     * unbound Airwallex container then shows a toast and refetches instead of starting a bind.
     */
    private boolean airwallexBindStateError = false;
    /**
     * Computed in initPaymentMethod. It controls the add-card text in the Stripe container, which
     * in turn decides whether that container's last card row gets the rounded background.
     */
    private boolean showAddCardButton = false;

    //Airwallex
    private AirwallexPaymentPresenter airwallexPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckoutScheme2026Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The helper handles the toolbar's top inset; the bottom bar gets its own listener next.
        SystemUiHelper.INSTANCE.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, true);

        // The bottom padding from the layout is read once, before any insets arrive, so each inset
        // pass adds the system bar height to the same base instead of growing. Example: a 12px
        // base and a 48px system bar give 60px, and a second dispatch still gives 60px.
        int bottomBarBasePaddingBottom = binding.bottomBar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(),
                    bottomBarBasePaddingBottom + systemBars.bottom);
            return insets;
        });

        // Get package information from intent
        Intent intent = getIntent();
        mSchemeJsonString = intent.getStringExtra(EXTRA_CHECKOUT_SCHEME);
        try {
            Gson gson = new Gson();
            // Gson builds the package from the JSON. Any parse exception ends the screen with a
            // failure toast before any UI is set up.
            selectedScheme = gson.fromJson(mSchemeJsonString, RechargePackage.class);

        } catch (Exception e) {
            Timber.e(e, "CheckoutSchemeActivity2026 failed to parse package JSON");
            Toast.makeText(this, getString(R.string.TopUpPaymentFailAlert), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE);
        if (sourceType == null) {
            sourceType = SOURCE_TYPE_SCHEME;
        }
        isScanCoupon = intent.getBooleanExtra(EXTRA_IS_SCAN_COUPON, false);
        isCouponCode = intent.getBooleanExtra(EXTRA_IS_COUPON_CODE, false);
        couponId = intent.hasExtra(EXTRA_COUPON_ID) ? intent.getIntExtra(EXTRA_COUPON_ID, 0) : null;
        // The coupon values are stored on the shared PaymentManager singleton, so its later
        // payment requests can read them.
        PaymentManager.getInstance().setScanCoupon(isScanCoupon);
        PaymentManager.getInstance().setCouponCode(isCouponCode);
        PaymentManager.getInstance().setCouponId(couponId);
        
        // Order matters. initCheckoutContent sets isSubscribed before initPaymentMethod builds the
        // rows whose click handling reads it, and both need selectedScheme parsed above.
        initToolbar();
        initActions();
        initCheckoutContent();
        initPaymentMethod();
        
        mStartTime = DateTime.now();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Google Pay results come back through onActivityResult, and the client inspects the
        // request code. A success sends the token to the backend with this activity as the
        // interactor, so onDoRechargePackageSuccess or onDoRechargePackageError follows. A failure
        // shows nothing.
        PaymentManager.getInstance().getGooglePayClient().onActivityResult(requestCode, resultCode, data,
                new GooglePayClient.OnGooglePayResultListener() {
                    @Override
                    public void onSuccess(Token token) {
                        // Send token to backend for recharge processing
                        PaymentManager.getInstance().doRechargePackageByToken(
                                CheckoutSchemeActivity2026.this,
                                selectedScheme.getPackageName(),
                                token
                        );
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh data when returning to activity
        if (selectedScheme != null && paymentMethods != null && paymentMethodAdapter != null) {
            getStripeCardList();
            refreshAirwallexBindingState();
        }
    }

    /**
     * Refresh Airwallex binding state from backend and update UI.
     */
    private void refreshAirwallexBindingState() {
        // There is nothing to refresh unless the package has an active Airwallex detail. The
        // in-flight flag is cleared on each early exit, so a pending bind does not block later
        // clicks.
        PaymentMethodDetails methodDetails = selectedScheme.getPaymentMethod();
        if (methodDetails == null
                || methodDetails.getAirwallexCreditCard() == null
                || !methodDetails.getAirwallexCreditCard().isActive()) {
            airwallexBindInFlight = false;
            return;
        }
        PaymentMethod airwallexPaymentMethod = null;
        // The Airwallex entry is added only after loadAirwallexPaymentMethod's consent fetch
        // returns. Before that, this loop finds nothing and the method returns.
        for (PaymentMethod pm : creditCardPaymentMethods) {
            if ("airwallex_card".equals(pm.getType())) {
                airwallexPaymentMethod = pm;
                break;
            }
        }
        if (airwallexPaymentMethod == null) {
            airwallexBindInFlight = false;
            return;
        }
        final PaymentMethod finalAirwallexMethod = airwallexPaymentMethod;
        // The observer runs on the main thread, so it can update the entry and its container
        // directly.
        DisposableObserver<PaymentConsentListBean> observer = new DisposableObserver<PaymentConsentListBean>() {
            @Override
            public void onNext(PaymentConsentListBean bean) {
                boolean ok = false;
                try {
                    // Status 1 is treated as a successful response. A null inner list becomes an
                    // empty one, so no consent is found and the card counts as unbound.
                    if (bean != null && bean.getStatus() == 1) {
                        // Check for null data before accessing getData()
                        List<PaymentConsentListBean.PaymentConsentItem> consentList = 
                            (bean.getData() != null && bean.getData().getData() != null) 
                            ? bean.getData().getData() 
                            : new ArrayList<>();
                        // Only the first item whose status equals VERIFIED, ignoring case, counts
                        // as the bound card; any later verified items are ignored.
                        airwallexBoundConsent = consentList.stream()
                                .filter(item -> item != null && "VERIFIED".equalsIgnoreCase(item.getStatus()))
                                .findFirst()
                                .orElse(null);
                        ok = true;
                    } else {
                        airwallexBoundConsent = null;
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error parsing Airwallex consent list");
                    airwallexBoundConsent = null;
                }
                // ok stays false for a non-1 status or a parsing exception, so both set the error
                // flag. Either way the in-flight flag is cleared, because the fetch has ended.
                airwallexBindStateError = !ok;
                airwallexBindInFlight = false;
                // The caption shows the add-card text only while the card is unbound. The card
                // data set next drives the bound row drawn by updateBoundCardRow.
                finalAirwallexMethod.setCaption(
                        airwallexBoundConsent == null ? getString(R.string.addCardCell) : null);
                if (airwallexBoundConsent != null && airwallexBoundConsent.getPaymentMethod() != null) {
                    finalAirwallexMethod.setAirwallexCard(airwallexBoundConsent.getPaymentMethod().getCard());
                } else {
                    finalAirwallexMethod.setAirwallexCard(null);
                }
                // The container may be missing if the containers have not been built for this
                // entry. Then only the entry fields change, and the next setupCreditCardContainers
                // draws them.
                View containerView = creditCardContainerViews.get("airwallex_card");
                if (containerView != null) {
                    updateBoundCardRow(containerView, finalAirwallexMethod);
                    TextView titleView = containerView.findViewById(R.id.tv_credit_card_title);
                    ImageView arrowView = containerView.findViewById(R.id.iv_title_arrow);
                    if (airwallexBoundConsent != null) {
                        titleView.setText(R.string.paymentMethodCreditCard);
                        if (arrowView != null) arrowView.setVisibility(View.GONE);
                    } else {
                        titleView.setText(2132018855);
                        if (arrowView != null) arrowView.setVisibility(View.VISIBLE);
                    }
                }
                // Reapplies the check icons, margins and rounding, now that the bound row may have
                // appeared or disappeared.
                updateAllCreditCardContainerSelections();
            }
            @Override
            public void onError(Throwable e) {
                // On a network error the consent state keeps its previous value and the UI is not
                // touched. Only the flags change, so the next click on an unbound container
                // refetches.
                Timber.e(e, "Error refreshing Airwallex consent list");
                airwallexBindStateError = true;
                airwallexBindInFlight = false;
            }
            @Override
            public void onComplete() {}
        };
        // The request runs on the io scheduler and delivers on the main thread. The observer is
        // added to compositeDisposable so that onDestroy can drop it.
        BikeApi.getService().getAirWallexPaymentConsentList(LocoUtils.getRequestHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    @Override
    public void onGetCardListCompleted() {
        // Closes the card-list loading dialog and redraws the list from the current
        // paymentMethodCards.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        // Update payment methods list when card list is loaded
        if (paymentMethodAdapter != null) {
            updatePaymentMethodList();
        }
    }

    @Override
    public void onGetCardListSuccess(StripeBean stripeBean, List<String> last4) {
        // The list is replaced rather than appended to, so cards removed on the server disappear
        // after a reload.
        paymentMethodCards = new ArrayList<>();

        if (selectedScheme == null) {
            updatePaymentMethodList();
            return;
        }

        PaymentMethodDetails method = selectedScheme.getPaymentMethod();
        PaymentTypeDetail detail = (method != null) ? method.getStripe() : null;
        // Cards are shown only when the package's Stripe detail is active and the response has
        // data; otherwise the list stays empty.
        if (detail != null && detail.isActive() && stripeBean != null && stripeBean.getData() != null && last4 != null) {
            final boolean supportSub = detail.getSubscription() != null && detail.getSubscription().isActive();
            if (stripeBean.getData().getCardlist() != null) {
                // withCounter passes each card together with its index, and last4 is read at the
                // same index, so the two lists are paired by position. Example: three cards with
                // two last4 entries show only the first two cards.
                stripeBean.getData().getCardlist().forEach(LocoUtils.withCounter((card, i) -> {
                    if (card != null && i < last4.size()) {
                        // The brand should match a CardBrand constant name once spaces are removed,
                        // for example "American Express" becomes AmericanExpress. Any other brand
                        // uses CardBrand.Unknown.
                        CardBrand cardBrand;
                        try {
                            cardBrand = CardBrand.valueOf(card.getBrand().replace(" ", ""));
                        } catch (IllegalArgumentException e) {
                            cardBrand = CardBrand.Unknown;
                        }
                        // The card id is the value that tells Stripe rows apart when selecting.
                        // A saved Stripe card supports subscriptions when the Stripe entry's
                        // subscription setting is active.
                        PaymentMethod pm = new PaymentMethod(
                                cardBrand.getIcon(),
                                last4.get(i),
                                null,
                                card.getId(),
                                "stripe_card",
                                supportSub
                        );
                        // The raw card is kept so that the Stripe row can show its brand and
                        // last4, and so that doCheckout can send it to the recharge or
                        // subscription call.
                        pm.setCard(card);
                        paymentMethodCards.add(pm);
                    }
                }));
            }
        }
        updatePaymentMethodList();
    }

    @Override
    public void onGetCardListEmpty() {
        // An empty result clears the existing list in place, or creates one, then redraws so the
        // Stripe container shows its add-card state.
        if (paymentMethodCards == null) {
            paymentMethodCards = new ArrayList<>();
        } else {
            paymentMethodCards.clear();
        }
        updatePaymentMethodList();
    }

    @Override
    public void onGetCardListError() {
        // All three progress dialog types are closed, because a card list error can arrive while
        // any of them is showing. Any cards already loaded are kept.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        if (paymentMethodCards == null) {
            paymentMethodCards = new ArrayList<>();
        }
        updatePaymentMethodList();
        Toast.makeText(this, getString(R.string.TopUpPaymentFailAlert), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDoRechargePackageCompleted() {
        // Only the payment progress dialog closes here; the success and error handlers do the
        // rest.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    }

    @Override
    public void onDoRechargePackageSuccess(RechargePackageBean rechargePackageBean) {


        // Also reached from handleAirwallexOneTimePaymentSuccess with a bean built locally, so the
        // recharge detail is always set on that path.
        RechargePackageBean.RechargeDetail rechargeDetail = rechargePackageBean.getRechargeDetail();
        // Package names are looked up in the raw recharge_package JSON resource. isNull is true
        // when the key is missing or null, so the lookup runs only for a known key, and a parse
        // failure falls back to the package name itself.
        JSONObject packages = ResourceUtils.getJsonObject(this, R.raw.recharge_package);
        String price = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
        // The description inserts the paid amount, formatted by StringUtils.getPrice with 2, into
        // the deduction message template. This string goes to the result screen as the price text.
        String descriptionMessage = String.format(getString(R.string.purchaseSucceedDeductionPackageSchemeAlertMessage), price);
        String packageName = getString(com.lorvara.assets.R.string.PaymentSuccess);

        if (packages.isNull(rechargeDetail.getPackageName()) == false) {
            try {
                JSONObject packageDetail = packages.getJSONObject(rechargeDetail.getPackageName());

                if (packageDetail.isNull("name") == false) {
                    packageName = packageDetail.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
                packageName = rechargeDetail.getPackageName();
            }
        }

        PaymentManager paymentManager = PaymentManager.getInstance();
        if(paymentManager.getPaymentMethod() == "google_pay") {
            try {
                packageName = getString(com.lorvara.assets.R.string.PaymentSuccess);
                String googlePayMessage = packageName + "<br /><br />" + getString(com.lorvara.assets.R.string.text_gpay_success_descriptive_txt, paymentManager.getGooglePayClient().getPaymentMethodData().getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The result screen receives the package display name, the selected type and the
        // description. This screen then finishes, so going back does not return to a completed
        // checkout.
        jumpToResultActivity(selectedScheme.getDisplayName(), selectedPaymentMethod.getType(), descriptionMessage);

        finish();
    }

    @Override
    public void onDoRechargePackageError() {
        // Closes the stored alert dialog and shows the generic failure toast;
        // onDoRechargePackageCompleted closes the payment progress dialog.
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
    }

    @Override
    public void onDoSchemeSubscriptionSuccess(RechargePackageBean rechargePackageBean) {
        RechargePackageBean.RechargeDetail rechargeDetail = rechargePackageBean.getRechargeDetail();
        // The title inserts the package display name into the top-up success template, whereas the
        // one-time path passes the bare display name.
        String title = String.format(getString(R.string.purchaseSucceedTopUpAlertTitle), selectedScheme.getDisplayName());

        String price = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
        String descriptionMessage = String.format(getString(R.string.purchaseSucceedDeductionPackageSchemeAlertMessage), price);

        // Subscription results go to the same result screen as one-time payments, using the title
        // built above.
        jumpToResultActivity(title, selectedPaymentMethod.getType(), descriptionMessage);
        finish();
    }

    @Override
    public void onDoSchemeSubscriptionCompleted() {}

    @Override
    public void onDoSchemeSubscriptionError() {
        // onDoSchemeSubscriptionCompleted does nothing, so the payment progress dialog is closed
        // here on failure.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
    }

    @Override
    public void onGetPaymeSchemaCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> paymePaymentBean) {
        // A non-empty QR link opens the web view; an empty one closes every dialog and shows the
        // no-QR toast. The charge id is saved on PaymentManager before the page opens.
        if (paymePaymentBean.getQrCodeLink().isEmpty() == false) {
            PaymentManager.getInstance().setPaymeChargeId(paymePaymentBean.getChargeId());

            Intent intent = new Intent();
            intent.setClass(this, PaymeQrWebViewActivity.class);

            // These "com.lorvara.webView.*" extras set the page URL, the toolbar title and whether
            // the menu shows.
            intent.putExtra("com.lorvara.webView.url",
                    paymePaymentBean.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpPayMeQRCode));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
        }

    }

    @Override
    public void onGetPaymeSchemaError() {
        // Errors close all three progress dialog types, since the request may have been made with
        // both the loading and the payment dialogs open.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(com.lorvara.assets.R.string.TopUpPayMeNoQrCode));
    }

    @Override
    public void onGetAlipayHkWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetAlipayHkWapSuccess(AlipayHkWapBean alipayHkWapBean) {
        // Same pattern as the PayMe handler: a non-empty link saves the bill id and opens
        // AlipayHkWapWebViewActivity with the link as its URL.
        if (alipayHkWapBean.getQrCodeLink().isEmpty() == false) {
            PaymentManager.getInstance().setAlipayHkBillId(alipayHkWapBean.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, AlipayHkWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", alipayHkWapBean.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpAlipayHK));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);

            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpAlipayHKNoQrCode));
        }

    }

    @Override
    public void onGetAlipayHkWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpAlipayHKNoQrCode));
    }

    @Override
    public void onGetAlipayCnWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetAlipayCnWapSuccess(AlipayHkWapBean alipayHkWapBean) {
        // This handler also checks the link for null before isEmpty. It reuses AlipayHkWapBean and
        // the same toolbar title resource as the alipayhk flow.
        if (alipayHkWapBean.getQrCodeLink() != null && alipayHkWapBean.getQrCodeLink().isEmpty() == false) {
            PaymentManager.getInstance().setAlipayCnBillId(alipayHkWapBean.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, AlipayCnWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", alipayHkWapBean.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpAlipayHK));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpAlipayHKNoQrCode));
        }

    }

    @Override
    public void onGetAlipayCnWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpAlipayHKNoQrCode));
    }

    @Override
    public void onGetWeChatPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetWeChatPayWapSuccess(WeChatPayWapBean weChatPayWapBean) {
        // Both the payment id and the bill id are stored on PaymentManager before the page opens.
        if (weChatPayWapBean.getQrCodeLink().isEmpty() == false) {

            PaymentManager.getInstance().setWeChatPayId(weChatPayWapBean.getId());
            PaymentManager.getInstance().setWeChatPayBillId(weChatPayWapBean.getBillId());


            Intent intent = new Intent();
            intent.setClass(this, WeChatPayWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", weChatPayWapBean.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpWechatPay));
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
    public void onGetSparkPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetSparkPayWapSuccess(SparkPayWapBean sparkPayWapBean) {
        // The page URL comes from the cashier_url member of the response data object rather than
        // from a QR link field; its absence is the failure case.
        if (sparkPayWapBean.getData().getAsJsonObject().has("cashier_url") == true) {

            String url = sparkPayWapBean.getData().getAsJsonObject().get("cashier_url").getAsString();
            PaymentManager.getInstance().setSparkPayBillId(sparkPayWapBean.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, SparkPayWalletWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", url);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpSparkPay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);

            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpSparkPayPayNoQrCode));
        }

    }

    @Override
    public void onGetSparkPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpSparkPayPayNoQrCode));
    }

    @Override
    public void onGetOceanPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetOceanPayWapSuccess(OceanPayWapBean oceanPayWapBean) {
        // The url member must exist and be non-empty; a blank url takes the failure branch.
        if (oceanPayWapBean.getData().getAsJsonObject().has("url") == true
                && oceanPayWapBean.getData().getAsJsonObject().get("url").getAsString().isEmpty() == false) {

            String url = oceanPayWapBean.getData().getAsJsonObject().get("url").getAsString();
            PaymentManager.getInstance().setOceanPayBillId(oceanPayWapBean.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, OceanPayWalletWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", url);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.OceanPay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);

            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpOceanPayPayNoQrCode));
        }

    }

    @Override
    public void onGetOceanPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpOceanPayPayNoQrCode));
    }

    @Override
    public void onGetHeroPlusWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetHeroPlusWapSuccess(final HeroPlusWapBean heroPlusWapBean) {
        // url stays null unless the redirect URL is non-empty, so a single check below decides
        // between opening the page and showing the failure toast.
        String url = null;
        if (heroPlusWapBean.getRedirectUrl() != null && heroPlusWapBean.getRedirectUrl().isEmpty() == false) {

            url = heroPlusWapBean.getRedirectUrl();
        }

        if (url != null) {
            PaymentManager.getInstance().setHeroPlusBillId(heroPlusWapBean.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, HeroPlusWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", url);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.TopUpHeroPlus));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);

            startActivity(intent);

        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpHeroPlusPayNoQrCode));
        }
    }

    @Override
    public void onGetHeroPlusWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.TopUpHeroPlusPayNoQrCode));
    }

    /**
     * A failed verification takes no action here; the confirm dialog has already closed.
     */
    @Override
    public void onDoVerifyError() {
    }

    private void initToolbar() {
        binding.toolbar.setTitle(getString(R.string.title_payment));
        // Back navigation asks first. OK finishes the screen without any payment, and Cancel keeps
        // it open. The dialog is kept in mDialog so that dismissBaseDialog can close it.
        binding.toolbar.setNavigationOnClickListener(v -> {
            MaterialAlertDialogBuilder localMaterialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            localMaterialAlertDialogBuilder.setMessage(R.string.paymentCancellationWarning);
            localMaterialAlertDialogBuilder.setPositiveButton(R.string.btnOk, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            localMaterialAlertDialogBuilder.setNegativeButton(R.string.btnCancel, (dialog, which) -> dialog.dismiss());
            mDialog = localMaterialAlertDialogBuilder.create();
            mDialog.show();
        });
    }

    private void initActions() {
        binding.tvConsent1.setText(com.lorvara.assets.R.string.text_tv_package_protocol_tnc);
        // Tapping the consent area opens the user protocol page through SharedContentWebLauncher;
        // the second consent item is hidden.
        binding.consentContainer.setOnClickListener(v -> SharedContentWebLauncher.launch(
                this,
                LocoWebUrlHelper.buildUserProtocolUrl(this),
                getString(R.string.userProtocolTitle),
                false,
                false
        ));
        binding.consentItem2.setVisibility(View.GONE);
    }


    private void setupPaymentSummaryBySource() {
        binding.tvBalanceLabel.setText(com.lorvara.assets.R.string.PaymentViewTotal);
        // The total shown is the paid amount, formatted by StringUtils.getPrice with 2, inside the
        // iDollars template.
        binding.tvAmount.setText(String.format(
                getString(R.string.iDollars),
                StringUtils.getPrice(selectedScheme.getPaidAmount(), 2)
        ));
    }

    private void initCheckoutContent() {
        setupPaymentSummaryBySource();
        // Setup subscription area based on source type
        if (SOURCE_TYPE_SCHEME.equals(sourceType)) {
            AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
            PaymentMethodDetails method = selectedScheme.getPaymentMethod();
            // True when at least one of the nine method details carries an active subscription
            // setting. This is checked on the package data, not on the rows that actually appear.
            boolean anyMethodSupport = method != null && (
                    isMethodSupportSubscription(method.getStripe())
                    || isMethodSupportSubscription(method.getHeroPlus())
                    || isMethodSupportSubscription(method.getPayme())
                    || isMethodSupportSubscription(method.getAlipayHk())
                    || isMethodSupportSubscription(method.getAlipayCn())
                    || isMethodSupportSubscription(method.getWechatPay())
                    || isMethodSupportSubscription(method.getSparkPay())
                    || isMethodSupportSubscription(method.getOceanPay())
                    || isMethodSupportSubscription(method.getAirwallexCreditCard()));
            Timber.d("Subscription check: allowSub=%s, priceId=%s, anyMethodSupport=%s",
                    allowedFeatures.isAllowSubscription(), selectedScheme.getPriceId(), anyMethodSupport);
            // All three conditions are needed. Example: subscription is allowed and one method
            // supports it, but priceId is null, so the area stays hidden and isSubscribed is
            // false.
            boolean showSubscriptionArea = allowedFeatures.isAllowSubscription()
                    && selectedScheme.getPriceId() != null
                    && anyMethodSupport;
            if (showSubscriptionArea) {
                // Offered subscriptions start checked. isSubscribed therefore begins true, and the
                // first selection of a method that cannot subscribe brings up the conflict dialog.
                isSubscribed = true;
                binding.tvSubscriptionPlanName.setText(selectedScheme.getDisplayName());
                String planDesc = FormatSpecifierUtils.format(this, R.string.sub_plan_description, 
                        selectedScheme.getRechargeExpiryDays(),
                        StringUtils.getPrice(selectedScheme.getPaidAmount(), 2));
                binding.tvSubscriptionDesc.setText(planDesc);
                binding.cbSubscription.setChecked(true);
                // The click listener reads the state after the toggle. Turning subscription on
                // while the selected method cannot subscribe asks the user. Cancel unchecks it
                // again. The positive button keeps it on and clears the selection in the list and
                // the containers, so a method that supports subscription must be chosen.
                binding.cbSubscription.setOnClickListener(v -> {
                    if (binding.cbSubscription.isChecked()) {
                        if (selectedPaymentMethod != null && !selectedPaymentMethod.isSupportSubscribe()) {
                            new MaterialAlertDialogBuilder(this)
                                    .setMessage(R.string.text_does_not_support_subscription_alert_txt)
                                    .setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                                        isSubscribed = false;
                                        binding.cbSubscription.setChecked(false);
                                        dialog.dismiss();
                                    })
                                    .setPositiveButton(R.string.btnProceedWithoutSubscription, (dialog, which) -> {
                                        isSubscribed = true;
                                        selectedPaymentMethod = null;
                                        paymentMethodAdapter.setSelected(null);
                                        paymentMethodAdapter.notifyDataSetChanged();
                                        updateAllCreditCardContainerSelections();
                                        dialog.dismiss();
                                    })
                                    .create()
                                    .show();
                        } else {
                            isSubscribed = binding.cbSubscription.isChecked();
                        }
                    } else {
                        // Turning subscription off keeps the current selection and refreshes the
                        // container check marks.
                        isSubscribed = false;
                        updateAllCreditCardContainerSelections();
                    }
                });
                binding.subscriptionContainer.setVisibility(View.VISIBLE);
            } else {
                isSubscribed = false;
                binding.subscriptionContainer.setVisibility(View.GONE);
            }
        } else {
            // Other sources: hide subscription
            isSubscribed = false;
            binding.subscriptionContainer.setVisibility(View.GONE);
        }

        // Confirm shows a dialog. OK starts doVerify, and checkout continues only when
        // PaymentManager reports back through validUser.
        binding.btnConfirm.setOnClickListener(v -> {
            MaterialAlertDialogBuilder mMaterialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            mMaterialAlertDialogBuilder.setTitle(R.string.alert);
            mMaterialAlertDialogBuilder.setMessage(R.string.text_payment_checkout_confirm_alert_message);
            mMaterialAlertDialogBuilder.setNegativeButton(R.string.btnCancel, (dialog, which) -> dialog.dismiss());
            mMaterialAlertDialogBuilder.setPositiveButton(R.string.btnOk,
                    (dialog, which) -> {
                        doVerify();
                        dialog.dismiss();
                    });
            mMaterialAlertDialogBuilder.create().show();
        });
    }

    private void doVerify() {

        // Passes the package name, or null when no package was parsed. The verify outcome arrives
        // in validUser, invalidUser or onDoVerifyError.
        PaymentManager.getInstance().doVerify(this, selectedScheme != null ? selectedScheme.getPackageName() : null);

    }

    @Override
    public void validUser(UserStatusBean userStatusBean) {

        // A valid user goes straight to doCheckout, which still checks the terms box and the
        // selected method.
        doCheckout();

    }

    @Override
    public void invalidUser(UserStatusBean userStatusBean) {
        String messageBody = null;

        // The exact message text "have charge before" selects the blacklist message; any other
        // message gets the general restriction text.
        if (userStatusBean.getMsg().equals("have charge before")) {
            messageBody = getString(R.string.UserSchemeBlackListMessage);
        } else {
            messageBody = getString(R.string.PostRestrictedMessage);
        }

        new MaterialAlertDialogBuilder(this)
                .setTitle(2132017798)
                .setMessage(messageBody)
                .setPositiveButton(R.string.btnOk, (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();



    }

    /**
     * Builds the method list from the allowed-feature flags alone, without checking the package's
     * payment method details, and keeps every method in the adapter. Only hero_plus is marked as
     * supporting subscription.
     */
    private void initPaymentMethodOld() {
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
        
        // Clear card list if adding credit cards is not supported
        if (!allowedFeatures.isSupportAddCreditCard()) {
            // When adding cards is not allowed, any previously loaded cards are dropped so that
            // none are offered.
            if (paymentMethodCards != null && paymentMethodCards.size() > 0) {
                paymentMethodCards.clear();
            }
        }
        
        // Initialize payment methods list
        paymentMethods = new ArrayList<>();

        // spark_pay is added only when the package's getIris value is above zero.
        if (allowedFeatures.isPaymentSparkPay() && selectedScheme.getIris() > 0f) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_spark_pay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_spark_pay),
                    null,
                    "spark_pay",
                    "spark_pay",
                    false));
        }
        if (allowedFeatures.isPaymentOceanPay()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_octopus,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_octopus),
                    null,
                    "ocean_pay",
                    "ocean_pay",
                    false));
        }
        if (allowedFeatures.isPaymentPayMe()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_payme,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_payme),
                    null,
                    "payme",
                    "payme",
                    false));
        }
        if (allowedFeatures.isPaymentWechatPay()) {
            paymentMethods.add(new PaymentMethod(R.drawable.logo_wechat_pay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_wechat_pay_fps),
                    null,
                    "wechatpay",
                    "wechatpay",
                    false));
        }
        if (allowedFeatures.isPaymentAlipayHk()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_alipay_hk,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk),
                    null,
                    "alipayhk",
                    "alipayhk",
                    false));
        }
        if (allowedFeatures.isPaymentHeroplus()) {
            List<String> heroPlusCardSupport = new ArrayList<>();
            heroPlusCardSupport.add("visa");
            heroPlusCardSupport.add("mastercard");
            heroPlusCardSupport.add("unionpay");
            heroPlusCardSupport.add("amex");
            heroPlusCardSupport.add("jcb");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_heroplus,
                    getString(R.string.paymentMethodCreditCard),
                    null,
                    "hero_plus",
                    "hero_plus",
                    true,
                    true,
                    heroPlusCardSupport));
        }

        // This selection logic mirrors handlePaymentMethodSelection but sets the adapter selection
        // inline.
        paymentMethodAdapter = new PaymentMethodAdapter2026(this, paymentMethods, (v, paymentMethod) -> {
            if (isSubscribed && !paymentMethod.isSupportSubscribe()) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(String.format(getString(R.string.text_payment_does_not_support_subscription_alert_txt), paymentMethod.getTitle()))
                        .setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(R.string.btnProceedWithoutSubscription, (dialog, which) -> {
                            isSubscribed = false;
                            binding.cbSubscription.setChecked(false);
                            selectedPaymentMethod = paymentMethod;
                            PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());
                            paymentMethodAdapter.setSelected(paymentMethod.getValue());
                            paymentMethodAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            } else {
                selectedPaymentMethod = paymentMethod;
                PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());
                paymentMethodAdapter.setSelected(paymentMethod.getValue());
                paymentMethodAdapter.notifyDataSetChanged();
            }
        });
        binding.rvPaymentMethods.setAdapter(paymentMethodAdapter);
        binding.rvPaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        // Loads the Stripe cards; their callbacks merge them into the adapter list.
        getStripeCardList();
    }

    private void initPaymentMethod() {
        // All lists and the container map are reset, so the method rebuilds from scratch.
        paymentMethods = new ArrayList<>();
        paymentMethodCards = new ArrayList<>();
        creditCardPaymentMethods = new ArrayList<>();
        creditCardContainerViews.clear();

        PaymentMethodDetails method =  selectedScheme.getPaymentMethod();
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
        
        // Check if add credit card is supported
        boolean isSupportAddCreditCard = allowedFeatures.isSupportAddCreditCard();
        

        // Without payment method details no rows are built and paymentMethodAdapter stays null, so
        // updatePaymentMethodList and onResume then do nothing.
        if (method == null) return;
        if (allowedFeatures != null) {
            Timber.d("AllowedFeaturesBean state: %s", new Gson().toJson(allowedFeatures));
        } else {
            Timber.w("AllowedFeaturesBean is null!");
        }
        // Each wallet method needs both its allowed-feature flag and an active detail on the
        // package, and its supportSub flag comes from that detail's subscription setting. Rows are
        // added in this order, which is the order the list shows.
        if (allowedFeatures.isPaymentSparkPay() && selectedScheme.getIris() > 0f && method.getSparkPay() != null && method.getSparkPay().isActive()) {
            boolean supportSub = false;
            if (method.getSparkPay() != null && method.getSparkPay().getSubscription() != null && method.getSparkPay().getSubscription().isActive()) {
                supportSub = true;
            }
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_spark_pay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_spark_pay),
                    null,
                    "spark_pay",
                    "spark_pay",
                    supportSub));
        }
        if (allowedFeatures.isPaymentOceanPay() && method.getOceanPay() != null && method.getOceanPay().isActive()) {
            boolean supportSub = false;
            if (method.getOceanPay() != null && method.getOceanPay().getSubscription() != null && method.getOceanPay().getSubscription().isActive()) {
                supportSub = true;
            }
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_octopus,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_octopus),
                    null,
                    "ocean_pay",
                    "ocean_pay",
                    supportSub));
        }
        if (allowedFeatures.isPaymentPayMe() && method.getPayme() != null && method.getPayme().isActive()) {
            boolean supportSub = false;
            if (method.getPayme() != null && method.getPayme().getSubscription() != null && method.getPayme().getSubscription().isActive()) {
                supportSub = true;
            }
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_payme,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_payme),
                    null,
                    "payme",
                    "payme",
                    supportSub));
        }
        // hero_plus uses the constructor that also takes a flag and a list of supported brand
        // names.
        if (allowedFeatures.isPaymentHeroplus() && method.getHeroPlus() != null && method.getHeroPlus().isActive()) {
            boolean supportSub = false;
            if (method.getHeroPlus() != null && method.getHeroPlus().getSubscription() != null && method.getHeroPlus().getSubscription().isActive()) {
                supportSub = true;
            }
            List<String> heroPlusCardSupport = new ArrayList<>();
            heroPlusCardSupport.add("visa");
            heroPlusCardSupport.add("mastercard");
            heroPlusCardSupport.add("unionpay");
            heroPlusCardSupport.add("amex");
            heroPlusCardSupport.add("jcb");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_heroplus,
                    getString(R.string.paymentMethodCreditCard),
                    null,
                    "hero_plus",
                    "hero_plus",
                    supportSub,
                    true,
                    heroPlusCardSupport));
        }
        if (allowedFeatures.isPaymentAlipayHk() && method.getAlipayHk() != null && method.getAlipayHk().isActive()) {
            boolean supportSub = false;
            if (method.getAlipayHk() != null && method.getAlipayHk().getSubscription() != null && method.getAlipayHk().getSubscription().isActive()) {
                supportSub = true;
            }
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_alipay_hk,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk),
                    null,
                    "alipayhk",
                    "alipayhk",
                    supportSub));
        }
        if (allowedFeatures.isPaymentAlipayCn() && method.getAlipayCn() != null && method.getAlipayCn().isActive()) {
            boolean supportSub = false;
            if (method.getAlipayCn() != null && method.getAlipayCn().getSubscription() != null && method.getAlipayCn().getSubscription().isActive()) {
                supportSub = true;
            }
            paymentMethods.add(new PaymentMethod(com.lorvara.bike.feature.hk.checkout2026.R.drawable.logo_alipaycn,
                    getString(com.lorvara.assets.R.string.paymentMethodAlipay),
                    null,
                    "alipaycn",
                    "alipaycn",
                    supportSub));
        }
        // Airwallex has no allowed-feature check. Its entry is added later by the asynchronous
        // consent fetch, so it reaches creditCardPaymentMethods only after the split below has
        // run.
        if (method.getAirwallexCreditCard() != null && method.getAirwallexCreditCard().isActive()) {
            boolean supportSub = method.getAirwallexCreditCard().getSubscription() != null && method.getAirwallexCreditCard().getSubscription().isActive();
            loadAirwallexPaymentMethod(method, supportSub);
        }
        if (allowedFeatures.isPaymentWechatPay() && method.getWechatPay() != null && method.getWechatPay().isActive()) {
            boolean supportSub = false;
            if (method.getWechatPay() != null && method.getWechatPay().getSubscription() != null && method.getWechatPay().getSubscription().isActive()) {
                supportSub = true;
            }
            // The wechatpay row is shown with the FPS logo and label text, with fps as its only
            // supported entry.
            List<String> fpsSupport = new ArrayList<>();
            fpsSupport.add("fps");
            paymentMethods.add(new PaymentMethod(com.lorvara.bike.feature.hk.checkout2026.R.drawable.logo_fps,
                    getString(com.lorvara.assets.R.string.paymentMethodAlipayOrFPS),
                    null,
                    "wechatpay",
                    "wechatpay",
                    supportSub,
                    true,
                    fpsSupport));
        }

        PaymentTypeDetail stripeCard = method.getStripe();
        // The stripe_card entry here stands for the Stripe credit card option itself; the saved
        // cards arrive separately through getStripeCardList.
        if (allowedFeatures.isPaymentStripe() && stripeCard != null && stripeCard.isActive() ) {
            boolean supportSub = false;
            if (stripeCard.getSubscription() != null && stripeCard.getSubscription().isActive()) {
                supportSub = true;
            }
            List<String> stripeCardSupport = new ArrayList<>();
            stripeCardSupport.add("visa");
            stripeCardSupport.add("mastercard");
            stripeCardSupport.add("amex");
            stripeCardSupport.add("jcb");
            stripeCardSupport.add("unionpay");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_heroplus,
                    getString(R.string.paymentMethodCreditCard),
                    null,
                    "stripe_card",
                    "stripe_card",
                    supportSub,
                    true,
                    stripeCardSupport));
        }

        // Separate credit card payment methods from others
        List<PaymentMethod> otherPaymentMethods = new ArrayList<>();
        // Entries for which isCreditCardType is true move to creditCardPaymentMethods and are
        // drawn as containers; the rest stay as list rows.
        for (PaymentMethod pm : paymentMethods) {
            if (PaymentMethodAdapter2026.isCreditCardType(pm.getType())) {
                // Credit card payment methods don't create list rows, only shown at bottom
                creditCardPaymentMethods.add(pm);
            } else {
                // Keep other payment methods in their own list rows
                otherPaymentMethods.add(pm);
            }
        }
        // Update paymentMethods to only contain non-credit card payment methods
        paymentMethods = otherPaymentMethods;

        // Show add card button when supported and the scheme has an active Stripe payment method
        showAddCardButton = isSupportAddCreditCard
                && method != null
                && method.getStripe() != null
                && method.getStripe().isActive();

        // Set up payment methods list (only non-credit card payment methods)
        paymentMethodAdapter = new PaymentMethodAdapter2026(this, paymentMethods, (v, paymentMethod) -> {
            // List rows and container rows both go through handlePaymentMethodSelection, so the
            // same subscription conflict rule applies to each.
            handlePaymentMethodSelection(paymentMethod);
        });

        binding.rvPaymentMethods.setAdapter(paymentMethodAdapter);
        binding.rvPaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        
        // Set up credit card containers at the bottom
        setupCreditCardContainers();
        
        // Fetch Stripe card list; the card list callbacks refresh the credit card containers.
        getStripeCardList();
        
    }

    private void getStripeCardList() {
        // The card list request runs only for an active Stripe detail with the Stripe feature
        // allowed. Otherwise no callback will come, so the saved cards are cleared and the list is
        // redrawn here.
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
        if (selectedScheme != null) {
            PaymentMethodDetails method = selectedScheme.getPaymentMethod();
            PaymentTypeDetail stripeCard = (method != null) ? method.getStripe() : null;
            boolean supportAndParamOk = allowedFeatures != null
                    && allowedFeatures.isPaymentStripe()
                    && stripeCard != null
                    && stripeCard.isActive();
            if (supportAndParamOk) {
                // Results return through onGetCardListSuccess, onGetCardListEmpty or
                // onGetCardListError, with this activity as the interactor.
                PaymentManager.getInstance().getCardList(this, false);
                return;
            }
            if (paymentMethodCards != null) {
                paymentMethodCards.clear();
            }
            if (paymentMethodAdapter != null) {
                updatePaymentMethodList();
            }
        }
    }

    /**
     * Both lists are created if missing before the adapter check, so they are non-null afterwards
     * even when no adapter exists yet.
     */
    private void updatePaymentMethodList() {
        // Ensure paymentMethods is initialized
        if (paymentMethods == null) {
            paymentMethods = new ArrayList<>();
        }
        
        // Ensure paymentMethodCards is initialized
        if (paymentMethodCards == null) {
            paymentMethodCards = new ArrayList<>();
        }
        
        if (paymentMethodAdapter == null) {
            return;
        }
        
        // Add card list methods to payment methods (excluding credit card methods, they are shown at bottom)
        List<PaymentMethod> nonCreditCardCards = new ArrayList<>();
        // Saved cards of a credit-card type are shown in the Stripe container rather than the
        // list; any other cards are appended after the wallet rows.
        for (PaymentMethod cardMethod : paymentMethodCards) {
            if (!PaymentMethodAdapter2026.isCreditCardType(cardMethod.getType())) {
                nonCreditCardCards.add(cardMethod);
            }
        }
        
        List<PaymentMethod> combinedList = new ArrayList<>();
        combinedList.addAll(paymentMethods);
        combinedList.addAll(nonCreditCardCards);
        // The adapter gets a fresh combined list on each call, so repeated refreshes never
        // duplicate rows.
        paymentMethodAdapter.setPaymentMethods(combinedList);
        paymentMethodAdapter.notifyItemRangeChanged(0, combinedList.size());
        
        // Update bound card rows after card list changes
        updateCreditCardContainersAfterCardListRefresh();
    }

    private void handlePaymentMethodSelection(PaymentMethod paymentMethod) {
        // Choosing a method that cannot subscribe while subscribed asks first. Cancel keeps the
        // old selection; the positive button turns subscription off and then selects the method.
        if (isSubscribed && !paymentMethod.isSupportSubscribe()) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(String.format(getString(R.string.text_payment_does_not_support_subscription_alert_txt), paymentMethod.getTitle()))
                    .setNegativeButton(R.string.btnCancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setPositiveButton(R.string.btnProceedWithoutSubscription, (dialog, which) -> {
                        isSubscribed = false;
                        binding.cbSubscription.setChecked(false);
                        applySelection(paymentMethod);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else {
            applySelection(paymentMethod);
        }
    }

    private void applySelection(PaymentMethod paymentMethod) {
        selectedPaymentMethod = paymentMethod;
        // Ensure PaymentManager knows which payment method is selected
        PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());
        // Update adapter UI immediately so the check mark appears for the selected row.
        if (PaymentMethodAdapter2026.isCreditCardType(paymentMethod.getType())) {
            // Credit-card selections clear the list's selection, so only a container row shows as
            // chosen; list selections are keyed by the method value.
            paymentMethodAdapter.setSelected(null);
        } else {
            paymentMethodAdapter.setSelected(paymentMethod.getValue());
        }
        paymentMethodAdapter.notifyDataSetChanged();
        // Container check icons are recomputed after every selection, so a previously chosen
        // container loses its mark.
        updateAllCreditCardContainerSelections();
    }

    private void setupCreditCardContainers() {
        // Containers are rebuilt from scratch on each call, which createAirwallexPaymentMethod
        // relies on when the Airwallex entry arrives.
        binding.creditCardContainers.removeAllViews();
        creditCardContainerViews.clear();
        for (PaymentMethod cardMethod : creditCardPaymentMethods) {
            View containerView = LayoutInflater.from(this).inflate(
                    R.layout.item_credit_card_container_2026, binding.creditCardContainers, false);
            TextView titleView = containerView.findViewById(R.id.tv_credit_card_title);
            // Airwallex shows the credit-card title only when a card is bound; other types and an
            // unbound Airwallex entry use the other title resource.
            if ("airwallex_card".equals(cardMethod.getType()) && cardMethod.getAirwallexCard() != null) {
                titleView.setText(R.string.paymentMethodCreditCard);
            } else {
                titleView.setText(2132018855);
            }
            ImageView arrowView = containerView.findViewById(R.id.iv_title_arrow);
            if ("airwallex_card".equals(cardMethod.getType())) {
                arrowView.setVisibility(cardMethod.getAirwallexCard() != null ? View.GONE : View.VISIBLE);
            } else if ("stripe_card".equals(cardMethod.getType())) {
                // The Stripe arrow shows only while no saved cards are loaded;
                // updateStripeBoundCardRows sets it again below.
                arrowView.setVisibility(paymentMethodCards != null && !paymentMethodCards.isEmpty() ? View.GONE : View.VISIBLE);
            }

            LinearLayout brandIconsRow = containerView.findViewById(R.id.brand_icons_row);
            populateBrandIcons(brandIconsRow, cardMethod);

            // Stripe containers use bound_cards_container; others use bound_card_row
            if ("stripe_card".equals(cardMethod.getType())) {
                updateStripeBoundCardRows(containerView);
                // With saved cards, a click on the container does nothing, because each card row
                // has its own listener. Without them, the whole container opens AddCardActivity.
                containerView.setOnClickListener(v -> {
                    if (paymentMethodCards != null && !paymentMethodCards.isEmpty()) {
                        return; // Has cards — rows handle selection themselves
                    }
                    // No Stripe cards — open AddCard directly
                    startActivity(new Intent(this, AddCardActivity.class));
                });
            } else {
                updateBoundCardRow(containerView, cardMethod);
                containerView.setOnClickListener(v -> handleCreditCardContainerClick(cardMethod));
            }

            binding.creditCardContainers.addView(containerView);
            // The map is keyed by type, so a later entry with the same type would replace the
            // earlier one in the map, though both views stay in the layout.
            creditCardContainerViews.put(cardMethod.getType(), containerView);
        }
        // Apply correct selection state (handles cases where getCardList already completed)
        updateAllCreditCardContainerSelections();
    }

    /**
     * Always draws the same four brand icons in this order, whatever the method, each 36 by 24 dp
     * with a 4 dp end margin. Example: at density 3, each icon is 108 by 72 px with a 12 px
     * margin.
     */
    private void populateBrandIcons(LinearLayout row, PaymentMethod cardMethod) {
        row.removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (String brand : new String[]{"amex", "unionpay", "mastercard", "visa"}) {
            // Icon ids come from PaymentMethodAdapter.getCardTypeIcon, looked up by brand name.
            int resId = PaymentMethodAdapter.getCardTypeIcon(brand);
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(36 * dp), (int)(24 * dp));
            lp.setMarginEnd((int)(4 * dp));
            iv.setLayoutParams(lp);
            iv.setImageResource(resId);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            row.addView(iv);
        }
    }

    /**
     * Sets up the bound card row inside a credit card container.
     * For Airwallex: shows the bound card brand icon and last4 digits when a card is bound.
     * For other types: this row stays hidden.
     */
    private void updateBoundCardRow(View containerView, PaymentMethod method) {
        View boundCardRow = containerView.findViewById(R.id.bound_card_row);
        ImageView brandIcon = containerView.findViewById(R.id.iv_bound_card_brand);
        TextView cardNumberText = containerView.findViewById(R.id.tv_bound_card_number);
        ImageView arrowView = containerView.findViewById(R.id.iv_title_arrow);

        // Only an Airwallex entry with card data shows the bound row, filled by
        // AirwallexCardBrandHelper, and hides the arrow; an unbound Airwallex entry shows the
        // arrow instead.
        if ("airwallex_card".equals(method.getType())) {
            if (method.getAirwallexCard() != null) {
                boundCardRow.setVisibility(View.VISIBLE);
                AirwallexCardBrandHelper.setupBoundCardInfo(brandIcon, cardNumberText, method.getAirwallexCard());
                if (arrowView != null) arrowView.setVisibility(View.GONE);
            } else {
                boundCardRow.setVisibility(View.GONE);
                if (arrowView != null) arrowView.setVisibility(View.VISIBLE);
            }
        } else if ("hero_plus".equals(method.getType())) {
            // Hero Plus has no bound card row
            boundCardRow.setVisibility(View.GONE);
        } else {
            boundCardRow.setVisibility(View.GONE);
        }
    }

    /**
     * Updates Stripe bound card rows dynamically within the container.
     * Populates the bound_cards_container LinearLayout with all Stripe cards, showing/hiding iv_title_arrow.
     */
    private void updateStripeBoundCardRows(View containerView) {
        LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
        TextView addCardText = containerView.findViewById(R.id.tv_add_card);
        ImageView arrowView = containerView.findViewById(R.id.iv_title_arrow);
        // The single bound row in the layout is hidden, because Stripe shows one inflated row per
        // saved card instead.
        View legacyBoundRow = containerView.findViewById(R.id.bound_card_row);
        if (legacyBoundRow != null) {
            legacyBoundRow.setVisibility(View.GONE);
        }

        // Filter Stripe cards
        List<PaymentMethod> stripeCards = new ArrayList<>();
        // Only entries typed stripe_card are drawn, and the container is emptied first, so reloads
        // do not duplicate rows.
        if (paymentMethodCards != null) {
            for (PaymentMethod card : paymentMethodCards) {
                if ("stripe_card".equals(card.getType())) {
                    stripeCards.add(card);
                }
            }
        }

        boundCardsContainer.removeAllViews();

        if (!stripeCards.isEmpty()) {
            boundCardsContainer.setVisibility(View.VISIBLE);
            // Stripe: has cards -> hide iv_title_arrow
            for (PaymentMethod stripeCard : stripeCards) {
                View cardRowView = LayoutInflater.from(this).inflate(
                        R.layout.item_bound_card_row_2026, boundCardsContainer, false);
                ImageView brandIcon = cardRowView.findViewById(R.id.iv_bound_card_brand);
                TextView cardNumberText = cardRowView.findViewById(R.id.tv_bound_card_number);

                try {
                    // Uses the same space-stripping CardBrand lookup as onGetCardListSuccess, but
                    // any failure hides the icon instead of falling back to Unknown.
                    CardBrand cardBrand = CardBrand.valueOf(stripeCard.getCard().getBrand().replace(" ", ""));
                    brandIcon.setImageResource(cardBrand.getIcon());
                } catch (Exception e) {
                    brandIcon.setVisibility(View.GONE);
                }

                String last4 = stripeCard.getCard().getLast4();
                if (last4 != null) {
                    // Four bullet characters, then the last four digits; for example, a card
                    // ending in 1234 reads as four dots followed by 1234.
                    cardNumberText.setText(String.format("\u2022\u2022\u2022\u2022 %s", last4));
                }

                // The tag holds the card id, which is the method value, so
                // updateAllCreditCardContainerSelections can tell which row to mark.
                cardRowView.setTag(stripeCard.getValue());
                cardRowView.setOnClickListener(v -> {
                    handlePaymentMethodSelection(stripeCard);
                });

                boundCardsContainer.addView(cardRowView);
            }
            if (arrowView != null) arrowView.setVisibility(View.GONE);
        } else {
            // Stripe: no cards -> show iv_title_arrow
            boundCardsContainer.setVisibility(View.GONE);
            if (arrowView != null) arrowView.setVisibility(View.VISIBLE);
        }

        // tv_add_card: visible only when showAddCardButton is set
        if (addCardText != null) {
            // The listener is set even while the text is hidden. The visibility set here also
            // decides the rounding that applyBottomRowRounding applies later.
            addCardText.setVisibility(showAddCardButton ? View.VISIBLE : View.GONE);
            addCardText.setOnClickListener(v -> {
                startActivity(new Intent(this, AddCardActivity.class));
            });
        }
    }

    /**
     * Updates the check icon visibility for all credit card containers based on selection
     */
    private void updateAllCreditCardContainerSelections() {
        for (Map.Entry<String, View> entry : creditCardContainerViews.entrySet()) {
            String methodType = entry.getKey();
            View containerView = entry.getValue();

            // Stripe containers use bound_cards_container with multiple card rows
            if ("stripe_card".equals(methodType)) {
                LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
                if (boundCardsContainer != null) {
                    for (int i = 0; i < boundCardsContainer.getChildCount(); i++) {
                        View cardRowView = boundCardsContainer.getChildAt(i);
                        ImageView checkIcon = cardRowView.findViewById(R.id.iv_bound_card_check);
                        if (checkIcon != null) {
                            // Check if this is the selected card
                            String cardValue = (String) cardRowView.getTag();
                            // A Stripe row is selected only when the selected method is
                            // stripe_card and its value equals the row's tag, so at most one card
                            // row can be marked.
                            boolean isSelected = selectedPaymentMethod != null
                                    && methodType.equals(selectedPaymentMethod.getType())
                                    && cardValue != null && cardValue.equals(selectedPaymentMethod.getValue());
                            checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                            // Set selected state for margin adjustment
                            cardRowView.setSelected(isSelected);
                            applySelectedRowMargin(cardRowView, isSelected);
                        }
                    }
                }
            } else {
                // Other payment methods use bound_card_row
                ImageView checkIcon = containerView.findViewById(R.id.iv_bound_card_check);
                if (checkIcon != null) {
                    // Other containers are selected by type alone, since each holds at most one
                    // bound card row.
                    boolean isSelected = selectedPaymentMethod != null &&
                            methodType.equals(selectedPaymentMethod.getType());
                    checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }
                // Mark the bound card row as selected and adjust its margin
                LinearLayout boundCardRow = containerView.findViewById(R.id.bound_card_row);
                if (boundCardRow != null) {
                    boolean isSelected = selectedPaymentMethod != null &&
                            methodType.equals(selectedPaymentMethod.getType());
                    boundCardRow.setSelected(isSelected);
                    applySelectedRowMargin(boundCardRow, isSelected);
                }
            }
            
            // Apply rounded background only to the bottom-most row
            applyBottomRowRounding(methodType, containerView);
        }
    }

    /**
     * Gives the bottom-most card row the rounded background. When there is no such row,
     * credit_card_box gets a 16dp bottom padding; otherwise its bottom padding is 0.
     */
    private void applyBottomRowRounding(String methodType, View containerView) {
        View columnContainer = containerView.findViewById(R.id.credit_card_box);
        
        boolean hasViewWithRadius = false;
        if ("stripe_card".equals(methodType)) {
            LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
            TextView addCardText = containerView.findViewById(R.id.tv_add_card);
            boolean hasAddCard = addCardText != null && addCardText.getVisibility() == View.VISIBLE;
            View lastRow = null;
            if (boundCardsContainer != null) {
                int count = boundCardsContainer.getChildCount();
                // The last card row gets the rounded background only when rows are visible and the
                // add-card text is hidden, since otherwise that text is the bottom element.
                // Example: three rows and no add-card text round row 2 and set the padding to 0;
                // with the add-card text shown, no row is rounded and the padding becomes 16 dp.
                if (boundCardsContainer.getVisibility() == View.VISIBLE && count > 0 && !hasAddCard) {
                    lastRow = boundCardsContainer.getChildAt(count - 1);
                }
                for (int i = 0; i < count; i++) {
                    View row = boundCardsContainer.getChildAt(i);
                    row.setBackgroundResource(row == lastRow
                            ? R.drawable.bg_card_row_bottom
                            : R.drawable.bg_card_row_no_radius);
                }
            }
            hasViewWithRadius = (lastRow != null);
        } else {
            View boundCardRow = containerView.findViewById(R.id.bound_card_row);
            // In other containers, a visible bound row always gets the rounded bottom background.
            if (boundCardRow != null && boundCardRow.getVisibility() == View.VISIBLE) {
                boundCardRow.setBackgroundResource(R.drawable.bg_card_row_bottom);
                hasViewWithRadius = true;
            }
        }
        // 16dp bottom padding when there is no rounded last row; otherwise 0
        if (columnContainer != null) {
            // 16 dp converted to pixels, for example 48 px at density 3.
            int paddingBottomDp = hasViewWithRadius ? 0 : (int)(16 * getResources().getDisplayMetrics().density);
            columnContainer.setPadding(
                    columnContainer.getPaddingLeft(),
                    columnContainer.getPaddingTop(),
                    columnContainer.getPaddingRight(),
                    paddingBottomDp
            );
        }
    }

    /**
     * Update outer margin on the selected row so it sits inside the column container.
     * Uses 2dp on left, right and bottom when selected, 0 otherwise.
     */
    private void applySelectedRowMargin(View row, boolean isSelected) {
        ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // 2 dp converted to pixels when selected, for example 6 px at density 3.
            // setLayoutParams runs only when a margin actually changes, which avoids a relayout on
            // every selection refresh.
            int marginPx = isSelected ? (int) (2 * getResources().getDisplayMetrics().density) : 0;
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) layoutParams;
            if (margin.leftMargin != marginPx || margin.rightMargin != marginPx || margin.bottomMargin != marginPx) {
                margin.leftMargin = marginPx;
                margin.rightMargin = marginPx;
                margin.bottomMargin = marginPx;
                row.setLayoutParams(margin);
            }
        }
    }

    private void handleCreditCardContainerClick(PaymentMethod cardMethod) {
        String methodType = cardMethod.getType();

        // Airwallex: if not bound yet, start bind flow instead of selecting
        if ("airwallex_card".equals(methodType)) {
            // Clicks during an Airwallex bind are ignored. An unbound container starts the bind
            // flow, unless the last state fetch failed; in that case it shows a toast and
            // refetches instead.
            if (airwallexBindInFlight) {
                return;
            }
            if (airwallexBoundConsent == null) {
                if (airwallexBindStateError) {
                    LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
                    refreshAirwallexBindingState();
                    return;
                }
                startAirwallexBindFlow();
                return;
            }
        }

        // Apply common selection logic
        handlePaymentMethodSelection(cardMethod);
    }

    /**
     * Updates credit card containers after card list refresh (e.g., Stripe cards loaded or Airwallex bound).
     * Updates bound card rows without rebuilding the entire containers list.
     */
    private void updateCreditCardContainersAfterCardListRefresh() {
        // Update Stripe container
        View stripeContainerView = creditCardContainerViews.get("stripe_card");
        // Refreshes the rows inside existing containers without inflating new containers, so the
        // Airwallex row reflects the entry fields set by refreshAirwallexBindingState.
        if (stripeContainerView != null) {
            updateStripeBoundCardRows(stripeContainerView);
        }
        
        // Update Airwallex container if it exists
        for (PaymentMethod cardMethod : creditCardPaymentMethods) {
            if ("airwallex_card".equals(cardMethod.getType())) {
                View airwallexContainerView = creditCardContainerViews.get("airwallex_card");
                if (airwallexContainerView != null) {
                    updateBoundCardRow(airwallexContainerView, cardMethod);
                }
                break;
            }
        }
        
        // Re-apply selection state to reflect paymentMethodCards changes
        updateAllCreditCardContainerSelections();
    }

    private void doCheckout() {
        // The terms checkbox is checked first; while it is unchecked, nothing is sent and only a
        // toast appears.
        if (binding.checkboxAgreeTnc.isChecked() == false) {
            LocoUtils.showToast(this, getString(R.string.PaymentMethodConfirmationMessagePostTopup));
            return;
        }

        if (selectedPaymentMethod != null) {
            // The payment progress dialog opens before dispatch. The package name and paid amount
            // are stored on PaymentManager for whichever request follows.
            showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            PaymentManager.getInstance().setPackageName(selectedScheme.getPackageName());
            PaymentManager.getInstance().setChargeAmount(selectedScheme.getPaidAmount());

            // Subscription branches: hero_plus goes through a location lookup, airwallex_card
            // needs a bound consent with an id, and any other type is treated as a Stripe
            // subscription that needs a saved card.
            if (isSubscribed == true) {

                if (PaymentManager.getInstance().getPaymentMethod() == "hero_plus") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    // The HeroPlus request is sent only after a location arrives. The coordinates
                    // go with it, along with isSubscribed, which is true on this branch.
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            PaymentManager.getInstance().getHeroPlusWap(CheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true, selectedScheme.getPackageName(), isSubscribed,
                                    latitude, longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }

                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "airwallex_card") {
                    // Subscription requires a bound card
                    if (airwallexBoundConsent == null || airwallexBoundConsent.getId() == null) {
                        dismissBaseDialog();
                        LocoUtils.showToast(this, getString(R.string.addCardCell));
                        return;
                    }
                    // startAirwallexSubscription creates a payment intent with the subscription
                    // flag set.
                    startAirwallexSubscription();
                } else {

                    //Stripe Subscription
                    if (selectedPaymentMethod.getCard() == null) {
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                        LocoUtils.showToast(this, String.format(getString(R.string.text_payment_does_not_support_subscription_alert_txt), selectedPaymentMethod.getTitle()));
                        return;
                    }
                    Timber.d("Subscription with card ID: %s", selectedPaymentMethod.getCard().getId());
                    // Sends the package name, price id and card. Results arrive in
                    // onDoSchemeSubscriptionSuccess or onDoSchemeSubscriptionError.
                    PaymentManager.getInstance().doSchemeSubscription(
                            this,
                            selectedScheme.getPackageName(),
                            selectedScheme.getPriceId(),
                            selectedPaymentMethod.getCard()
                    );

                }
            } else {

                PaymentManager.getInstance().setPaymentType("2");

                // One-time payments dispatch on the type stored by applySelection. Google Pay goes
                // through its client with the formatted price and HKD, and its result returns in
                // onActivityResult.
                if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
                    String price = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
                    PaymentManager.getInstance().getGooglePayClient().pay(this, price, "HKD");
                } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    // Most wallet requests wait for a location and send the coordinates with the
                    // request; the matching Success handler then opens the payment page.
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            // The package name fills three parameters and the paid amount fills
                            // two. The description inserts the display name into the PayMe fee
                            // template.
                            PaymentManager.getInstance().getPaymeSchema(CheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPackageName(),
                                    String.format(getString(R.string.UsePayMeOnSchemeTopupPurchaseFee),
                                            selectedScheme.getDisplayName()),
                                    1, selectedScheme.getPaidAmount(), selectedScheme.getPaidAmount(), true,
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }

                    });


                } else if (PaymentManager.getInstance().getPaymentMethod() == "alipayhk") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            PaymentManager.getInstance().getAlipayHkWap(CheckoutSchemeActivity2026.this,
                                    String.format(CheckoutSchemeActivity2026.this.getString(R.string.topupPurchaseAlipayHKPaymentBanner), selectedScheme.getDisplayName()),
                                selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(), true,
                                    latitude,
                                    longitude);

                        }

                        @Override
                        public void onLocationError() {

                        }

                    });


                } else if (PaymentManager.getInstance().getPaymentMethod() == "alipaycn") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            // The body text comes from buildAlipayCnPaymentBody.
                            PaymentManager.getInstance().getAlipayCnWap(CheckoutSchemeActivity2026.this,
                                    buildAlipayCnPaymentBody(),
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(), true,
                                    latitude,
                                    longitude);

                        }

                        @Override
                        public void onLocationError() {

                        }

                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "wechatpay") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            PaymentManager.getInstance().getWeChatPayWap(CheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(), true, selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);

                        }

                        @Override
                        public void onLocationError() {

                        }

                    });


                } else if (PaymentManager.getInstance().getPaymentMethod() == "spark_pay") {
                    // spark_pay is the only wallet request here that is sent without a location
                    // lookup.
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    PaymentManager.getInstance().getSparkPayWap(CheckoutSchemeActivity2026.this,
                            selectedScheme.getPackageName(),
                            selectedScheme.getPaidAmount(), true, selectedScheme.getPackageName());


                } else if (PaymentManager.getInstance().getPaymentMethod() == "ocean_pay") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            PaymentManager.getInstance().getOceanPayWap(CheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(), true, selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);

                        }

                        @Override
                        public void onLocationError() {

                        }

                    });


                } else if (PaymentManager.getInstance().getPaymentMethod() == "hero_plus") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    // Same HeroPlus request as in the subscription branch, but isSubscribed is
                    // false here.
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {

                            PaymentManager.getInstance().getHeroPlusWap(CheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true, selectedScheme.getPackageName(), isSubscribed,
                                    latitude, longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }

                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "airwallex_card") {
                    // Without a bound consent, the add-card text is shown as a toast and no
                    // request is sent.
                    if (airwallexBoundConsent == null) {
                        dismissBaseDialog();
                        LocoUtils.showToast(this, getString(R.string.addCardCell));
                        return;
                    }
                    // isSubscribed is false on this branch, so this creates a one-time payment
                    // intent.
                    startAirwallexPayment(isSubscribed);

                } else {

                    //Stripe
                    PaymentManager.getInstance().doRechargePackage(CheckoutSchemeActivity2026.this,
                            selectedScheme.getPackageName(),
                            selectedScheme.getPackageName(),
                            selectedPaymentMethod.getCard());

                }

            }
        } else {
            // With no selection, nothing is sent; a toast asks the user to pick a method.
            LocoUtils.showToast(this, getString(R.string.text_payment_method_not_selected_error_txt));
        }
    }

    private String buildAlipayCnPaymentBody() {
        // Example: a display name of Monthly Pass yields the TopUpAlipayHK label, a space, then
        // Monthly Pass.
        return getString(R.string.TopUpAlipayHK) + " " + selectedScheme.getDisplayName();
    }

    private boolean isMethodSupportSubscription(
            PaymentTypeDetail detail) {
        // A missing detail, or a missing subscription setting, counts as not supported.
        return detail != null
                && detail.getSubscription() != null
                && detail.getSubscription().isActive();
    }

    //region BaseView
    public void showProgressDialog(int id) {
        // Each dialog type gets its own text and is shown and dismissed by type through
        // ProgressDialogHelper, so closing one leaves the others open. An unknown id shows
        // nothing.
        switch (id) {

            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this,
                        ProgressDialogHelper.TYPE_PAYMENT_METHOD,
                        getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this,
                        ProgressDialogHelper.TYPE_TEXT_LOADING,
                        getString(R.string.TopUpLoading));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this,
                        ProgressDialogHelper.TYPE_DO_PAYMENT,
                        getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
                break;
        }
    }

    private void showAlertDialog(String message) {
        showAlertDialog(null, message);
    }

    public void showAlertDialog(String title, String message) {

        MaterialAlertDialogBuilder localMaterialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);

        // An empty or null title is left off, so the dialog shows only the message.
        if (TextUtils.isEmpty(title) == false) {
            localMaterialAlertDialogBuilder.setTitle(title);
        }
        localMaterialAlertDialogBuilder.setMessage(message);
        localMaterialAlertDialogBuilder.setPositiveButton(R.string.btnOk, (dialog, which) -> dialog.dismiss());

        mDialog = localMaterialAlertDialogBuilder.create();
        mDialog.show();
    }

    public void dismissDialog() {}

    public void dismissBaseDialog() {
        // Closes only the dialog last stored in mDialog; progress dialogs are separate and need
        // ProgressDialogHelper.dismissBaseDialog.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void jumpToResultActivity(String selectedScheme, String selectedPaymentMethodType, String priceString) {
        // The first parameter is a title or display name string, not the package object. The three
        // values go to NotificationActivity under these extra keys.
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("selectedScheme", selectedScheme);
        intent.putExtra("selectedPaymentMethod", selectedPaymentMethodType);
        intent.putExtra("priceString", priceString);
        startActivity(intent);
    }

    //region Airwallex
    private void loadAirwallexPaymentMethod(PaymentMethodDetails paymentDetails, boolean supportSub) {
        // Reuse the existing presenter or create one
        AirwallexPaymentPresenter presenter = airwallexPresenter;
        // The presenter is created once and then shared by the binding state fetch, the bind flow
        // and the payment intents.
        if (presenter == null) {
            presenter = new AirwallexPaymentPresenter();
            airwallexPresenter = presenter;
        }

        presenter.fetchBindingState(
                this,
                new PaymentContract.AirwallexBindingStateInteractor() {
                    @Override
                    public void onBindingStateSuccess(PaymentConsentListBean response) {
                        try {
                            // Uses the same selection rule as refreshAirwallexBindingState: the
                            // first VERIFIED consent wins, and a non-1 status or a parse failure
                            // marks the state as an error.
                            if (response != null && response.getStatus() == 1) {
                                // Check for null data before accessing getData()
                                List<PaymentConsentListBean.PaymentConsentItem> paymentConsentList = 
                                    (response.getData() != null && response.getData().getData() != null) 
                                    ? response.getData().getData() 
                                    : new ArrayList<>();
                                airwallexBoundConsent = paymentConsentList.stream()
                                        .filter(item -> item != null 
                                                && "VERIFIED".equalsIgnoreCase(item.getStatus()))
                                        .findFirst()
                                        .orElse(null);
                                airwallexBindStateError = false;
                            } else {
                                airwallexBoundConsent = null;
                                airwallexBindStateError = true;
                            }
                        } catch (Exception e) {
                            Timber.e(e, "Error parsing Airwallex consent list");
                            airwallexBoundConsent = null;
                            airwallexBindStateError = true;
                        }
                        // The entry is created on success and on error alike, so the container
                        // appears even when the binding state is unknown; the error flag then
                        // makes a click refetch.
                        createAirwallexPaymentMethod(paymentDetails, supportSub);
                    }

                    @Override
                    public void onBindingStateError() {
                        Timber.e("Error fetching Airwallex consent list");
                        airwallexBoundConsent = null;
                        airwallexBindStateError = true;
                        createAirwallexPaymentMethod(paymentDetails, supportSub);
                    }

                    @Override
                    public void onBindingStateCompleted() {
                        // No action required
                    }
                },
                LocoUtils.getRequestHeader()
        );
    }

    private void createAirwallexPaymentMethod(PaymentMethodDetails paymentDetails, boolean supportSub) {
        // Credit card entry with airwallexCard for the bound card display
        // The caption shows "Add Card" when no card is bound
        String caption = airwallexBoundConsent == null ? getString(R.string.addCardCell) : null;
        // Value and type are both airwallex_card, so selection checks by type and by value agree
        // for this entry.
        PaymentMethod creditCardMethod = new PaymentMethod(
                R.drawable.logo_heroplus,
                getString(R.string.paymentMethodCreditCard),
                caption,
                "airwallex_card",
                "airwallex_card",
                supportSub
        );
        // Card data is attached only for a bound consent that carries a payment method.
        if (airwallexBoundConsent != null && airwallexBoundConsent.getPaymentMethod() != null) {
            creditCardMethod.setAirwallexCard(airwallexBoundConsent.getPaymentMethod().getCard());
        }
        // Airwallex is shown in the credit card containers
        creditCardPaymentMethods.add(creditCardMethod);
        // Rebuild credit card containers at the bottom
        setupCreditCardContainers();
    }

    private void startAirwallexBindFlow() {
        // The guard and flag stop a second bind from starting. The flag is cleared on errors here,
        // on a card result that is not a success, or when the consent refresh after a success
        // finishes.
        if (airwallexBindInFlight) return;
        airwallexBindInFlight = true;

        if (airwallexPresenter == null) {
            airwallexPresenter = new AirwallexPaymentPresenter();
        }

        showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        airwallexPresenter.startBindFlow(
                this,
                new PaymentContract.AirwallexBindFlowInteractor() {
                    @Override
                    public void onBindFlowStarted(String clientSecret, String customerId) {
                        // The loading dialog closes before the card UI opens, while the in-flight
                        // flag stays set until that UI reports a result.
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                        // Open the Airwallex card UI
                        openAirwallexCardUI(clientSecret, customerId);
                    }

                    @Override
                    public void onBindFlowError(String errorMessage) {
                        airwallexBindInFlight = false;
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                        dismissBaseDialog();
                        LocoUtils.showToast(CheckoutSchemeActivity2026.this, errorMessage);
                        Timber.e("Error starting Airwallex bind flow: %s", errorMessage);
                    }
                },
                LocoUtils.getRequestHeader()
        );
    }

    private void openAirwallexCardUI(String clientSecret, String customerId) {
        try {
            // A zero-amount HKD recurring session with merchant-triggered later payments is used
            // to collect and save a card. It does not ask for billing details or email, but it
            // does require the CVC.
            AirwallexRecurringSession session = new AirwallexRecurringSession.Builder(
                    customerId,
                    clientSecret,
                    "HKD",
                    BigDecimal.ZERO,
                    PaymentConsent.NextTriggeredBy.MERCHANT,
                    "HK"
            )
                    .setRequireBillingInformation(false)
                    .setRequireEmail(false)
                    .setRequireCvc(true)
                    .build();

            // Every card brand listed by the SDK's AirwallexSupportedCard values is allowed.
            List<AirwallexSupportedCard> paymentMethods = Arrays.asList(AirwallexSupportedCard.values());
            AirwallexStarter.Companion.presentCardPaymentFlow(
                    this,
                    session,
                    paymentMethods,
                    new Airwallex.PaymentResultListener() {
                        @Override
                        public void onCompleted(AirwallexPaymentStatus status) {
                            handleAirwallexPaymentResult(status);
                        }
                    }
            );
        } catch (Exception e) {
            // If the session or UI cannot be created, the flag is cleared and every dialog closed,
            // so the user can retry. The exception message, or Unknown error, is appended to the
            // failure text.
            airwallexBindInFlight = false;
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert) + ": " +
                    (e.getMessage() != null ? e.getMessage() : "Unknown error"));
            Timber.e(e, "Error opening Airwallex card UI");
        }
    }

    private void handleAirwallexPaymentResult(AirwallexPaymentStatus status) {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();

        // Results that are not a success clear the in-flight flag at once. On success it stays set
        // until refreshAirwallexBindingState finishes, so the container ignores clicks while the
        // new consent loads.
        if (!(status instanceof AirwallexPaymentStatus.Success)) {
            airwallexBindInFlight = false;
        }

        // The auto-selection below runs right after the refresh is requested, before the consent
        // arrives, so the entry is selected while its card data may still be empty.
        if (status instanceof AirwallexPaymentStatus.Success) {
            // Binding success
            LocoUtils.showToast(this, getString(R.string.CardAdded));
            // Refresh the binding state from backend to get the newly bound consent
            refreshAirwallexBindingState();
            // Auto-select the Airwallex payment method after binding
            autoSelectAirwallexPaymentMethod();
        } else if (status instanceof AirwallexPaymentStatus.Failure) {
            AirwallexPaymentStatus.Failure failure = (AirwallexPaymentStatus.Failure) status;
            // The exception message is shown when present; otherwise a fixed Binding failed text
            // is shown.
            String errorMessage = failure.getException() != null && failure.getException().getMessage() != null
                    ? failure.getException().getMessage()
                    : "Binding failed";
            LocoUtils.showToast(this, errorMessage);
        } else if (status instanceof AirwallexPaymentStatus.InProgress) {
            // Payment in progress
        }
    }
    
    /**
     * Automatically selects the Airwallex payment method after binding success.
     */
    private void autoSelectAirwallexPaymentMethod() {
        // Picks the first airwallex_card entry, if any, and selects it through applySelection,
        // which skips the subscription conflict dialog.
        if (creditCardPaymentMethods == null) return;
        
        // Find Airwallex payment method in credit card payment methods list
        PaymentMethod airwallexMethod = null;
        for (PaymentMethod pm : creditCardPaymentMethods) {
            if ("airwallex_card".equals(pm.getType())) {
                airwallexMethod = pm;
                break;
            }
        }
        
        if (airwallexMethod != null) {
            // Apply the selection (which will update selectedPaymentMethod and refresh UI)
            applySelection(airwallexMethod);
        }
    }

    private void startAirwallexPaymentFlow() {
        // Start recharge flow for Airwallex
        startAirwallexPayment(false);
    }

    private void startAirwallexSubscription() {
        // Start subscription flow for Airwallex
        startAirwallexPayment(true);
    }

    private void startAirwallexPayment(boolean isSubscription) {
        // Reuse the existing presenter or create one
        if (airwallexPresenter == null) {
            airwallexPresenter = new AirwallexPaymentPresenter();
        }
        
        // A loading dialog covers the request; onPaymentIntentSuccess or onPaymentIntentError
        // closes it.
        showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        
        String packageName = selectedScheme.getPackageName();
        // The formatted paid amount itself is passed to the presenter as the description.
        String mPayDescription = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
        
        // The coupon values from the launching intent are passed together with the package name
        // and the subscription flag.
        airwallexPresenter.createPaymentIntent(
                this,
                new PaymentContract.AirwallexPaymentInteractor() {
                    @Override
                    public void onPaymentIntentSuccess(PaymentIntentBean response) {
                        handlePaymentIntentResponse(response, isSubscription);
                    }

                    @Override
                    public void onPaymentIntentError(String errorMessage) {
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                        dismissBaseDialog();
                        LocoUtils.showToast(CheckoutSchemeActivity2026.this, errorMessage);
                    }

                    @Override
                    public void onPaymentIntentCompleted() {
                        // No action required
                    }
                },
                LocoUtils.getRequestHeader(),
                packageName,
                mPayDescription,
                isSubscription,
                isScanCoupon,
                isCouponCode,
                couponId
        );
    }

    private void handlePaymentIntentResponse(PaymentIntentBean response, boolean isSubscription) {
        try {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            
            // A response counts as paid only with status 1 and a bill id above zero. Example:
            // status 1 with bill id 0 shows the missing bill id toast and nothing else.
            if (response != null && response.getStatus() == 1) {
                Integer billId = response.getBillId();
                if (billId != null && billId > 0) {
                    // For Airwallex, payment is auto-charged by backend, so no payment page is opened;
                    // a valid bill ID is handled as success directly
                    if (isSubscription) {
                        handleAirwallexSubscriptionDirectSuccess(response);
                    } else {
                        handleAirwallexOneTimePaymentSuccess(response);
                    }
                } else {
                    LocoUtils.showToast(this, "Payment creation failed: missing bill ID");
                }
            } else {
                // A non-1 status shows the server's message, or a fixed text when the response is
                // null.
                String errorMsg = response != null ? response.getMsg() : "Payment creation failed";
                LocoUtils.showToast(this, errorMsg);
            }
        } catch (Exception e) {
            // Any exception thrown by the success handlers also lands here, with the generic
            // failure toast.
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
            Timber.e(e, "Error handling Airwallex payment intent response");
        }
    }
    
    /**
     * Handle Airwallex one-time payment success
     * Since payment is auto-charged by backend, we directly handle it as success
     */
    private void handleAirwallexOneTimePaymentSuccess(PaymentIntentBean response) {
        // Guard against a missing scheme
        if (selectedScheme == null) {
            LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
            Timber.e("Airwallex payment success but selectedScheme is null");
            return;
        }
        
        // Create a mock RechargePackageBean to reuse onDoRechargePackageSuccess logic
        RechargePackageBean rechargePackageBean = 
            new RechargePackageBean();
        rechargePackageBean.setStatus(1);
        rechargePackageBean.setMsg("Success");
        
        RechargePackageBean.RechargeDetail rechargeDetail = 
            rechargePackageBean.new RechargeDetail();
        String packageName = selectedScheme.getPackageName();
        // An empty or null name is replaced, so onDoRechargePackageSuccess always has a key to
        // look up in the package JSON.
        if (packageName == null || packageName.isEmpty()) {
            Timber.w("Airwallex payment success but packageName is null or empty");
            packageName = "unknown_package";
        }
        rechargeDetail.setPackageName(packageName);
        rechargeDetail.setId(response.getBillId() != null ? response.getBillId() : 1);
        rechargeDetail.setPaysrc("airwallex_card"); // Set payment source for easier identification
        rechargeDetail.setPaysrcName("Airwallex");
        rechargePackageBean.setRechargeDetail(rechargeDetail);
        
        // Call the same success handler as instant payment
        onDoRechargePackageCompleted();
        // The Completed handler closes the payment progress dialog first; the success handler then
        // opens the result screen and finishes this one.
        onDoRechargePackageSuccess(rechargePackageBean);
    }
    
    /**
     * Handle Airwallex subscription success (shared logic for auto-charged subscriptions)
     */
    private void handleAirwallexSubscriptionDirectSuccess(PaymentIntentBean response) {
        // Guard against a missing scheme
        if (selectedScheme == null) {
            LocoUtils.showToast(this, getString(R.string.TopUpPaymentFailAlert));
            Timber.e("Airwallex subscription success but selectedScheme is null");
            return;
        }
        
        // Create a mock RechargePackageBean to reuse onDoSchemeSubscriptionSuccess logic
        RechargePackageBean rechargePackageBean = 
            new RechargePackageBean();
        rechargePackageBean.setStatus(1);
        rechargePackageBean.setMsg("Success");
        
        RechargePackageBean.RechargeDetail rechargeDetail = 
            rechargePackageBean.new RechargeDetail();
        String packageName = selectedScheme.getPackageName();
        // Same fallback as the one-time path, so the recharge detail always carries a non-empty
        // package name.
        if (packageName == null || packageName.isEmpty()) {
            Timber.w("Airwallex subscription success but packageName is null or empty");
            packageName = "unknown_package";
        }
        rechargeDetail.setPackageName(packageName);
        rechargeDetail.setId(response.getBillId() != null ? response.getBillId() : 1);
        rechargeDetail.setPaysrc("airwallex_card"); // Set payment source for easier identification
        rechargeDetail.setPaysrcName("Airwallex");
        rechargePackageBean.setRechargeDetail(rechargeDetail);
        
        // Call the same success handler as instant payment subscription
        onDoSchemeSubscriptionCompleted();
        // The subscription success handler builds its title and price text from selectedScheme,
        // then opens the result screen and finishes this one.
        onDoSchemeSubscriptionSuccess(rechargePackageBean);
    }
    //endregion Airwallex

    //endregion BaseView

    //region Lifecycle
    @Override
    protected void onDestroy() {
        try {
            // Clearing disposes the pending consent request, so its observer does not update views
            // after the screen is gone.
            if (compositeDisposable != null) compositeDisposable.clear();
        } catch (Exception ignored) {}
        super.onDestroy();
    }
    //endregion Lifecycle
}
