/*
 * Runs the checkout screen for one package. onCreate parses the package from a JSON extra and
 * stores the coupon flags in the PaymentManager singleton. It then builds a list of wallet methods
 * and separate credit-card containers, both narrowed to the stripe_card, momopay and zalopay
 * types. Saved Stripe cards arrive through the card-list callbacks and are drawn as rows in the
 * Stripe container, while selectedPaymentMethod is mirrored into the adapter and every container.
 * Confirming runs PaymentManager.doVerify, and validUser then calls doCheckout, which dispatches
 * on the stored method type and the subscription flag.
 */
package com.lorvara.payment.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lorvara.bike.core.utils.VNMoneyFormatter;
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
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * VN checkout activity for a scheme package.
 *
 * Key features:
 * - Payment summary with the package total
 * - Payment methods limited to the VN enabled types (Stripe cards, MoMo, ZaloPay)
 * - Credit card containers supporting multiple bound Stripe cards
 * - Optional subscription checkbox
 */
public class VNCheckoutSchemeActivity2026 extends AppCompatActivity implements
        PaymentContract.GetCardListInteractor,
        PaymentContract.GetPaymeSchemaInteractor,
        PaymentContract.GetAlipayHkWapInteractor,
        PaymentContract.GetWeChatPayWapInteractor,
        PaymentContract.GetSparkPayWapInteractor,
        PaymentContract.GetOceanPayWapInteractor,
        PaymentContract.GetHeroPlusWapInteractor,
        PaymentContract.GetMomoPayWapInteractor,
        PaymentContract.GetZaloPayWapInteractor,
        PaymentContract.DoRechargePackageInteractor,
        PaymentContract.DoSchemeSubscriptionInteractor,
        PaymentContract.DoVerifyInteractor {

    // Source type constants
    public static final String SOURCE_TYPE_SCHEME = "scheme";
    /**
     * Source type values compared with sourceType. Only the scheme value is tested in this class,
     * so any other value, including these two, hides the subscription section in
     * initCheckoutContent and leaves isSubscribed false.
     */
    public static final String SOURCE_TYPE_RECHARGE_V2 = "recharge_v2";
    public static final String SOURCE_TYPE_PENDING = "pending";

    // Intent extras
    public static final String EXTRA_CHECKOUT_SCHEME = "com.lorvara.payment.extraCheckoutScheme";
    /**
     * Intent extra keys read in onCreate. The package arrives as JSON under EXTRA_CHECKOUT_SCHEME.
     * A missing EXTRA_SOURCE_TYPE falls back to the scheme source, and the two coupon booleans
     * default to false when absent.
     */
    public static final String EXTRA_SOURCE_TYPE = "com.lorvara.payment.extraSourceType";
    public static final String EXTRA_IS_SCAN_COUPON = "com.lorvara.payment.extraIsScanCoupon";
    public static final String EXTRA_IS_COUPON_CODE = "com.lorvara.payment.extraIsCouponCode";
    public static final String EXTRA_COUPON_ID = "com.lorvara.payment.extraCouponId";

    // State variables
    DateTime mStartTime;
    /**
     * Raw JSON of the package taken from the intent. selectedScheme is parsed from it once in
     * onCreate and is then read by the summary, the method lists and every checkout branch.
     */
    String mSchemeJsonString;
    RechargePackage selectedScheme;
    /**
     * The method the user last picked, or null when nothing is selected. applySelection also
     * copies its type into PaymentManager. doCheckout, the container highlighting and the success
     * callbacks all read this field.
     */
    PaymentMethod selectedPaymentMethod;
    /**
     * Saved Stripe cards, rebuilt by the card-list callbacks. Each entry has type stripe_card and
     * the card id as its value, and each one becomes its own row in the Stripe container.
     */
    List<PaymentMethod> paymentMethodCards;
    /**
     * Non-card methods bound to the RecyclerView adapter. initPaymentMethod splits them off from
     * the credit-card types and narrows them to the VN enabled set before the adapter is created.
     */
    List<PaymentMethod> paymentMethods;
    /**
     * Credit-card type methods. Each one gets its own inflated container in
     * setupCreditCardContainers rather than a row in the adapter list.
     */
    private List<PaymentMethod> creditCardPaymentMethods = new ArrayList<>();
    PaymentMethodAdapter2026 paymentMethodAdapter;
    /**
     * Container view for each credit-card type, keyed by the method type. The LinkedHashMap keeps
     * insertion order, so selection passes visit containers in the order they were added to the
     * layout.
     */
    private final Map<String, View> creditCardContainerViews = new LinkedHashMap<>();
    /**
     * Holds the Rx subscription started by refreshAirwallexBindingState, so onDestroy can cancel a
     * pending consent refresh before it reaches the views.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private AirwallexPaymentPresenter airwallexPresenter;
    /**
     * First consent with status VERIFIED from the last Airwallex consent list, or null when none
     * is bound. Null makes a click on the Airwallex container start the bind flow and stops
     * Airwallex checkout with a toast.
     */
    private PaymentConsentListBean.PaymentConsentItem airwallexBoundConsent = null;
    /**
     * Set in initPaymentMethod from the add-card feature flag and an active Stripe config. It
     * decides whether the add-card text inside the Stripe container is visible.
     */
    private boolean showAddCardButton = false;

    private ActivityCheckoutScheme2026Binding binding;
    /**
     * Last dialog made by the toolbar back prompt or by showAlertDialog. dismissBaseDialog closes
     * only this one, not the Material dialogs built elsewhere or the ProgressDialogHelper dialogs.
     */
    private AlertDialog mDialog;

    private static final String AIRWALLEX_RETURN_URL = "locobike://airwallex/return";
    private static final String PAYMENT_METHOD_ZALOPAY = "zalopay";
    private static final String PAYMENT_METHOD_MOMOPAY = "momopay";

    // Coupon info
    private String sourceType;
    double mAmount;
    private boolean isScanCoupon;
    private boolean isCouponCode;
    private Integer couponId;

    /**
     * True while a subscription is requested. It is set by initCheckoutContent and by the
     * checkbox, cleared when the user accepts a method without subscription support, and decides
     * between the subscription and one-time branches in doCheckout.
     */
    boolean isSubscribed;

    /**
     * Order matters here. The package must be parsed and the source type and coupon flags stored
     * before the init calls, because initCheckoutContent and initPaymentMethod read selectedScheme
     * and sourceType. Any exception while parsing ends the activity with an error toast before the
     * toolbar or lists are set up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCheckoutScheme2026Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        SystemUiHelper.INSTANCE.setupEdgeToEdgeWithInsets(this, binding.toolbar, false, true);

        // Apply bottom bar padding based on system insets
        final int bottomBarBasePaddingBottom = binding.bottomBar.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomBar, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    v.getPaddingLeft(),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    bottomBarBasePaddingBottom + systemBars.bottom
            );
            // Returning the insets as received leaves them unconsumed for the bar's child views.
            return insets;
        });

        // Parse intent extras
        Intent intent = getIntent();
        mSchemeJsonString = intent.getStringExtra(EXTRA_CHECKOUT_SCHEME);
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty string instead of throwing, so a missing extra
            // leaves selectedScheme null here. Only malformed JSON reaches the catch block below.
            selectedScheme = gson.fromJson(mSchemeJsonString, RechargePackage.class);
        } catch (Exception e) {
            Timber.e(e, "VNCheckoutSchemeActivity2026 failed to parse package JSON");
            Toast.makeText(this, getString(R.string.warningApiError), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Whole amounts are expected, but a fractional part only logs an error and checkout
        // carries on. For example, 120000.5f % 1F is 0.5, which is logged, while 120000f % 1F is 0
        // and passes silently.
        if (selectedScheme != null && (selectedScheme.getPaidAmount() % 1F) != 0F) {
            Timber.e("VNCheckoutSchemeActivity2026 received non-integral paid_amount: %.2f (package=%s)",
                    selectedScheme.getPaidAmount(), selectedScheme.getPackageName());
        }

        sourceType = intent.getStringExtra(EXTRA_SOURCE_TYPE);
        if (sourceType == null) {
            sourceType = SOURCE_TYPE_SCHEME;
        }

        isScanCoupon = intent.getBooleanExtra(EXTRA_IS_SCAN_COUPON, false);
        isCouponCode = intent.getBooleanExtra(EXTRA_IS_COUPON_CODE, false);
        // hasExtra keeps "no coupon" as null. Without it, getIntExtra would return its default of
        // 0, which could not be told apart from a real coupon id of 0.
        couponId = intent.hasExtra(EXTRA_COUPON_ID) ? intent.getIntExtra(EXTRA_COUPON_ID, 0) : null;

        // Set to PaymentManager
        PaymentManager.getInstance().setScanCoupon(isScanCoupon);
        PaymentManager.getInstance().setCouponCode(isCouponCode);
        PaymentManager.getInstance().setCouponId(couponId);

        // The init steps run in this order: toolbar, consent text, summary and subscription
        // section, then the payment method lists. The last step ends with the first Stripe card
        // fetch.
        initToolbar();
        initActions();
        initCheckoutContent();
        initPaymentMethod();

        mStartTime = DateTime.now();
    }

    /**
     * Forwards every activity result to the Google Pay client. On success, the returned token is
     * charged for this package through doRechargePackageByToken, whose outcome comes back through
     * the DoRechargePackageInteractor callbacks. A failure is not acted on here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PaymentManager.getInstance().getGooglePayClient().onActivityResult(requestCode, resultCode, data, new GooglePayClient.OnGooglePayResultListener() {
            @Override
            public void onSuccess(Token token) {
                PaymentManager.getInstance().doRechargePackageByToken(VNCheckoutSchemeActivity2026.this,
                        selectedScheme.getPackageName(), token);
            }

            @Override
            public void onFailure() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh Stripe cards when returning from AddCardActivity
        if (selectedScheme != null && paymentMethods != null && paymentMethodAdapter != null) {
            // The guard holds as soon as initPaymentMethod has built the adapter. The card list is
            // therefore fetched on every resume, including the first one right after onCreate and
            // each return from AddCardActivity. When the package has no payment details the
            // adapter is never created, and this is skipped.
            getStripeCardList();
        }
    }

    /**
     * Lightweight refresh of Airwallex binding status after a card was bound.
     * Only refreshes the Airwallex consent list API without re-creating the payment method.
     */
    private void refreshAirwallexBindingState() {
        // Does nothing unless the package has an active Airwallex card config and an
        // airwallex_card entry is already in creditCardPaymentMethods. That entry is changed in
        // place, so its container and any current selection keep pointing at the same object.
        PaymentMethodDetails paymentDetails = selectedScheme.getPaymentMethod();
        if (paymentDetails == null || paymentDetails.getAirwallexCreditCard() == null
                || !paymentDetails.getAirwallexCreditCard().isActive()) {
            return;
        }

        // Find the existing Airwallex PaymentMethod object
        PaymentMethod airwallexMethod = null;
        for (PaymentMethod pm : creditCardPaymentMethods) {
            if ("airwallex_card".equals(pm.getType())) {
                airwallexMethod = pm;
                break;
            }
        }
        if (airwallexMethod == null) return;

        // Lightweight API call to refresh consent list only
        final PaymentMethod finalAirwallexMethod = airwallexMethod;
        // A DisposableObserver is used so the subscription can be added to compositeDisposable and
        // cancelled in onDestroy.
        final io.reactivex.observers.DisposableObserver<PaymentConsentListBean> observer = new io.reactivex.observers.DisposableObserver<PaymentConsentListBean>() {
            @Override
            public void onNext(@NonNull PaymentConsentListBean response) {
                try {
                    // Status 1 counts as success. The nested getData().getData() holds the consent
                    // items, and a missing list is treated as empty, so finding no VERIFIED
                    // consent sets airwallexBoundConsent to null.
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        List<PaymentConsentListBean.PaymentConsentItem> consents =
                                response.getData().getData() != null ? response.getData().getData() : new ArrayList<>();
                        // Takes the first consent whose status equals VERIFIED, ignoring case, and
                        // skips null items. For example, [PENDING, verified, VERIFIED] picks the
                        // second item.
                        airwallexBoundConsent = consents.stream()
                                .filter(c -> c != null && "VERIFIED".equalsIgnoreCase(c.getStatus()))
                                .findFirst()
                                .orElse(null);
                    } else {
                        airwallexBoundConsent = null;
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error parsing Airwallex consent list");
                    airwallexBoundConsent = null;
                }

                // Update PaymentMethod
                String caption = airwallexBoundConsent == null ? getString(R.string.textAddCreditDebitCardSingular) : null;
                finalAirwallexMethod.setCaption(caption);
                if (airwallexBoundConsent != null && airwallexBoundConsent.getPaymentMethod() != null) {
                    finalAirwallexMethod.setAirwallexCard(airwallexBoundConsent.getPaymentMethod().getCard());
                } else {
                    finalAirwallexMethod.setAirwallexCard(null);
                }

                // Update container view
                View container = creditCardContainerViews.get("airwallex_card");
                if (container != null) {
                    updateBoundCardRow(container, finalAirwallexMethod);
                    TextView tvTitle = container.findViewById(R.id.tv_credit_card_title);
                    ImageView ivTitleArrow = container.findViewById(R.id.iv_title_arrow);
                    if (airwallexBoundConsent != null) {
                        // Card bound
                        tvTitle.setText(R.string.textSelectTheCard);
                        if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.GONE);
                    } else {
                        // No card bound
                        tvTitle.setText(R.string.textCreditDebitCard);
                        if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.VISIBLE);
                    }
                }

                // Update selection status
                updateAllCreditCardContainerSelections();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On a network error, the previous consent and the current UI are left as they
                // were.
                Timber.e(e, "Error refreshing Airwallex consent list");
            }

            @Override
            public void onComplete() {}
        };
        // The request runs on the IO scheduler and delivers on the main thread, so onNext can
        // change views directly.
        BikeApi.getService().getAirWallexPaymentConsentList(LocoUtils.getRequestHeader())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        compositeDisposable.add(observer);
    }

    // ==================== Toolbar ====================

    private void initToolbar() {
        // Back navigation always asks for confirmation, and only Yes finishes the activity. The
        // dialog is kept in mDialog so dismissBaseDialog can close it.
        binding.toolbar.setTitle(getString(R.string.textScheme));
        binding.toolbar.setNavigationOnClickListener(view -> {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setMessage(R.string.warningLeaveWithoutCheckout);
            builder.setPositiveButton(com.lorvara.assets.R.string.textYes, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.setNegativeButton(com.lorvara.assets.R.string.textCancel, (dialog, which) -> dialog.dismiss());
            mDialog = builder.create();
            mDialog.show();
        });
    }

    // ==================== Actions ====================

    private void initActions() {
        // Tapping the consent row opens the terms page through the shared web launcher. The second
        // consent item is hidden for this checkout. Separately, checkboxAgreeTnc must be checked
        // for doCheckout to go ahead.
        binding.tvConsent1.setText(com.lorvara.assets.R.string.text_tv_package_protocol_tnc);
        binding.consentContainer.setOnClickListener(v ->
                SharedContentWebLauncher.launch(this,
                        LocoWebUrlHelper.buildVnTermsUrl(), getString(R.string.textTermsAndConditions), false, false));

        binding.consentItem2.setVisibility(View.GONE);
    }

    // ==================== Checkout Content ====================

    private void setupPaymentSummaryBySource() {
        // The summary always shows the total label with the package's paid amount formatted by
        // VNMoneyFormatter, whatever the source type.
        binding.tvBalanceLabel.setText(com.lorvara.assets.R.string.PaymentViewTotal);
        binding.tvAmount.setText(VNMoneyFormatter.format(selectedScheme.getPaidAmount()));
    }

    /**
     * Subscription is offered only when four things hold: the source is scheme, the allowed
     * features permit subscriptions, the package has a price id, and its Stripe config has an
     * active subscription flag. In that case the box starts checked and isSubscribed starts true.
     * Every other case hides the section and sets isSubscribed to false.
     */
    private void initCheckoutContent() {
        setupPaymentSummaryBySource();

        // Subscription logic
        if (SOURCE_TYPE_SCHEME.equals(sourceType)) {
            AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
            PaymentMethodDetails paymentDetails = selectedScheme.getPaymentMethod();
            boolean hasSubscriptionPermission = false;
            if (paymentDetails != null) {
                // Only the Stripe configuration decides whether the section appears. The
                // subscription flags of the other methods affect only each entry's
                // isSupportSubscribe.
                hasSubscriptionPermission = isMethodSupportSubscription(paymentDetails.getStripe());
            }

            Timber.d("Subscription check: allowSub=%s, priceId=%s, anyMethodSupport=%s", allowedFeatures.isAllowSubscription(),
                    selectedScheme.getPriceId(), hasSubscriptionPermission);

            if (allowedFeatures.isAllowSubscription() &&
                    selectedScheme.getPriceId() != null &&
                    hasSubscriptionPermission) {
                isSubscribed = true;
                binding.tvSubscriptionPlanName.setText(selectedScheme.getDisplayName());
                binding.tvSubscriptionDesc.setText(FormatSpecifierUtils.format(this, R.string.textPackageSubscriptionDescription,
                        selectedScheme.getRechargeExpiryDays(), VNMoneyFormatter.formatWithoutSymbol(selectedScheme.getPaidAmount(), 2)));
                binding.cbSubscription.setChecked(true);
                // A CompoundButton toggles its state before calling the click listener, so
                // isChecked here already gives the new state.
                binding.cbSubscription.setOnClickListener(v -> {
                    if (binding.cbSubscription.isChecked()) {
                        // Re-checking the box while a method without subscription support is
                        // selected asks the user what to do. Cancel unticks the box again.
                        // Continue keeps the subscription and clears the selection from the
                        // adapter and the containers, so the user must then pick a method that
                        // supports it.
                        if (selectedPaymentMethod != null && !selectedPaymentMethod.isSupportSubscribe()) {
                            new MaterialAlertDialogBuilder(this)
                                    .setMessage(R.string.warningSubscriptionNotSupportedPayment)
                                    .setNegativeButton(com.lorvara.assets.R.string.textCancel, (dialog, which) -> {
                                        isSubscribed = false;
                                        binding.cbSubscription.setChecked(false);
                                        dialog.dismiss();
                                    })
                                    .setPositiveButton(com.lorvara.assets.R.string.textContinue, (dialog, which) -> {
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
                            // No conflicting selection exists, so the flag simply follows the box.
                            isSubscribed = binding.cbSubscription.isChecked();
                        }
                    } else {
                        // Unchecking turns the subscription off. The containers are refreshed even
                        // though the selection itself does not change.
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
            isSubscribed = false;
            binding.subscriptionContainer.setVisibility(View.GONE);
        }

        // Confirm opens a dialog, and Yes starts doVerify. Its validUser or invalidUser callback
        // then decides whether doCheckout runs.
        binding.btnConfirm.setOnClickListener(v -> new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.textCheckout)
                .setMessage(R.string.warningCheckoutConfirm)
                .setNegativeButton(com.lorvara.assets.R.string.textCancel, (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton(com.lorvara.assets.R.string.textYes, (dialog, which) -> {
                    doVerify();
                    dialog.dismiss();
                })
                .create()
                .show());
    }

    private void doVerify() {
        // Sends the package name, or null when there is no package, for the user check. The answer
        // arrives asynchronously through validUser, invalidUser or onDoVerifyError.
        PaymentManager.getInstance().doVerify(this, selectedScheme != null ? selectedScheme.getPackageName() : null);
    }

    /**
     * A passed check goes straight to doCheckout, which still requires the terms box to be ticked
     * and a method to be selected.
     */
    @Override
    public void validUser(UserStatusBean userStatusbean) {
        doCheckout();
    }

    @Override
    public void invalidUser(UserStatusBean userStatusbean) {
        // The server message "have charge before" picks the already-has-package text, and any
        // other message shows the multi-package error. equals is called on the received message,
        // so the bean is expected to carry one.
        String message = getString(userStatusbean.getMsg().equals("have charge before") ? R.string.warningAlreadyHasActivePackage : R.string.warningMultiPackageCheckoutError);
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.warningPackageNotAvailable)
                .setMessage(message)
                .setPositiveButton(com.lorvara.assets.R.string.textYes, (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    // ==================== Payment Method (OLD initPaymentMethod) ====================

    private void initPaymentMethodOld() {
        // Builds one flat adapter list from the allowed-feature flags alone. It does not check
        // each method's active flag in the package details, does not apply the VN type filter, and
        // marks every entry as not supporting subscriptions. A tap sets the adapter selection
        // directly instead of going through applySelection.
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();

        // When adding cards is not allowed, Stripe cards kept from an earlier fetch are dropped
        // before the list is built.
        if (!allowedFeatures.isSupportAddCreditCard()) {
            if (paymentMethodCards != null && paymentMethodCards.size() > 0) {
                paymentMethodCards.clear();
            }
        }

        paymentMethods = new ArrayList<>();

        // Spark Pay needs a positive getIris value on the package as well as its feature flag.
        if (allowedFeatures.isPaymentSparkPay() && selectedScheme.getIris() > 0.0f) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_spark_pay, getString(com.lorvara.assets.R.string.text_payment_method_name_spark_pay), null, "spark_pay", "spark_pay", false));
        }

        if (allowedFeatures.isPaymentOceanPay()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_octopus, getString(com.lorvara.assets.R.string.text_payment_method_name_octopus), null, "ocean_pay", "ocean_pay", false));
        }

        if (allowedFeatures.isPaymentPayMe()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_payme, getString(com.lorvara.assets.R.string.text_payment_method_name_payme), null, "payme", "payme", false));
        }

        if (allowedFeatures.isPaymentWechatPay()) {
            paymentMethods.add(new PaymentMethod(R.drawable.logo_wechat_pay, getString(com.lorvara.assets.R.string.text_payment_method_name_wechat_pay_fps), null, "wechatpay", "wechatpay", false));
        }

        if (allowedFeatures.isPaymentAlipayHk()) {
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_alipay_hk, getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk), null, "alipayhk", "alipayhk", false));
        }

        if (allowedFeatures.isPaymentHeroplus()) {
            List<String> cardList = new ArrayList<>();
            cardList.add("visa");
            cardList.add("mastercard");
            cardList.add("unionpay");
            cardList.add("amex");
            cardList.add("jcb");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_mastercard, getString(R.string.textSelectTheCard), null, "hero_plus", "hero_plus", false, true, cardList));
        }

        paymentMethodAdapter = new PaymentMethodAdapter2026(this, paymentMethods, (v, pm) -> {
            // Same confirmation as in handlePaymentMethodSelection: picking a method without
            // subscription support while subscribed asks before turning the subscription off.
            if (isSubscribed && !pm.isSupportSubscribe()) {
                new MaterialAlertDialogBuilder(this)
                        .setMessage(String.format(getString(R.string.warningSubscriptionNotSupportedPayment2), pm.getTitle()))
                        .setNegativeButton(com.lorvara.assets.R.string.textCancel, (dialog, which) -> dialog.dismiss())
                        .setPositiveButton(com.lorvara.assets.R.string.textContinue, (dialog, which) -> {
                            isSubscribed = false;
                            binding.cbSubscription.setChecked(false);
                            selectedPaymentMethod = pm;
                            PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());
                            paymentMethodAdapter.setSelected(selectedPaymentMethod.getValue());
                            paymentMethodAdapter.notifyDataSetChanged();
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            } else {
                selectedPaymentMethod = pm;
                PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());
                paymentMethodAdapter.setSelected(selectedPaymentMethod.getValue());
                paymentMethodAdapter.notifyDataSetChanged();
            }
        });
        binding.rvPaymentMethods.setAdapter(paymentMethodAdapter);
        binding.rvPaymentMethods.setLayoutManager(new LinearLayoutManager(this));
        // Like the current builder, it ends by fetching the saved Stripe cards, which later merge
        // into this list.
        getStripeCardList();
    }

    // ==================== Payment Method (NEW with credit card support) ====================

    /**
     * Initialize payment methods for VN checkout
     */
    private void initPaymentMethod() {
        // Every list and the container map are reset first. Calling this again therefore rebuilds
        // from scratch instead of appending to earlier results.
        paymentMethods = new ArrayList<>();
        paymentMethodCards = new ArrayList<>();
        creditCardPaymentMethods = new ArrayList<>();
        creditCardContainerViews.clear();

        PaymentMethodDetails paymentDetails = selectedScheme.getPaymentMethod();
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
        boolean supportAddCreditCard = allowedFeatures.isSupportAddCreditCard();

        // Without payment details nothing is listed and the adapter is never created. onResume and
        // getStripeCardList then skip their adapter-dependent work.
        if (paymentDetails == null) {
            return;
        }

        // DEBUG: Log AllowedFeaturesBean state
        if (allowedFeatures != null) {
            // Logs the whole feature bean as JSON at debug level.
            Timber.d("AllowedFeaturesBean state: %s", new Gson().toJson(allowedFeatures));
        } else {
            Timber.w("AllowedFeaturesBean is null!");
        }

        // Spark Pay
        if (allowedFeatures.isPaymentSparkPay() && selectedScheme.getIris() > 0.0f && paymentDetails.getSparkPay() != null && paymentDetails.getSparkPay().isActive()) {
            boolean supportSubscription = paymentDetails.getSparkPay() != null && paymentDetails.getSparkPay().getSubscription() != null && paymentDetails.getSparkPay().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_spark_pay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_spark_pay),
                    null, "spark_pay", "spark_pay", supportSubscription));
        }

        // Ocean Pay (Octopus)
        if (allowedFeatures.isPaymentOceanPay() && paymentDetails.getOceanPay() != null && paymentDetails.getOceanPay().isActive()) {
            boolean supportSubscription = paymentDetails.getOceanPay() != null && paymentDetails.getOceanPay().getSubscription() != null && paymentDetails.getOceanPay().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_octopus,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_octopus),
                    null, "ocean_pay", "ocean_pay", supportSubscription));
        }

        // PayMe
        if (allowedFeatures.isPaymentPayMe() && paymentDetails.getPayme() != null && paymentDetails.getPayme().isActive()) {
            boolean supportSubscription = paymentDetails.getPayme() != null && paymentDetails.getPayme().getSubscription() != null && paymentDetails.getPayme().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_payme,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_payme),
                    null, "payme", "payme", supportSubscription));
        }

        // HeroPlus credit card
        if (allowedFeatures.isPaymentHeroplus() && paymentDetails.getHeroPlus() != null && paymentDetails.getHeroPlus().isActive()) {
            boolean supportSubscription = paymentDetails.getHeroPlus() != null && paymentDetails.getHeroPlus().getSubscription() != null && paymentDetails.getHeroPlus().getSubscription().isActive();
            List<String> cardList = new ArrayList<>();
            cardList.add("visa");
            cardList.add("mastercard");
            cardList.add("unionpay");
            cardList.add("amex");
            cardList.add("jcb");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_mastercard, getString(R.string.textSelectTheCard), null, "hero_plus", "hero_plus", supportSubscription, true, cardList));
        }

        // Alipay HK
        if (allowedFeatures.isPaymentAlipayHk() && paymentDetails.getAlipayHk() != null && paymentDetails.getAlipayHk().isActive()) {
            boolean supportSubscription = paymentDetails.getAlipayHk() != null && paymentDetails.getAlipayHk().getSubscription() != null && paymentDetails.getAlipayHk().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(com.lorvara.assets.R.drawable.logo_alipay_hk,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_alipayhk),
                    null, "alipayhk", "alipayhk", supportSubscription));
        }

        // WeChat Pay / Alipay (FPS)
        if (allowedFeatures.isPaymentWechatPay() && paymentDetails.getWechatPay() != null && paymentDetails.getWechatPay().isActive()) {
            boolean supportSubscription = paymentDetails.getWechatPay() != null && paymentDetails.getWechatPay().getSubscription() != null && paymentDetails.getWechatPay().getSubscription().isActive();
            List<String> chanlList = new ArrayList<>();
            chanlList.add("alipay");
            chanlList.add("fps");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_alipay_fps, getString(com.lorvara.assets.R.string.textPaymentMethodNameAlipayFps), null, "wechatpay", "wechatpay", supportSubscription, true, chanlList));
        }

        // MoMo
        if (paymentDetails.getMomo() != null && paymentDetails.getMomo().isActive()) {
            boolean supportSubscription = paymentDetails.getMomo().getSubscription() != null && paymentDetails.getMomo().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(R.drawable.logo_momopay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_momopay),
                    null, PAYMENT_METHOD_MOMOPAY, PAYMENT_METHOD_MOMOPAY, supportSubscription));
        }

        // ZaloPay
        if (paymentDetails.getZaloPay() != null && paymentDetails.getZaloPay().isActive()) {
            boolean supportSubscription = paymentDetails.getZaloPay().getSubscription() != null && paymentDetails.getZaloPay().getSubscription().isActive();
            paymentMethods.add(new PaymentMethod(R.drawable.logo_zalopay,
                    getString(com.lorvara.assets.R.string.text_payment_method_name_zalopay),
                    null, PAYMENT_METHOD_ZALOPAY, PAYMENT_METHOD_ZALOPAY, supportSubscription));
        }

        // Stripe credit card
        PaymentTypeDetail stripeDetails = paymentDetails.getStripe();
        // The Stripe entry is a single card method carrying the list of accepted brands. The
        // individual saved cards come later from onGetCardListSuccess as separate stripe_card
        // entries.
        if (allowedFeatures.isPaymentStripe() && stripeDetails != null && stripeDetails.isActive()) {
            boolean supportSubscription = stripeDetails.getSubscription() != null && stripeDetails.getSubscription().isActive();
            List<String> cardList = new ArrayList<>();
            cardList.add("visa");
            cardList.add("mastercard");
            cardList.add("amex");
            cardList.add("jcb");
            cardList.add("unionpay");
            paymentMethods.add(new PaymentMethod(R.drawable.logo_mastercard, getString(R.string.textSelectTheCard), null, "stripe_card", "stripe_card", supportSubscription, true, cardList));
        }

        // Splits entries by the adapter's credit-card classification. Credit-card types go to
        // creditCardPaymentMethods for the container section, and all others go to the
        // RecyclerView list.
        List<PaymentMethod> methodsForMethodList = new ArrayList<>();
        for (PaymentMethod method : paymentMethods) {
            if (PaymentMethodAdapter2026.isCreditCardType(method.getType())) {
                creditCardPaymentMethods.add(method);
            } else {
                methodsForMethodList.add(method);
            }
        }

        paymentMethods = methodsForMethodList;
        // Both lists are then narrowed to stripe_card, momopay and zalopay. For example, entries
        // [payme, momopay, zalopay, stripe_card] leave momopay and zalopay in the list.
        // stripe_card survives only in whichever of the two lists the adapter's classification put
        // it.
        paymentMethods = filterVnCheckoutPaymentMethods(paymentMethods);
        creditCardPaymentMethods = filterVnCheckoutPaymentMethods(creditCardPaymentMethods);
        // Logs the enabled and hold sets side by side. Filtering here uses only the enabled set.
        Timber.i("VN checkout gating applied. enabled=%s hold=%s", getVnEnabledPaymentMethodTypes(), getVnHoldPaymentMethodTypes());

        // Determine if Add Card button should be visible
        showAddCardButton = supportAddCreditCard && stripeDetails != null && stripeDetails.isActive() ? true : false;

        // Create adapter for non-credit card methods
        paymentMethodAdapter = new PaymentMethodAdapter2026(this, paymentMethods, (v, pm) -> {
            handlePaymentMethodSelection(pm);
        });
        // The adapter exists before the containers are built and the first card fetch starts. The
        // card-list callbacks only redraw when an adapter is present.
        binding.rvPaymentMethods.setAdapter(paymentMethodAdapter);
        binding.rvPaymentMethods.setLayoutManager(new LinearLayoutManager(this));

        // Setup credit card containers
        setupCreditCardContainers();

        // Fetch Stripe cards if available
        getStripeCardList();
    }

    /**
     * Fetch Stripe card list
     */
    private void getStripeCardList() {
        // Requests the saved cards only when the Stripe feature is on and the package has an
        // active Stripe config. The result comes back through the GetCardListInteractor callbacks.
        // Otherwise any saved cards still held are dropped and the lists are redrawn at once.
        AllowedFeaturesBean allowedFeatures = LocoUtils.getAllowedFeatures();
        if (selectedScheme == null) return;

        PaymentMethodDetails paymentDetails = selectedScheme.getPaymentMethod();
        PaymentTypeDetail stripeDetails = paymentDetails != null ? paymentDetails.getStripe() : null;

        if (allowedFeatures != null && allowedFeatures.isPaymentStripe() && stripeDetails != null && stripeDetails.isActive()) {
            PaymentManager.getInstance().getCardList(this, false);
        } else {
            if (paymentMethodCards != null) paymentMethodCards.clear();
            if (paymentMethodAdapter != null) {
                updatePaymentMethodList();
            }
        }
    }

    /**
     * Update payment method list
     */
    private void updatePaymentMethodList() {
        // Missing lists are replaced with empty ones, so the merge below never meets null. Without
        // an adapter there is nothing to redraw and the method stops.
        if (paymentMethods == null) paymentMethods = new ArrayList<>();
        if (paymentMethodCards == null) paymentMethodCards = new ArrayList<>();
        if (paymentMethodAdapter == null) return;

        // Only saved cards the adapter does not class as credit-card types join the flat list. The
        // others are shown as rows in the Stripe container by updateStripeBoundCardRows.
        List<PaymentMethod> cardsForMethodList = new ArrayList<>();
        for (PaymentMethod pm : paymentMethodCards) {
            if (!PaymentMethodAdapter2026.isCreditCardType(pm.getType())) {
                cardsForMethodList.add(pm);
            }
        }

        List<PaymentMethod> allMethods = new ArrayList<>();
        allMethods.addAll(paymentMethods);
        allMethods.addAll(cardsForMethodList);
        
        // The merged list is filtered again, so a saved card reaches the list only if its type is
        // in the VN enabled set. For example, [momopay] plus two saved cards not classed as credit
        // types gives three rows.
        List<PaymentMethod> filteredMethods = filterVnCheckoutPaymentMethods(allMethods);
        paymentMethodAdapter.setPaymentMethods(filteredMethods);
        // Notifies positions 0 up to the new list size as changed. The containers are updated in
        // the next step.
        paymentMethodAdapter.notifyItemRangeChanged(0, filteredMethods.size());

        // Update credit card containers
        updateCreditCardContainersAfterCardListRefresh();
    }

    /**
     * Handle payment method selection
     */
    private void handlePaymentMethodSelection(@NonNull PaymentMethod pm) {
        // While subscribed, picking a method whose isSupportSubscribe is false needs confirmation.
        // Cancel keeps both the old selection and the subscription. Continue unticks the box,
        // clears isSubscribed and then selects the method. The message is a format string filled
        // with the method's title.
        if (isSubscribed && !pm.isSupportSubscribe()) {
            new MaterialAlertDialogBuilder(this)
                    .setMessage(String.format(getString(R.string.warningSubscriptionNotSupportedPayment2), pm.getTitle()))
                    .setNegativeButton(com.lorvara.assets.R.string.textCancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(com.lorvara.assets.R.string.textContinue, (dialog, which) -> {
                        isSubscribed = false;
                        binding.cbSubscription.setChecked(false);
                        applySelection(pm);
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        } else {
            applySelection(pm);
        }
    }

    /**
     * Apply payment method selection
     */
    private void applySelection(@NonNull PaymentMethod pm) {
        // The type stored in PaymentManager is what doCheckout later reads to choose the payment
        // branch.
        selectedPaymentMethod = pm;
        PaymentManager.getInstance().setPaymentMethod(selectedPaymentMethod.getType());

        boolean isCredit = PaymentMethodAdapter2026.isCreditCardType(pm.getType());
        // Card methods live in containers, so the adapter selection is cleared for them, while a
        // wallet is marked in the adapter by its value. In both cases the containers are refreshed
        // so that only one place shows a selection.
        if (isCredit) {
            // For credit cards, we don't select anything in the main adapter
            paymentMethodAdapter.setSelected(null);
        } else {
            paymentMethodAdapter.setSelected(selectedPaymentMethod.getValue());
        }

        paymentMethodAdapter.notifyDataSetChanged();

        // Update credit card container selections
        updateAllCreditCardContainerSelections();
    }

    // ==================== Credit Card Container Methods ====================

    private void setupCreditCardContainers() {
        // Removes earlier containers and clears the map, so repeated calls, such as the one from
        // createAirwallexPaymentMethod, do not stack views.
        binding.creditCardContainers.removeAllViews();
        creditCardContainerViews.clear();

        for (PaymentMethod pm : creditCardPaymentMethods) {
            View container = LayoutInflater.from(this).inflate(R.layout.item_credit_card_container_2026,
                    binding.creditCardContainers, false);

            TextView tvTitle = container.findViewById(R.id.tv_credit_card_title);
            // An Airwallex entry with a bound card shows the select-card title. Every other case
            // shows the generic credit or debit card title.
            if ("airwallex_card".equals(pm.getType()) && pm.getAirwallexCard() != null) {
                tvTitle.setText(R.string.textSelectTheCard);
            } else {
                tvTitle.setText(R.string.textCreditDebitCard);
            }

            ImageView ivTitleArrow = container.findViewById(R.id.iv_title_arrow);
            // The title arrow shows only while nothing is bound. For Airwallex that means no card
            // details; for Stripe it means an empty saved-card list. Other types keep the layout's
            // default.
            if ("airwallex_card".equals(pm.getType())) {
                ivTitleArrow.setVisibility(pm.getAirwallexCard() != null ? View.GONE : View.VISIBLE);
            } else if ("stripe_card".equals(pm.getType())) {
                boolean hasCards = paymentMethodCards != null && !paymentMethodCards.isEmpty();
                ivTitleArrow.setVisibility(hasCards ? View.GONE : View.VISIBLE);
            }

            // Setup brand icons
            LinearLayout brandIconsRow = container.findViewById(R.id.brand_icons_row);
            // Draws the brand icons into the container's brand row.
            populateBrandIcons(brandIconsRow, pm);

            // Handle Stripe with multiple cards differently from Airwallex with single card
            if ("stripe_card".equals(pm.getType())) {
                // Stripe shows each saved card as its own row. Its container reacts to a click
                // only when there are no cards, by opening AddCardActivity, and the new card
                // appears after onResume fetches the list again.
                updateStripeBoundCardRows(container);
                container.setOnClickListener(v -> {
                    boolean hasCards = paymentMethodCards != null && !paymentMethodCards.isEmpty();
                    if (!hasCards) {
                        startActivity(new Intent(this, AddCardActivity.class));
                    }
                });
            } else {
                // Other types show at most one bound-card row, and a container click either
                // selects the method or starts the Airwallex bind flow.
                updateBoundCardRow(container, pm);
                container.setOnClickListener(v -> handleCreditCardContainerClick(pm));
            }

            binding.creditCardContainers.addView(container);
            // Registered under its type so later refreshes and selection passes can find it.
            creditCardContainerViews.put(pm.getType(), container);
        }

        // First highlight pass for whatever is currently selected.
        updateAllCreditCardContainerSelections();
    }

    /**
     * Populate brand icons row with the supported card brand icons
     */
    private void populateBrandIcons(LinearLayout brandIconsRow, PaymentMethod pm) {
        // Earlier icons are cleared so a redraw does not duplicate them. The same four brands are
        // drawn for every method, in this order.
        brandIconsRow.removeAllViews();
        float density = getResources().getDisplayMetrics().density;

        String[] brands = new String[]{"amex", "unionpay", "mastercard", "visa"};

        for (String brand : brands) {
            // PaymentMethodAdapter's static lookup maps each brand key to a drawable.
            int logoResId = PaymentMethodAdapter.getCardTypeIcon(brand);

            ImageView iv = new ImageView(this);
            // Sizes are in dp and converted with the screen density. At density 3.0, each icon is
            // 108 by 72 px with a 12 px end margin.
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    (int)(36 * density),
                    (int)(24 * density)
            );
            iconParams.setMarginEnd((int)(4 * density));
            iv.setLayoutParams(iconParams);
            iv.setImageResource(logoResId);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            brandIconsRow.addView(iv);
        }
    }

    /**
     * Update bound card row with card info (for Airwallex single card)
     */
    private void updateBoundCardRow(View containerView, PaymentMethod pm) {
        // Only airwallex_card can show this row. With card details it shows the brand and number
        // through AirwallexCardBrandHelper and hides the arrow; without them it hides the row and
        // shows the arrow. Every other type keeps the row hidden. The null checks allow the arrow
        // to be missing from the layout.
        LinearLayout boundCardRow = containerView.findViewById(R.id.bound_card_row);
        ImageView ivBoundCardBrand = containerView.findViewById(R.id.iv_bound_card_brand);
        TextView tvBoundCardNumber = containerView.findViewById(R.id.tv_bound_card_number);
        ImageView ivTitleArrow = containerView.findViewById(R.id.iv_title_arrow);

        if ("airwallex_card".equals(pm.getType())) {
            if (pm.getAirwallexCard() != null) {
                boundCardRow.setVisibility(View.VISIBLE);
                AirwallexCardBrandHelper.setupBoundCardInfo(ivBoundCardBrand,
                        tvBoundCardNumber, pm.getAirwallexCard());
                if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.GONE);
            } else {
                boundCardRow.setVisibility(View.GONE);
                if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.VISIBLE);
            }
        } else if ("hero_plus".equals(pm.getType())) {
            // HeroPlus doesn't show bound card row at container level
            boundCardRow.setVisibility(View.GONE);
        } else {
            boundCardRow.setVisibility(View.GONE);
        }
    }

    /**
     * Update Stripe bound cards rows (multiple cards support)
     */
    private void updateStripeBoundCardRows(View containerView) {
        // Stripe uses the multi-row bound_cards_container, so the single bound-card row is hidden
        // first.
        LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
        TextView tvAddCard = containerView.findViewById(R.id.tv_add_card);
        ImageView ivTitleArrow = containerView.findViewById(R.id.iv_title_arrow);
        View boundCardRow = containerView.findViewById(R.id.bound_card_row);

        if (boundCardRow != null) {
            boundCardRow.setVisibility(View.GONE);
        }

        // Filter Stripe cards
        List<PaymentMethod> stripeCards = new ArrayList<>();
        // Only entries of type stripe_card in paymentMethodCards become rows, in list order.
        if (paymentMethodCards != null) {
            for (PaymentMethod pm : paymentMethodCards) {
                if ("stripe_card".equals(pm.getType())) {
                    stripeCards.add(pm);
                }
            }
        }

        // Clear and populate bound cards
        boundCardsContainer.removeAllViews();

        // Rows are rebuilt from scratch after the container was emptied above. With no cards the
        // container is hidden and the title arrow is shown instead.
        if (!stripeCards.isEmpty()) {
            boundCardsContainer.setVisibility(View.VISIBLE);

            for (PaymentMethod pm : stripeCards) {
                View cardRow = LayoutInflater.from(this).inflate(R.layout.item_bound_card_row_2026,
                        boundCardsContainer, false);
                ImageView ivBrand = cardRow.findViewById(R.id.iv_bound_card_brand);
                TextView tvNumber = cardRow.findViewById(R.id.tv_bound_card_number);

                // Set brand icon
                try {
                    // Spaces are removed before the enum lookup, so "Diners Club" is looked up as
                    // "DinersClub". A name with no matching constant throws, and the icon is
                    // hidden rather than guessed.
                    CardBrand cardBrand = CardBrand.valueOf(pm.getCard().getBrand().replace(" ", ""));
                    ivBrand.setImageResource(cardBrand.getIcon());
                } catch (Exception e) {
                    ivBrand.setVisibility(View.GONE);
                }

                // Set card number
                String last4 = pm.getCard().getLast4();
                // The number reads as a masked prefix plus the last four digits. With no last4,
                // the layout's own text stays.
                if (last4 != null) {
                    tvNumber.setText(String.format("•••• %s", last4));
                }

                // Store payment method value for selection check
                cardRow.setTag(pm.getValue());

                // Setup click listener
                cardRow.setOnClickListener(v -> handlePaymentMethodSelection(pm));

                // Each row stores its card id as its tag, which
                // updateAllCreditCardContainerSelections compares with the selected value. A tap
                // goes through handlePaymentMethodSelection like any other method.
                boundCardsContainer.addView(cardRow);
            }

            // The title arrow is hidden once at least one card row exists.
            if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.GONE);
        } else {
            boundCardsContainer.setVisibility(View.GONE);
            if (ivTitleArrow != null) ivTitleArrow.setVisibility(View.VISIBLE);
        }

        // Setup Add Card button - only show if adding Stripe cards is allowed
        if (tvAddCard != null) {
            // The add-card text follows showAddCardButton regardless of how many cards are saved,
            // and it always opens AddCardActivity.
            tvAddCard.setVisibility(showAddCardButton ? View.VISIBLE : View.GONE);
            tvAddCard.setOnClickListener(v -> {
                startActivity(new Intent(this, AddCardActivity.class));
            });
        }
    }

    /**
     * Update credit card container selection states
     */
    private void updateAllCreditCardContainerSelections() {
        // Must run after any change to selectedPaymentMethod or to the rows. It is the only code
        // that sets the check marks, the selected state and the selection margins inside the
        // containers.
        for (Map.Entry<String, View> entry : creditCardContainerViews.entrySet()) {
            String paymentTypeKey = entry.getKey();
            View containerView = entry.getValue();

            if ("stripe_card".equals(paymentTypeKey)) {
                // For Stripe with multiple cards, handle each card row separately
                LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
                if (boundCardsContainer != null) {
                    for (int i = 0; i < boundCardsContainer.getChildCount(); i++) {
                        View cardRow = boundCardsContainer.getChildAt(i);
                        ImageView ivCheck = cardRow.findViewById(R.id.iv_bound_card_check);
                        if (ivCheck != null) {
                            // Check if this specific card row is selected
                            String rowValue = (String) cardRow.getTag();
                            // A Stripe row counts as selected only when the selected type is
                            // stripe_card and the selected value equals the row's tag. That lets
                            // two saved cards be told apart by card id: a row tagged "A" stays
                            // unchecked while card "B" is selected.
                            boolean isThisCardSelected = (selectedPaymentMethod != null
                                    && paymentTypeKey.equals(selectedPaymentMethod.getType())
                                    && rowValue != null
                                    && rowValue.equals(selectedPaymentMethod.getValue()));

                            ivCheck.setVisibility(isThisCardSelected ? View.VISIBLE : View.GONE);
                            cardRow.setSelected(isThisCardSelected);
                            applySelectedRowMargin(cardRow, isThisCardSelected);
                        }
                    }
                }
            } else {
                // For other payment types, update check mark and row selection directly
                ImageView ivCheck = containerView.findViewById(R.id.iv_bound_card_check);
                if (ivCheck != null) {
                    // Single-row containers match on type alone, since each holds at most one
                    // card.
                    boolean isSelected = selectedPaymentMethod != null && paymentTypeKey.equals(selectedPaymentMethod.getType());
                    ivCheck.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                }

                LinearLayout boundCardRow = containerView.findViewById(R.id.bound_card_row);
                if (boundCardRow != null) {
                    boolean isSelected = selectedPaymentMethod != null && paymentTypeKey.equals(selectedPaymentMethod.getType());
                    boundCardRow.setSelected(isSelected);
                    applySelectedRowMargin(boundCardRow, isSelected);
                }
            }
            
            // Rounding runs after the selection pass because it reads the current visibility of
            // the rows and of the add-card text.
            applyBottomRowRounding(paymentTypeKey, containerView);

        }

    }
    
    private void applyBottomRowRounding(String paymentTypeKey, View containerView) {
        // For Stripe, the last card row gets the drawable with a bottom radius only when the
        // container is visible, has rows and the add-card text is hidden; all other rows get the
        // square drawable. For other types, the bound-card row is rounded whenever it is visible.
        View creditCardBox = containerView.findViewById(R.id.credit_card_box);
        View targetRow = null;

        if ("stripe_card".equals(paymentTypeKey)) {
            LinearLayout boundCardsContainer = containerView.findViewById(R.id.bound_cards_container);
            TextView tvAddCard = containerView.findViewById(R.id.tv_add_card);
            boolean showAddCard = tvAddCard != null && tvAddCard.getVisibility() == View.VISIBLE;
            
            if (boundCardsContainer != null) {
                int childCount = boundCardsContainer.getChildCount();
                View lastCard = null;
                if (boundCardsContainer.getVisibility() == View.VISIBLE && childCount > 0 && !showAddCard) {
                    lastCard = boundCardsContainer.getChildAt(childCount - 1);
                }
                
                for (int i = 0; i < childCount; i++) {
                    View cardRow = boundCardsContainer.getChildAt(i);
                    if (cardRow == lastCard) {
                        cardRow.setBackgroundResource(R.drawable.bg_payment_method_item); // Has bottom radius
                    } else {
                        cardRow.setBackgroundResource(R.drawable.bg_payment_method_item_no_radius);
                    }
                }
                if (lastCard != null) {
                    targetRow = lastCard;
                }
            }
        } else {
            View boundCardRow = containerView.findViewById(R.id.bound_card_row);
            if (boundCardRow != null && boundCardRow.getVisibility() == View.VISIBLE) {
                boundCardRow.setBackgroundResource(R.drawable.bg_payment_method_item); // Has bottom radius
                targetRow = boundCardRow;
            }
        }
        
        // When a row takes the bottom edge, the box's bottom padding becomes 0; otherwise it is 16
        // dp, for example 44 px at density 2.75. Left, top and right padding are kept.
        if (creditCardBox != null) {
            int currentLeft = creditCardBox.getPaddingLeft();
            int currentTop = creditCardBox.getPaddingTop();
            int currentRight = creditCardBox.getPaddingRight();
            int defaultBottomPadding = (int) (16 * getResources().getDisplayMetrics().density);
            int targetBottomPadding = targetRow == null ? defaultBottomPadding : 0;
            creditCardBox.setPadding(currentLeft, currentTop, currentRight, targetBottomPadding);
        }
    }
    
    private void applySelectedRowMargin(View row, boolean isSelected) {
        // A selected row gets 2 dp left, right and bottom margins, which is 6 px at density 3.0,
        // and an unselected row gets 0. Only MarginLayoutParams are changed.
        android.view.ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
        if (layoutParams instanceof android.view.ViewGroup.MarginLayoutParams) {
            int marginDp = isSelected ? (int) (2 * getResources().getDisplayMetrics().density) : 0;
            android.view.ViewGroup.MarginLayoutParams marginParams = (android.view.ViewGroup.MarginLayoutParams) layoutParams;
            // Layout params are reassigned only when a value differs, because setLayoutParams
            // requests a new layout each time.
            if (marginParams.leftMargin != marginDp || marginParams.rightMargin != marginDp || marginParams.bottomMargin != marginDp) {
                marginParams.leftMargin = marginDp;
                marginParams.rightMargin = marginDp;
                marginParams.bottomMargin = marginDp;
                row.setLayoutParams(marginParams);
            }
        }
    }

    /**
     * Handle credit card container click
     */
    private void handleCreditCardContainerClick(@NonNull PaymentMethod pm) {
        // An airwallex_card container with no VERIFIED consent starts binding instead of
        // selecting. After a successful bind, handleAirwallexPaymentResult selects the entry.
        if ("airwallex_card".equals(pm.getType())) {
            if (airwallexBoundConsent == null) {
                // No card bound yet: start the Airwallex bind flow
                startAirwallexBindFlow();
                return;
            }
        }

        // Normal selection for other card types or when already bound
        handlePaymentMethodSelection(pm);
    }

    /**
     * Update credit card containers after card list refresh
     */
    private void updateCreditCardContainersAfterCardListRefresh() {
        // Redraws the Stripe rows from the new paymentMethodCards and refreshes the first
        // airwallex_card container if there is one. Reapplying the selection afterwards keeps the
        // previous choice highlighted as long as its card id is still in the list.
        View stripeContainer = creditCardContainerViews.get("stripe_card");
        if (stripeContainer != null) {
            updateStripeBoundCardRows(stripeContainer);
        }

        for (PaymentMethod pm : creditCardPaymentMethods) {
            if ("airwallex_card".equals(pm.getType())) {
                View container = creditCardContainerViews.get("airwallex_card");
                if (container != null) {
                    updateBoundCardRow(container, pm);
                }
                break;
            }
        }

        updateAllCreditCardContainerSelections();
    }

    // ==================== Checkout ====================

    private void doCheckout() {
        // The terms checkbox is checked first. Without it nothing else happens, not even the
        // progress dialog.
        if (!binding.checkboxAgreeTnc.isChecked()) {
            LocoUtils.showToast(this, getString(R.string.warningPleaseRead));
            return;
        }

        if (selectedPaymentMethod != null) {
            // The payment progress dialog opens before branching. The package name and amount are
            // stored in PaymentManager for the requests below.
            showProgressDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            PaymentManager.getInstance().setPackageName(selectedScheme.getPackageName());
            PaymentManager.getInstance().setChargeAmount(selectedScheme.getPaidAmount());

            // When subscribed, the branch is chosen by the type stored in PaymentManager.
            // hero_plus waits for a location fix and requests the HeroPlus page with the subscribe
            // flag. airwallex_card needs a bound consent with an id. Any other type is treated as
            // a Stripe card subscription using the package's price id.
            if (isSubscribed) {
                if (PaymentManager.getInstance().getPaymentMethod() == "hero_plus") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            PaymentManager.getInstance().getHeroPlusWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    isSubscribed,
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {
                        }
                    });
                } else if (PaymentManager.getInstance().getPaymentMethod() == "airwallex_card") {
                    // Airwallex recurring subscription flow
                    if (airwallexBoundConsent == null || airwallexBoundConsent.getId() == null) {
                        dismissBaseDialog();
                        LocoUtils.showToast(this, getString(R.string.textAddCreditDebitCardSingular));
                        return;
                    }
                    startAirwallexSubscription();
                } else {
                    // Stripe subscription
                    if (selectedPaymentMethod.getCard() == null) {
                        // A Stripe subscription needs a saved card entry. The Stripe placeholder
                        // entry and the wallets carry no card, so the dialog is closed and a
                        // not-supported toast is shown.
                        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                        LocoUtils.showToast(this, getString(R.string.warningSubscriptionNotSupportedPayment));
                        return;
                    }
                    Timber.d("Subscription with card ID: %s", selectedPaymentMethod.getCard().getId());
                    PaymentManager.getInstance().doSchemeSubscription(this,
                            selectedScheme.getPackageName(),
                            selectedScheme.getPriceId(),
                            selectedPaymentMethod.getCard());
                }

            } else {
                // One-time payments store payment type "2" in PaymentManager before the
                // method-specific request.
                PaymentManager.getInstance().setPaymentType("2");

                // Google Pay is charged in VND with the amount formatted to two decimals by
                // StringUtils.getPrice. The token comes back through onActivityResult.
                if (PaymentManager.getInstance().getPaymentMethod() == "google_pay") {
                    String price = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);
                    PaymentManager.getInstance().getGooglePayClient().pay(this, price, "VND");

                } else if (PaymentManager.getInstance().getPaymentMethod() == "payme") {
                    // Most wallet branches show the loading dialog and wait for a location fix,
                    // then send latitude and longitude with the request; spark_pay is sent without
                    // a location. These location callbacks take no action on a location error.
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            // For payme, the package name fills three fields, a description is
                            // built from the display name, and a literal 1 and the paid amount
                            // twice are passed.
                            PaymentManager.getInstance().getPaymeSchema(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPackageName(),
                                    String.format(getString(R.string.textProductPaymentDescription), selectedScheme.getDisplayName()),
                                    1,
                                    selectedScheme.getPaidAmount(),
                                    selectedScheme.getPaidAmount(),
                                    true,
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
                            PaymentManager.getInstance().getAlipayHkWap(VNCheckoutSchemeActivity2026.this,
                                    String.format(getString(R.string.textAPIGetAlipayHKTopUpDescription), selectedScheme.getDisplayName()),
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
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
                            PaymentManager.getInstance().getWeChatPayWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }
                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "spark_pay") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    PaymentManager.getInstance().getSparkPayWap(this, selectedScheme.getPackageName(), selectedScheme.getPaidAmount(), true, selectedScheme.getPackageName());

                } else if (PaymentManager.getInstance().getPaymentMethod() == "ocean_pay") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            PaymentManager.getInstance().getOceanPayWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }
                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "hero_plus") {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            PaymentManager.getInstance().getHeroPlusWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    isSubscribed,
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }
                    });

                } else if (PaymentManager.getInstance().getPaymentMethod() == "airwallex_card") {
                    // A one-time Airwallex payment needs a bound consent; without one, a toast
                    // asks the user to add a card. isSubscribed is false on this branch, so
                    // startAirwallexPayment runs as a one-time payment.
                    if (airwallexBoundConsent == null) {
                        // No card bound, prompt user to bind a card first
                        dismissBaseDialog();
                        LocoUtils.showToast(this, getString(R.string.textAddCreditDebitCardSingular));
                        return;
                    }
                    startAirwallexPayment(isSubscribed);

                } else if (PaymentManager.getInstance().getPaymentMethod().equals(PAYMENT_METHOD_MOMOPAY)) {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            PaymentManager.getInstance().getMomoPayWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }
                    });
                } else if (PaymentManager.getInstance().getPaymentMethod().equals(PAYMENT_METHOD_ZALOPAY)) {
                    showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    LocationUtil.getCurrentLocation(this, new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocationReceived(float latitude, float longitude) {
                            PaymentManager.getInstance().getZaloPayWap(VNCheckoutSchemeActivity2026.this,
                                    selectedScheme.getPackageName(),
                                    selectedScheme.getPaidAmount(),
                                    true,
                                    selectedScheme.getPackageName(),
                                    latitude,
                                    longitude);
                        }

                        @Override
                        public void onLocationError() {

                        }
                    });

                } else {
                    // Any remaining type, including a saved Stripe card, is charged through
                    // doRechargePackage with the selected entry's card. Results arrive through the
                    // DoRechargePackageInteractor callbacks.
                    PaymentManager.getInstance().doRechargePackage(this,
                            selectedScheme.getPackageName(),
                            selectedScheme.getPackageName(),
                            selectedPaymentMethod.getCard());
                }

            }
        } else {
            // Reached when nothing is selected, for example after the subscription prompt cleared
            // the selection.
            LocoUtils.showToast(this, getString(R.string.warningPleaseSelectPayment));
        }
    }

    private boolean isMethodSupportSubscription(@Nullable PaymentTypeDetail detail) {
        // True only for a non-null detail whose subscription is present and active.
        return detail != null && detail.getSubscription() != null && detail.getSubscription().isActive();
    }

    private List<PaymentMethod> filterVnCheckoutPaymentMethods(List<PaymentMethod> source) {
        // Always returns a new list, which is empty for null or empty input. Null entries and any
        // type outside getVnEnabledPaymentMethodTypes are dropped, and order is kept. For example,
        // [spark_pay, momopay, null, stripe_card] gives [momopay, stripe_card].
        if (source == null || source.isEmpty()) {
            return new ArrayList<>();
        }
        Set<String> enabledTypes = getVnEnabledPaymentMethodTypes();
        List<PaymentMethod> filteredMethods = new ArrayList<>();
        for (PaymentMethod method : source) {
            if (method != null && enabledTypes.contains(method.getType())) {
                filteredMethods.add(method);
            }
        }
        return filteredMethods;
    }

    private Set<String> getVnEnabledPaymentMethodTypes() {
        // A fresh set is built on each call. These three types are the only ones the VN checkout
        // filter lets through.
        Set<String> enabledTypes = new HashSet<>();
        enabledTypes.add("stripe_card");
        enabledTypes.add(PAYMENT_METHOD_MOMOPAY);
        enabledTypes.add(PAYMENT_METHOD_ZALOPAY);
        return enabledTypes;
    }

    private Set<String> getVnHoldPaymentMethodTypes() {
        // Built only for the gating log beside the enabled set; momopay and zalopay appear in both
        // sets.
        Set<String> holdTypes = new HashSet<>();
        holdTypes.add("airwallex_card");
        holdTypes.add("wechatpay");
        holdTypes.add("google_pay");
        holdTypes.add(PAYMENT_METHOD_MOMOPAY);
        holdTypes.add(PAYMENT_METHOD_ZALOPAY);
        return holdTypes;
    }

    // ==================== Dialogs ====================

    public void showProgressDialog(int type) {
        // Each type opens a ProgressDialogHelper dialog with its own message, and any other type
        // is ignored. The same type number is later passed to ProgressDialogHelper to dismiss it.
        switch (type) {
            case ProgressDialogHelper.TYPE_PAYMENT_METHOD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_PAYMENT_METHOD, getString(com.lorvara.assets.R.string.text_on_get_card_list_loading));
                break;
            case ProgressDialogHelper.TYPE_DO_PAYMENT:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DO_PAYMENT, getString(com.lorvara.assets.R.string.CardGroupPaymentInProgress));
                break;
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_network_checking));
                break;
        }
    }

    private void showAlertDialog(String message) {
        showAlertDialog(null, message);
    }

    public void showAlertDialog(String title, String message) {
        // A null or empty title is left out. The new dialog replaces mDialog, so dismissBaseDialog
        // closes this one.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(VNCheckoutSchemeActivity2026.this);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setPositiveButton(com.lorvara.assets.R.string.textYes, (dialog, which) -> {
            dialog.dismiss();
        });
        mDialog = builder.create();
        mDialog.show();
    }

    public void dismissBaseDialog() {
        // Closes only mDialog. The progress dialogs need ProgressDialogHelper.dismissBaseDialog
        // with their type.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void dismissDialog() {

    }

    public void jumpToResultActivity(String mPackageName, String color, String priceString) {
        // Callers pass the title for the result screen, the payment method type and the formatted
        // price. These are stored under the extras "selectedScheme", "selectedPaymentMethod" and
        // "priceString" for NotificationActivity.
        Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtra("selectedScheme", mPackageName);
        intent.putExtra("selectedPaymentMethod", color);
        intent.putExtra("priceString", priceString);
        startActivity(intent);
    }

    // ==================== Subscription Interactor Callbacks ====================

    @Override
    public void onDoSchemeSubscriptionCompleted() {
    }

    @Override
    public void onDoSchemeSubscriptionSuccess(RechargePackageBean rechargePackageBean) {
        // The title is the subscription-active text filled with the display name, and the price is
        // formatted from the package rather than from the response. selectedPaymentMethod must
        // still be set when this runs. The activity then finishes, so the user cannot return to
        // the checkout.
        RechargePackageBean.RechargeDetail rechargeDetail = rechargePackageBean.getRechargeDetail();
        String packageTitle = String.format(getString(R.string.textSubscriptionActiveFormat), selectedScheme.getDisplayName());
        String priceString = VNMoneyFormatter.format(selectedScheme.getPaidAmount());
        jumpToResultActivity(packageTitle, selectedPaymentMethod.getType(), priceString);
        finish();
    }

    @Override
    public void onDoSchemeSubscriptionError() {
        // Closes the payment progress dialog and shows a generic error. Selection and subscription
        // state are kept, so the user can confirm again.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        LocoUtils.showToast(this, getString(R.string.warningApiError));
    }

    @Override
    public void onDoVerifyError() {
    }

    // ==================== Airwallex Payment ====================

    /**
     * Fetch the Airwallex binding state and create the Airwallex payment method entry.
     */
    private void loadAirwallexPaymentMethod(PaymentMethodDetails paymentDetails, boolean hasSubscriptionPermission) {
        // The presenter is created lazily and shared with the bind and payment flows. Whether the
        // state fetch succeeds or fails, an Airwallex entry is created; after a failure it has no
        // bound consent.
        if (airwallexPresenter == null) {
            airwallexPresenter = new AirwallexPaymentPresenter();
        }

        airwallexPresenter.fetchBindingState(this, new PaymentContract.AirwallexBindingStateInteractor() {
            @Override
            public void onBindingStateSuccess(PaymentConsentListBean response) {
                try {
                    // Uses the same consent rule as refreshAirwallexBindingState: the first
                    // VERIFIED item, or null.
                    if (response != null && response.getStatus() == 1 && response.getData() != null) {
                        List<PaymentConsentListBean.PaymentConsentItem> consents =
                                response.getData().getData() != null ? response.getData().getData() : new ArrayList<>();
                        airwallexBoundConsent = consents.stream()
                                .filter(c -> c != null && "VERIFIED".equalsIgnoreCase(c.getStatus()))
                                .findFirst()
                                .orElse(null);
                    } else {
                        airwallexBoundConsent = null;
                    }
                } catch (Exception e) {
                    Timber.e(e, "Error parsing Airwallex consent list");
                    airwallexBoundConsent = null;
                }

                createAirwallexPaymentMethod(paymentDetails, hasSubscriptionPermission);
            }

            @Override
            public void onBindingStateError() {
                Timber.e("Error fetching Airwallex consent list");
                airwallexBoundConsent = null;
                createAirwallexPaymentMethod(paymentDetails, hasSubscriptionPermission);
            }

            @Override
            public void onBindingStateCompleted() {
            }
        }, LocoUtils.getRequestHeader());
    }

    private void createAirwallexPaymentMethod(PaymentMethodDetails paymentDetails, boolean hasSubscriptionPermission) {
        // Appends a new airwallex_card entry and rebuilds every container, so each call adds one
        // more entry. The caption and card details follow airwallexBoundConsent at the moment of
        // the call.
        String caption = airwallexBoundConsent == null ? getString(R.string.textAddCreditDebitCardSingular) : null;
        PaymentMethod airwallexMethod = new PaymentMethod(R.drawable.logo_mastercard, getString(R.string.textSelectTheCard), caption,
                "airwallex_card", "airwallex_card", hasSubscriptionPermission);
        if (airwallexBoundConsent != null && airwallexBoundConsent.getPaymentMethod() != null) {
            airwallexMethod.setAirwallexCard(airwallexBoundConsent.getPaymentMethod().getCard());
        }
        creditCardPaymentMethods.add(airwallexMethod);

        setupCreditCardContainers();
    }

    private void startAirwallexBindFlow() {
        if (airwallexPresenter == null) {
            airwallexPresenter = new AirwallexPaymentPresenter();
        }

        // The loading dialog covers the server call that returns the client secret and customer
        // id.
        showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        airwallexPresenter.startBindFlow(this, new PaymentContract.AirwallexBindFlowInteractor() {
            @Override
            public void onBindFlowStarted(String clientSecretString, String customerId) {
                // The loader is hidden before the card UI opens on top of this screen.
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                openAirwallexCardUI(clientSecretString, customerId);
            }

            @Override
            public void onBindFlowError(String message) {
                // On error, all dialogs are closed, both helper dialogs and mDialog, before the
                // server message is shown.
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                dismissBaseDialog();
                LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, message);
                Timber.e("Error starting Airwallex bind flow: %s", message);
            }
        }, LocoUtils.getRequestHeader());
    }

    /**
     * Open the Airwallex recurring card UI with CVC.
     * @param clientSecret The client secret from the bind flow
     * @param customerId The customer ID from the bind flow
     */
    private void openAirwallexCardUI(String clientSecret, String customerId) {
        // Builds a recurring session for the returned customer and client secret, with amount
        // zero, currency VND, country VN and merchant-triggered next charges. Billing details and
        // email are not requested, but CVC is required. Every AirwallexSupportedCard value is
        // offered, and the outcome is handled by handleAirwallexPaymentResult.
        try {
            // Build AirwallexRecurringSession requiring CVC
            AirwallexRecurringSession session = new AirwallexRecurringSession.Builder(
                    customerId,
                    // customerId
                    clientSecret,
                    // clientSecretString
                    "VND",
                    // currency
                    BigDecimal.ZERO,
                    // amount
                    PaymentConsent.NextTriggeredBy.MERCHANT,
                    // nextTriggeredByType - MERCHANT for recurring
                    "VN"
                    // countryCode
            )
                    .setRequireBillingInformation(false)
                    .setRequireEmail(false)
                    .setRequireCvc(true)
                    .build();
            // Present card payment flow
            List<AirwallexSupportedCard> supportedCards = Arrays.asList(AirwallexSupportedCard.values());
            AirwallexStarter.Companion.presentCardPaymentFlow(
                    this,
                    session,
                    supportedCards,
                    new Airwallex.PaymentResultListener() {
                        @Override
                        public void onCompleted(
                                @NonNull AirwallexPaymentStatus airwallexPaymentStatus) {
                            handleAirwallexPaymentResult(airwallexPaymentStatus);
                        }
                    }
            );
        } catch (Exception e) {
            // Any exception while building or presenting the flow closes every dialog. The toast
            // then shows the exception message, or the generic error text again when the exception
            // has none.
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.warningApiError) + ": " +
                    (e.getMessage() != null ? e.getMessage() : getString(R.string.warningApiError)));
            Timber.e(e, "Error opening Airwallex card UI");
        }
    }

    /**
     * Every dialog is closed first. On success, the consent list is refreshed asynchronously while
     * the existing Airwallex entry is selected at once; its card details fill in when the refresh
     * returns. A failure logs and shows a toast, and in-progress is ignored.
     */
    private void handleAirwallexPaymentResult(AirwallexPaymentStatus airwallexPaymentStatus) {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        if (airwallexPaymentStatus instanceof AirwallexPaymentStatus.Success) {
            LocoUtils.showToast(this, getString(R.string.textSuccess));
            // Refresh the binding state and update the UI
            refreshAirwallexBindingState();
            // Auto-select the Airwallex payment method
            autoSelectAirwallexPaymentMethod();
        } else if (airwallexPaymentStatus instanceof AirwallexPaymentStatus.Failure) {
            Timber.e(((AirwallexPaymentStatus.Failure) airwallexPaymentStatus).getException(),
                    "Airwallex binding failed");
            LocoUtils.showToast(this, getString(R.string.warningApiError));
        } else if (airwallexPaymentStatus instanceof AirwallexPaymentStatus.InProgress) {
            // Ignore in-progress for card capture
            return;
        }
    }

    /**
     * Select the Airwallex payment method if it is available.
     */
    private void autoSelectAirwallexPaymentMethod() {
        // Selects the first airwallex_card entry, if there is one, through applySelection, without
        // the subscription check in handlePaymentMethodSelection.
        if (creditCardPaymentMethods == null) {
            return;
        }

        for (PaymentMethod pm : creditCardPaymentMethods) {
            if ("airwallex_card".equals(pm.getType())) {
                applySelection(pm);
                return;
            }
        }
    }

    /**
     * Start Airwallex one-time payment flow
     */
    private void startAirwallexPaymentFlow() {
        // Thin wrappers that fix the subscribe flag passed to startAirwallexPayment.
        startAirwallexPayment(false);
    }

    /**
     * Start Airwallex recurring subscription payment flow
     */
    private void startAirwallexSubscription() {
        startAirwallexPayment(true);
    }

    /**
     * Unified method to handle both one-time and subscription payments
     * @param subscribe true for subscription payment, false for one-time payment
     */
    private void startAirwallexPayment(boolean subscribe) {
        if (airwallexPresenter == null) {
            airwallexPresenter = new AirwallexPaymentPresenter();
        }

        // The amount is sent as a two-decimal string built from the paid amount, together with the
        // coupon fields read in onCreate. The response goes to handlePaymentIntentResponse with
        // the same subscribe flag.
        showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);

        String packageName = selectedScheme.getPackageName();
        String chargeAmount = StringUtils.getPrice(selectedScheme.getPaidAmount(), 2);

        airwallexPresenter.createPaymentIntent(this, new PaymentContract.AirwallexPaymentInteractor() {
            @Override
            public void onPaymentIntentSuccess(PaymentIntentBean paymentIntentBean) {
                handlePaymentIntentResponse(paymentIntentBean, subscribe);
            }

            @Override
            public void onPaymentIntentError(String message) {
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
                dismissBaseDialog();
                LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, message);
            }

            @Override
            public void onPaymentIntentCompleted() {
            }
        }, LocoUtils.getRequestHeader(), packageName, chargeAmount, subscribe, isScanCoupon, isCouponCode, couponId);
    }

    private void handlePaymentIntentResponse(PaymentIntentBean response, boolean isSubscription) {
        try {
            // Dialogs are closed before the status is checked, so every outcome leaves the screen
            // usable.
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            // Success needs status 1 and a positive bill id; for example, status 1 with bill id 0
            // is rejected with a generic error. Any other status shows the server message when one
            // is present, otherwise the generic error.
            if (response != null && response.getStatus() == 1) {
                if (response.getBillId() == null || response.getBillId() <= 0) {
                    Timber.e("Payment creation failed: missing bill ID, bean=%s", response);
                    LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, getString(R.string.warningApiError));
                    return;
                }

                if (isSubscription) {
                    handleAirwallexSubscriptionDirectSuccess(response);
                } else {
                    handleAirwallexOneTimePaymentSuccess(response);
                }
            } else {
                String errorMsg = response != null ? response.getMsg() : null;
                if (errorMsg != null && !errorMsg.isEmpty()) {
                    LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, errorMsg);
                } else {
                    Timber.e("Payment creation failed: bean is null or missing backend message");
                    LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, getString(R.string.warningApiError));
                }
            }
        } catch (Exception e) {
            // Exceptions from the success handlers are caught here, so a failure while building
            // the result keeps the user on this screen with an error toast.
            dismissBaseDialog();
            LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, getString(R.string.warningApiError));
            Timber.e(e, "Error handling Airwallex payment intent response");
        }
    }

    private void handleAirwallexOneTimePaymentSuccess(PaymentIntentBean paymentIntentBean) {
        // Builds a RechargePackageBean locally so the one-time Airwallex result goes through the
        // same completed and success callbacks as a PaymentManager recharge. An empty package name
        // becomes the literal "unknown_package", and the id falls back to 1 when there is no bill
        // id.
        if (selectedScheme == null) {
            LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, getString(R.string.warningApiError));
            Timber.e("Airwallex payment success but selectedScheme is null");
            return;
        }

        RechargePackageBean bean = new RechargePackageBean();
        bean.setStatus(1);
        bean.setMsg("Success");
        RechargePackageBean.RechargeDetail detail = bean.new RechargeDetail();
        String packageName = selectedScheme.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            Timber.w("Airwallex payment success but packageName is null or empty");
            packageName = "unknown_package";
        }
        detail.setPackageName(packageName);
        detail.setId(paymentIntentBean.getBillId() != null ? paymentIntentBean.getBillId() : 1);
        detail.setPaysrc("airwallex_card");
        detail.setPaysrcName("Airwallex");
        bean.setRechargeDetail(detail);

        // Completed closes the payment dialog first; success then opens the result screen and
        // finishes.
        onDoRechargePackageCompleted();
        onDoRechargePackageSuccess(bean);
    }

    /**
     * Handle Airwallex subscription success and jump directly to result page
     */
    private void handleAirwallexSubscriptionDirectSuccess(PaymentIntentBean paymentIntentBean) {
        // Create success response like Stripe, and use the standard callback
        if (selectedScheme == null) {
            LocoUtils.showToast(VNCheckoutSchemeActivity2026.this, getString(R.string.warningApiError));
            Timber.e("Airwallex subscription success but selectedScheme is null");
            return;
        }

        // Create RechargePackageBean to match Stripe's response format
        RechargePackageBean bean = new RechargePackageBean();
        // Builds the same local bean as the one-time path, but passes it to the subscription
        // callbacks so the result screen shows the subscription title.
        bean.setStatus(1);
        bean.setMsg("Success");
        RechargePackageBean.RechargeDetail detail = bean.new RechargeDetail();

        // Validate packageName to prevent NullPointerException
        String packageName = selectedScheme.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            Timber.w("Airwallex subscription success but packageName is null or empty");
            packageName = "unknown_package";
        }
        detail.setPackageName(packageName);
        
        detail.setId(paymentIntentBean.getBillId() != null ? paymentIntentBean.getBillId() : 1);

        // Set paysrc to airwallex_card
        detail.setPaysrc("airwallex_card");
        detail.setPaysrcName("Airwallex");

        bean.setRechargeDetail(detail);

        // Use the standard callback to maintain flow consistent with Stripe
        onDoSchemeSubscriptionCompleted();
        onDoSchemeSubscriptionSuccess(bean);
    }

    @Override
    public void onGetCardListCompleted() {
        // Closes the card-list loader and redraws. Redrawing again after the success or empty
        // callback just repeats the same rebuild from the current lists.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        if (paymentMethodAdapter != null) {
            updatePaymentMethodList();
        }
    }

    @Override
    public void onGetCardListSuccess(StripeBean stripeBean, List<String> brandNames) {
        // The saved-card list is rebuilt from scratch on every success, so a card removed
        // elsewhere disappears here.
        paymentMethodCards = new ArrayList<>();
        // Null check in case selectedScheme is missing
        if (selectedScheme == null) {
            updatePaymentMethodList();
            return;
        }
        PaymentMethodDetails paymentDetails = selectedScheme.getPaymentMethod();
        PaymentTypeDetail stripeDetails = paymentDetails != null ? paymentDetails.getStripe() : null;

        // Entries are built only when there is an active Stripe config, a response with data and a
        // list of names.
        if (stripeDetails != null && stripeDetails.isActive() && stripeBean != null && stripeBean.getData() != null && brandNames != null) {
            final boolean supportSubscription = stripeDetails.getSubscription() != null
                    && stripeDetails.getSubscription().isActive();
            if (stripeBean.getData().getCardlist() != null) {
                stripeBean.getData().getCardlist().forEach(LocoUtils.withCounter(
                        (stripeCard, index) -> {
                            // brandNames is read with the same index as the card list, and cards
                            // beyond its size are skipped. For example, three cards with two names
                            // give two entries.
                            if (stripeCard != null && index < brandNames.size()) {
                                CardBrand brand;
                                try {
                                    // A brand with no matching enum constant falls back to
                                    // CardBrand.Unknown, so the card still appears with that icon.
                                    brand = CardBrand.valueOf(stripeCard.getBrand().replace(" ", ""));
                                } catch (IllegalArgumentException e) {
                                    brand = CardBrand.Unknown;
                                }
                                // The card id is the entry's value and "stripe_card" its type.
                                // Selection later matches on both. A card supports subscriptions
                                // when the package's Stripe subscription flag is active.
                                PaymentMethod paymentMethod = new PaymentMethod(brand.getIcon(), brandNames.get(index), null, stripeCard.getId(), "stripe_card", supportSubscription);
                                paymentMethod.setCard(stripeCard);
                                paymentMethodCards.add(paymentMethod);
                            }
                        }));
            }
        }

        updatePaymentMethodList();
    }

    @Override
    public void onGetCardListEmpty() {
        // Clears the saved cards and redraws, so the Stripe container shows its no-card state with
        // the title arrow.
        if (paymentMethodCards == null) {
            paymentMethodCards = new ArrayList<>();
        } else {
            paymentMethodCards.clear();
        }
        updatePaymentMethodList();
    }

    @Override
    public void onGetCardListError() {
        // Closes all loaders and redraws with whatever cards were already held, then shows a
        // generic error toast.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        if (paymentMethodCards == null) {
            paymentMethodCards = new ArrayList<>();
        }
        updatePaymentMethodList();
        Toast.makeText(this, getString(R.string.warningApiError), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDoRechargePackageCompleted() {
        // Closes only the payment progress dialog; the success or error callback handles the rest.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
    }

    @Override
    public void onDoRechargePackageSuccess(RechargePackageBean rechargePackageBean) {
        RechargePackageBean.RechargeDetail rechargeDetail = rechargePackageBean.getRechargeDetail();
        // The package name from the response is looked up in the raw recharge_package JSON. isNull
        // is also true for a missing key, so unknown packages keep the generic success text, and
        // an unreadable entry falls back to the raw package name.
        JSONObject jsonObj = ResourceUtils.getJsonObject(this, R.raw.recharge_package);
        String priceString = VNMoneyFormatter.format(selectedScheme.getPaidAmount());
        String mPackageName = getString(com.lorvara.assets.R.string.PaymentSuccess);
        String message = "";

        if (!jsonObj.isNull(rechargeDetail.getPackageName())) {
            try {
                JSONObject packageObj = jsonObj.getJSONObject(rechargeDetail.getPackageName());
                if (!packageObj.isNull("name")) {
                    mPackageName = packageObj.getString("name");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mPackageName = rechargeDetail.getPackageName();
            }
        }

        PaymentManager mInstance = PaymentManager.getInstance();
        // For Google Pay, a message is built from the description in the payment method data. A
        // JSON error is only printed.
        if (mInstance.getPaymentMethod() == "google_pay") {
            try {
                JSONObject json = mInstance.getGooglePayClient().getPaymentMethodData();
                message = mPackageName + "<br /><br />" + getString(com.lorvara.assets.R.string.text_gpay_success_descriptive_txt, json.getString("description"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String paymentMethodType = selectedPaymentMethod.getType();

        // The result screen gets the package display name, the selected method type and the
        // formatted price, and then the checkout closes.
        jumpToResultActivity(selectedScheme.getDisplayName(), paymentMethodType, priceString);
        finish();
    }

    @Override
    public void onDoRechargePackageError() {
        // Closes the payment dialog and mDialog and shows a generic error. The user stays here
        // with the same selection.
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.warningApiError));
    }

    @Override
    public void onGetPaymeSchemaCompleted() {
        // The completed callbacks of the wallet requests close only mDialog. The helper dialogs
        // are closed on the empty-link and error paths.
        dismissBaseDialog();
    }

    @Override
    public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> response) {
        // A non-empty QR link stores the charge id in PaymentManager and opens the link in the
        // PayMe web view with its menu hidden. An empty link closes the dialogs and shows the
        // no-QR toast.
        if (!response.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setPaymeChargeId(response.getChargeId());
            Intent intent = new Intent();
            intent.setClass(this, PaymeQrWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.textAlipayCN));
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
    public void onGetAlipayHkWapSuccess(AlipayHkWapBean response) {
        // The bill id is stored in PaymentManager before the web view opens, and an empty link
        // takes the same dismiss-and-toast path.
        if (!response.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setAlipayHkBillId(response.getBillId());
            Intent intent = new Intent();
            intent.setClass(this, AlipayHkWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.textAlipay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.warningNoWalletIdentification));
        }
    }

    @Override
    public void onGetAlipayHkWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.warningNoWalletIdentification));
    }

    @Override
    public void onGetWeChatPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetWeChatPayWapSuccess(WeChatPayWapBean response) {
        // Both the id and the bill id are stored in PaymentManager before the web view opens.
        if (!response.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setWeChatPayId(response.getId());
            PaymentManager.getInstance().setWeChatPayBillId(response.getBillId());
            Intent intent = new Intent();
            intent.setClass(this, WeChatPayWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.textWeChatPay));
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
    public void onGetSparkPayWapSuccess(SparkPayWapBean response) {
        // The page address is read from the cashier_url key of the JSON data object; a missing key
        // counts as failure.
        if (response.getData().getAsJsonObject().has("cashier_url")) {
            String cashier_url = response.getData().getAsJsonObject().get("cashier_url").getAsString();

            PaymentManager.getInstance().setSparkPayBillId(response.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, SparkPayWalletWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", cashier_url);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.text_payment_method_name_spark_pay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.getSparkPayPaymentOptionsFailed));
        }
    }

    @Override
    public void onGetSparkPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.getSparkPayPaymentOptionsFailed));
    }

    @Override
    public void onGetOceanPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetOceanPayWapSuccess(OceanPayWapBean response) {
        // The url key must exist and hold a non-empty string; otherwise the failure toast is
        // shown.
        if (response.getData().getAsJsonObject().has("url") && !response.getData().getAsJsonObject().get("url").getAsString().isEmpty()) {
            String url = response.getData().getAsJsonObject().get("url").getAsString();

            PaymentManager.getInstance().setOceanPayBillId(response.getBillId());

            Intent intent = new Intent();
            intent.setClass(this, OceanPayWalletWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", url);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.textOceanPay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.getOceanPayPaymentOptionsFailed));
        }
    }

    @Override
    public void onGetOceanPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.getOceanPayPaymentOptionsFailed));
    }

    @Override
    public void onGetHeroPlusWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetHeroPlusWapSuccess(HeroPlusWapBean response) {
        String redirectUrl = null;
        // Only a non-null, non-empty redirect url opens the HeroPlus web view. The bill id is
        // stored in PaymentManager first.
        if (response.getRedirectUrl() != null && !response.getRedirectUrl().isEmpty()) {
            redirectUrl = response.getRedirectUrl();
        }

        if (redirectUrl != null) {
            PaymentManager.getInstance().setHeroPlusBillId(response.getBillId());
            Intent intent = new Intent();
            intent.setClass(this, HeroPlusWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", redirectUrl);
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(R.string.text_payment_method_name_heroplus_creditcard_fps));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.HeroPaymentFailed));
        }
    }

    @Override
    public void onGetHeroPlusWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.HeroPaymentFailed));
    }

    @Override
    public void onGetMomoPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetMomoPayWapSuccess(WeChatPayWapBean response) {
        // momopay responses use WeChatPayWapBean. The id and bill id are stored in PaymentManager
        // before the web view opens.
        if (!response.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setMomoPayId(response.getId());
            PaymentManager.getInstance().setMomoPayBillId(response.getBillId());
            Intent intent = new Intent();
            intent.setClass(this, MomoPayWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.text_payment_method_name_momopay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.warningApiError));
        }
    }

    @Override
    public void onGetMomoPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.warningApiError));
    }

    @Override
    public void onGetZaloPayWapCompleted() {
        dismissBaseDialog();
    }

    @Override
    public void onGetZaloPayWapSuccess(WeChatPayWapBean response) {
        // zalopay follows the same pattern as momopay, storing its id and bill id before opening
        // its web view.
        if (!response.getQrCodeLink().isEmpty()) {
            PaymentManager.getInstance().setZaloPayId(response.getId());
            PaymentManager.getInstance().setZaloPayBillId(response.getBillId());
            Intent intent = new Intent();
            intent.setClass(this, ZaloPayWapWebViewActivity.class);
            intent.putExtra("com.lorvara.webView.url", response.getQrCodeLink());
            intent.putExtra("com.lorvara.webView.toolbarTitle", getString(com.lorvara.assets.R.string.text_payment_method_name_zalopay));
            intent.putExtra("com.lorvara.webView.isShowMenu", false);
            startActivity(intent);
        } else {
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
            dismissBaseDialog();
            LocoUtils.showToast(this, getString(R.string.warningApiError));
        }
    }

    @Override
    public void onGetZaloPayWapError() {
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DO_PAYMENT);
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_PAYMENT_METHOD);
        dismissBaseDialog();
        LocoUtils.showToast(this, getString(R.string.warningApiError));
    }

    @Override
    protected void onDestroy() {
        try {
            // clear disposes the pending consent refresh so its onNext cannot run against
            // destroyed views. Any exception here is ignored so super.onDestroy still runs.
            if (compositeDisposable != null) compositeDisposable.clear();
        } catch (Exception e) { /* ignore */ }
        super.onDestroy();
    }

}
