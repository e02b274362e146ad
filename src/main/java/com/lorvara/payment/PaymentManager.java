/*
 * Holds the state of the payment in progress in one shared instance and forwards each payment
 * request to a shared PaymentPresenter. Each request method casts the calling Activity to the
 * matching PaymentContract listener. That Activity must implement the interface. The method then
 * either passes the Activity straight through or wraps it in an anonymous relay that forwards
 * every callback unchanged. Order state is set by setters or by the recharge methods and read back
 * into later requests. It covers payment type, package name, charge amount, per-provider ids, the
 * PayWell flags and the coupon choice. The complete methods clear that state when a payment ends,
 * and showPaymentDialog turns the chosen method into a card chooser, an add-card prompt or a
 * notice.
 */
package com.lorvara.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.assets.R;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserStatusBean;
import com.lorvara.bike.ui.activity.AddCardActivity;
import com.lorvara.bike.ui.activity.NotificationActivity;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.model.ApiErrors;
import com.lorvara.fun.model.BookingForm;
import com.lorvara.payment.PaymentContract.DoActivityBookingInteractor;
import com.lorvara.payment.PaymentContract.DoBuyOneDayPassInteractor;
import com.lorvara.payment.PaymentContract.DoCancelSchemeSubscriptionInteractor;
import com.lorvara.payment.PaymentContract.DoCheckoutInteractor;
import com.lorvara.payment.PaymentContract.DoDepositInteractor;
import com.lorvara.payment.PaymentContract.DoRechargeInteractor;
import com.lorvara.payment.PaymentContract.DoRechargePackageInteractor;
import com.lorvara.payment.PaymentContract.DoSchemeSubscriptionInteractor;
import com.lorvara.payment.PaymentContract.DoVerifyInteractor;
import com.lorvara.payment.PaymentContract.GetAlipayCnStatusInteractor;
import com.lorvara.payment.PaymentContract.GetAlipayCnWapInteractor;
import com.lorvara.payment.PaymentContract.GetAlipayHkStatusInteractor;
import com.lorvara.payment.PaymentContract.GetAlipayHkWapInteractor;
import com.lorvara.payment.PaymentContract.GetCardListInteractor;
import com.lorvara.payment.PaymentContract.GetHeroPlusStatusInteractor;
import com.lorvara.payment.PaymentContract.GetHeroPlusWapInteractor;
import com.lorvara.payment.PaymentContract.GetMomoPayStatusInteractor;
import com.lorvara.payment.PaymentContract.GetMomoPayWapInteractor;
import com.lorvara.payment.PaymentContract.GetOceanPayStatusInteractor;
import com.lorvara.payment.PaymentContract.GetOceanPayWapInteractor;
import com.lorvara.payment.PaymentContract.GetPaymeSchemaInteractor;
import com.lorvara.payment.PaymentContract.GetPaymeStatusInteractor;
import com.lorvara.payment.PaymentContract.GetSparkPayStatusInteractor;
import com.lorvara.payment.PaymentContract.GetSparkPayWapInteractor;
import com.lorvara.payment.PaymentContract.GetWeChatPayStatusInteractor;
import com.lorvara.payment.PaymentContract.GetWeChatPayWapInteractor;
import com.lorvara.payment.PaymentContract.GetZaloPayStatusInteractor;
import com.lorvara.payment.PaymentContract.GetZaloPayWapInteractor;
import com.lorvara.payment.PaymentContract.MainView;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.model.CheckoutForm;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.payment.model.PaymeSchema;
import com.lorvara.utils.LocoUtils;
import com.stripe.android.model.Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance per process. The constructor is private and instance is built when the class
 * initialises, so callers reach it only through getInstance.
 */
public class PaymentManager {

    public static final int STRIPE_MIN_AMOUNT = 4;

    /**
     * Type codes stored in paymentType by the recharge, package and subscription methods.
     * completePayment resets them to null.
     */
    public static final String PAYMENT_TYPE_RECHARGE = "1";
    public static final String PAYMENT_TYPE_RECHARGE_PACKAGE = "2";
    /**
     * Source codes sent with requests. The card source goes with every saved-card request, and the
     * Google Pay source goes with the two token-based requests.
     */
    public static final String PAYMENT_SOURCE_STRIPE = "3";
    public static final String PAYMENT_SOURCE_GOOGLE_PAY = "5";
    public static final String PAYMENT_SOURCE_PAYME = "9";

    /**
     * Keys held in paymentMethod that showPaymentDialog switches on. PAYMENT_METHOD_PAY_ON_SITE
     * and PAYMENT_METHOD_PAY_FREE hold the same string, so only one of them can appear as a case
     * label in a single switch.
     */
    public static final String PAYMENT_METHOD_PAYME = "payme";
    public static final String PAYMENT_METHOD_STRIPE_CARD = "stripe_card";
    public static final String PAYMENT_METHOD_ALIPAYHK = "alipayhk";
    public static final String PAYMENT_METHOD_WECHATPAY = "wechatpay";
    public static final String PAYMENT_METHOD_SPARK_PAY = "spark_pay";
    public static final String PAYMENT_METHOD_OCEAN_PAY = "ocean_pay";
    public static final String PAYMENT_METHOD_HERO_PLUS = "hero_plus";
    public static final String PAYMENT_METHOD_PAY_ON_SITE = "offline";
    public static final String PAYMENT_METHOD_PAY_FREE = "offline";
    public static final String PAYMENT_METHOD_NULL = "";
    public static final String PAYMENT_METHOD_GOOGLE_PAY = "google_pay";

    /**
     * Static, yet assigned inside the constructor, so every construction replaces the presenter
     * that all instances use.
     */
    private static PaymentPresenter mPresenter;
    /**
     * Built eagerly at class initialisation, so getInstance normally returns this object without
     * constructing anything.
     */
    private static PaymentManager instance = new PaymentManager();

    /**
     * Query parameters for every card-list request. They are filled once in the constructor with
     * the listcard action and reused unchanged by both getCardList overloads.
     */
    private Map<String, String> mGetCardListActionParams;

    /**
     * Reference to the most recent dialog built by one of the show methods. Each show method
     * overwrites it with its new dialog.
     */
    private MaterialDialog mDialog;

    /**
     * paymentType and packageName describe the order in progress. Recharge, package and
     * subscription calls set them, and completePayment clears them back to null.
     */
    private String paymentType;
    private String packageName;
    /**
     * Defaults to the card key, so unless a caller picks another method, showPaymentDialog goes
     * straight to fetching saved cards.
     */
    private String paymentMethod = PAYMENT_METHOD_STRIPE_CARD;

    /**
     * Provider-specific ids kept between starting a payment and checking its status. Each
     * provider's complete method resets its own ids to 0 or null before clearing the shared order
     * fields.
     */
    private int paymeChargeId;

    private int alipayHkBillId;

    private String weChatPayId;
    private int weChatPayBillId;

    private String sparkPayBillId;

    private String oceanPayBillId;

    private int heroPlusBillId;

    private int alipayCnBillId;

    private String momoPayId;
    private int momoPayBillId;

    private String zaloPayId;
    private int zaloPayBillId;

    /**
     * The coupon the checkout pays with: scanned, typed as a code, and its id (null for none).
     */
    private boolean scanCoupon;
    private boolean couponCode;
    /**
     * Boxed, so null can mean no coupon. It is read at request time by the lat/lon overloads near
     * the end of the class.
     */
    private Integer couponId;

    /**
     * Amount of the order in progress, kept for callers to read back. completePayment zeroes it.
     */
    private float chargeAmount;

    /**
     * PayWell flags sent by the card package and subscription requests and by the first overloads
     * of the Payme and wallet-page requests. Set them before calling those methods because they
     * are read when the request is built.
     */
    private boolean payWell;
    private boolean payWellOptIn;

    /**
     * Created once with the application context rather than an Activity, so it can outlive any
     * single screen.
     */
    private final GooglePayClient googlePayClient;

    /**
     * Runs when the class initialises because instance is assigned in a static field initializer.
     * The Google Pay client therefore keeps whatever context LocoUtils returns at that moment.
     */
    private PaymentManager() {
        mPresenter = new PaymentPresenter();
        mGetCardListActionParams = new HashMap<>();
        mGetCardListActionParams.put("action", "listcard");

        googlePayClient = new GooglePayClient(LocoUtils.getApplicationContext());
    }

    /**
     * Returns the eagerly built instance. A new one is constructed only if the field is null, and
     * that would also replace the shared presenter.
     */
    public static PaymentManager getInstance() {
        if (instance == null) {
            instance = new PaymentManager();
        }
        return instance;
    }

    /**
     * Ends a WeChat payment by clearing its id to null and its bill id to 0, then resetting the
     * shared order fields. For example, after this call getWeChatPayBillId returns 0.
     */
    public void completeWeChatPayment() {
        weChatPayId = null;
        weChatPayBillId = 0;
        completePayment();
    }

    /**
     * Clears the stored Payme charge id before the shared reset, so a later getPaymeChargeId
     * returns 0.
     */
    public void completePayMePayment() {
        paymeChargeId = 0;
        completePayment();
    }

    /**
     * Spark Pay and Ocean Pay keep String bill ids, so these reset them to null rather than 0.
     */
    public void completeSparkPayment() {
        sparkPayBillId = null;
        completePayment();
    }

    public void completeOceanPayPayment() {
        oceanPayBillId = null;
        completePayment();
    }

    /**
     * getHeroPlusStatus reads heroPlusBillId directly, so after this reset a status check sends
     * bill id 0.
     */
    public void completeHeroPlusPayment() {
        heroPlusBillId = 0;
        completePayment();
    }

    public void completeAlipayCnPayment() {
        alipayCnBillId = 0;
        completePayment();
    }

    /**
     * MoMo and Zalo each keep a String id and an int bill id, and both are cleared here.
     */
    public void completeMomoPayment() {
        momoPayId = null;
        momoPayBillId = 0;
        completePayment();
    }

    public void completeZaloPayment() {
        zaloPayId = null;
        zaloPayBillId = 0;
        completePayment();
    }

    /**
     * Resets only the package name, payment type and charge amount. paymentMethod, the PayWell
     * flags, the coupon fields and any provider ids survive, so the chosen method carries over to
     * the next order.
     */
    public void completePayment() {
        packageName = null;
        paymentType = null;
        chargeAmount = 0;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * Any value other than the listed keys makes showPaymentDialog fall through to the notice
     * dialog. A null value makes its String switch throw NullPointerException.
     */
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPaymeChargeId() {
        return paymeChargeId;
    }

    /**
     * Only stored here. getPaymeStatus takes its charge id as an argument and does not read this
     * field.
     */
    public void setPaymeChargeId(int paymeChargeId) {
        this.paymeChargeId = paymeChargeId;
    }

    public int getAlipayHkBillId() {
        return alipayHkBillId;
    }

    public void setAlipayHkBillId(int alipayHkBillId) {
        this.alipayHkBillId = alipayHkBillId;
    }

    public String getWeChatPayId() {
        return weChatPayId;
    }

    public void setWeChatPayId(String weChatPayId) {
        this.weChatPayId = weChatPayId;
    }

    public int getWeChatPayBillId() {
        return weChatPayBillId;
    }

    public void setWeChatPayBillId(int weChatPayBillId) {
        this.weChatPayBillId = weChatPayBillId;
    }

    public String getSparkPayBillId() {
        return sparkPayBillId;
    }

    public void setSparkPayBillId(String sparkPayBillId) {
        this.sparkPayBillId = sparkPayBillId;
    }

    public String getOceanPayBillId() {
        return oceanPayBillId;
    }

    public void setOceanPayBillId(String oceanPayBillId) {
        this.oceanPayBillId = oceanPayBillId;
    }

    public void setHeroPlusBillId(int heroPlusBillId) {
        this.heroPlusBillId = heroPlusBillId;
    }

    public int getHeroPlusBillId() {
        return heroPlusBillId;
    }

    public float getChargeAmount() {
        return chargeAmount;
    }

    /**
     * Stored for callers only; none of the request methods in this class send it.
     */
    public void setChargeAmount(float chargeAmount) {
        this.chargeAmount = chargeAmount;
    }

    public boolean isPayWell() {
        return payWell;
    }

    public void setPayWell(boolean payWell) {
        this.payWell = payWell;
    }

    public boolean isPayWellOptIn() {
        return payWellOptIn;
    }

    public void setPayWellOptIn(boolean payWellOptIn) {
        this.payWellOptIn = payWellOptIn;
    }

    public GooglePayClient getGooglePayClient() {
        return googlePayClient;
    }

    /**
     * Chooses the follow-up for the current method. The card key fetches saved cards and then
     * shows the chooser or the add-card prompt. The Payme, Google Pay, Alipay HK, WeChat Pay and
     * offline keys do nothing here. Every other key shows the generic notice. For example, after
     * setPaymentMethod("ocean_pay") this shows the notice, and the card default triggers
     * getCardList(activity, true).
     */
    public void showPaymentDialog(Activity activity) {
        switch (paymentMethod) {
            case PAYMENT_METHOD_STRIPE_CARD: {
                getCardList(activity);
                break;
            }
            case PAYMENT_METHOD_PAYME:
            case PAYMENT_METHOD_GOOGLE_PAY:
            case PAYMENT_METHOD_ALIPAYHK:
            case PAYMENT_METHOD_WECHATPAY:
            case PAYMENT_METHOD_PAY_FREE: {
                break;
            }
            default: {
                showSelectPaymentDialog(activity);
            }
        }
    }

    /**
     * The cast fails with ClassCastException before any request is made if the Activity does not
     * implement DoActivityBookingInteractor. The presenter gets the application context plus a
     * relay that forwards all four callbacks, including both error overloads, unchanged.
     */
    public void doActivityBooking(Activity activity, BookingForm input) {
        DoActivityBookingInteractor listener = (DoActivityBookingInteractor) activity;
        mPresenter.doActivityBooking(activity.getApplicationContext(), new DoActivityBookingInteractor() {

            @Override
            public void onDoActivityBookingComplete() {
                listener.onDoActivityBookingComplete();
            }

            @Override
            public void onDoActivityBookingSuccess(BookingBean bookingBean) {
                listener.onDoActivityBookingSuccess(bookingBean);
            }

            @Override
            public void onDoActivityBookingError() {
                listener.onDoActivityBookingError();
            }

            @Override
            public void onDoActivityBookingError(int errorType, ApiErrors apiErrors, String errorMessage) {
                listener.onDoActivityBookingError(errorType, apiErrors, errorMessage);
            }

        }, LocoUtils.getRequestHeader(), input);
    }

    /**
     * Same relay pattern as doActivityBooking. The checkout result arrives wrapped in BaseBean,
     * and the detailed error overload carries the error type, API errors and message untouched.
     */
    public void doCheckout(Activity activity, CheckoutForm checkoutForm) {
        DoCheckoutInteractor listener = (DoCheckoutInteractor) activity;
        mPresenter.doCheckout(activity.getApplicationContext(), new DoCheckoutInteractor() {

            @Override
            public void onDoCheckoutComplete() {
                listener.onDoCheckoutComplete();
            }

            @Override
            public void onDoCheckoutSuccess(BaseBean<CheckoutInfo> checkoutInfoBase) {
                listener.onDoCheckoutSuccess(checkoutInfoBase);
            }

            @Override
            public void onDoCheckoutError() {
                listener.onDoCheckoutError();
            }

            @Override
            public void onDoCheckoutError(int errorType, ApiErrors apiErrors, String errorMessage) {
                listener.onDoCheckoutError(errorType, apiErrors, errorMessage);
            }

        }, LocoUtils.getRequestHeader(), checkoutForm);
    }

    /**
     * Pays the deposit with a saved card by sending the card source code and card.getId(), so card
     * must be non-null. Unlike the recharge methods, it leaves paymentType and packageName
     * untouched.
     */
    public void doDeposit(Activity activity, StripeBean.DataBean.CardlistBean card) {
        DoDepositInteractor listener = (DoDepositInteractor) activity;
        mPresenter.doDeposit(activity.getApplicationContext(), new DoDepositInteractor() {
            @Override
            public void onDoDepositCompleted() {
                listener.onDoDepositCompleted();
            }

            @Override
            public void onDoDepositSuccess(DepositRequestBean depositRequestBean) {
                listener.onDoDepositSuccess(depositRequestBean);
            }

            @Override
            public void onDoDepositError() {
                listener.onDoDepositError();
            }
        }, LocoUtils.getRequestHeader(), PAYMENT_SOURCE_STRIPE, card.getId());
    }

    /**
     * Saved-card top-up. paymentType is set to the recharge code before the request is sent, so it
     * is already set when any callback runs. The amount string is forwarded without parsing.
     */
    public void doRecharge(Activity activity, String amount, StripeBean.DataBean.CardlistBean card) {
        DoRechargeInteractor listener = (DoRechargeInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE;

        mPresenter.doRecharge(activity.getApplicationContext(), new DoRechargeInteractor() {

            @Override
            public void onDoRechargeCompleted() {
                listener.onDoRechargeCompleted();
            }

            @Override
            public void onDoRechargeSuccess(RechargeBean rechargeBean) {
                listener.onDoRechargeSuccess(rechargeBean);
            }

            @Override
            public void onDoRechargeError() {
                listener.onDoRechargeError();
            }

        }, LocoUtils.getRequestHeader(), PAYMENT_SOURCE_STRIPE, amount, card.getId());
    }

    /**
     * Google Pay top-up. It sends the Google Pay source, the recharge type code and token.getId()
     * where the card overload sends a card id, and it reaches a different presenter overload with
     * one more argument.
     */
    public void doRecharge(Activity activity, String amount, Token token) {
        DoRechargeInteractor listener = (DoRechargeInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE;

        mPresenter.doRecharge(activity.getApplicationContext(), new DoRechargeInteractor() {

            @Override
            public void onDoRechargeCompleted() {
                listener.onDoRechargeCompleted();
            }

            @Override
            public void onDoRechargeSuccess(RechargeBean rechargeBean) {
                listener.onDoRechargeSuccess(rechargeBean);
            }

            @Override
            public void onDoRechargeError() {
                listener.onDoRechargeError();
            }

        }, LocoUtils.getRequestHeader(), PAYMENT_SOURCE_GOOGLE_PAY, PAYMENT_TYPE_RECHARGE, amount, token.getId());
    }

    /**
     * Package purchase with a saved card. It records the package type and uses the selected scheme
     * as packageName, then sends the price string, card id and the current PayWell flags.
     */
    public void doRechargePackage(Activity activity, String selectedScheme, String priceString, StripeBean.DataBean.CardlistBean card) {
        DoRechargePackageInteractor listener = (DoRechargePackageInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE_PACKAGE;
        packageName = selectedScheme;

        mPresenter.doRechargePackage(activity.getApplicationContext(), new DoRechargePackageInteractor() {

            @Override
            public void onDoRechargePackageCompleted() {
                listener.onDoRechargePackageCompleted();
            }

            @Override
            public void onDoRechargePackageSuccess(RechargePackageBean rechargePackageBean) {
                listener.onDoRechargePackageSuccess(rechargePackageBean);
            }

            @Override
            public void onDoRechargePackageError() {
                listener.onDoRechargePackageError();
            }

        }, LocoUtils.getRequestHeader(), selectedScheme, priceString, PAYMENT_SOURCE_STRIPE, card.getId(), payWell, payWellOptIn);
    }

    /**
     * Token-based package purchase. It records the same type and package name as the card version
     * but sends neither a price nor the PayWell flags, only the scheme, the Google Pay source and
     * the token id.
     */
    public void doRechargePackageByToken(Activity activity, String selectedScheme, Token token) {
        DoRechargePackageInteractor listener = (DoRechargePackageInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE_PACKAGE;
        packageName = selectedScheme;

        mPresenter.doRechargePackageByToken(activity.getApplicationContext(), new DoRechargePackageInteractor() {

            @Override
            public void onDoRechargePackageCompleted() {
                listener.onDoRechargePackageCompleted();
            }

            @Override
            public void onDoRechargePackageSuccess(RechargePackageBean rechargePackageBean) {
                listener.onDoRechargePackageSuccess(rechargePackageBean);
            }

            @Override
            public void onDoRechargePackageError() {
                listener.onDoRechargePackageError();
            }

        }, LocoUtils.getRequestHeader(), selectedScheme, PAYMENT_SOURCE_GOOGLE_PAY, token.getId());
    }

    /**
     * Subscribes to a scheme with a saved card. The argument order differs from doRechargePackage:
     * the source code comes before the price string here, so keep this order when editing either
     * call.
     */
    public void doSchemeSubscription(Activity activity, String selectedScheme, String priceString, StripeBean.DataBean.CardlistBean card) {
        DoSchemeSubscriptionInteractor listener = (DoSchemeSubscriptionInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE_PACKAGE;
        packageName = selectedScheme;

        mPresenter.doSchemeSubscription(activity.getApplicationContext(), new DoSchemeSubscriptionInteractor() {

            @Override
            public void onDoSchemeSubscriptionCompleted() {
                listener.onDoSchemeSubscriptionCompleted();
            }

            @Override
            public void onDoSchemeSubscriptionSuccess(RechargePackageBean rechargePackageBean) {
                listener.onDoSchemeSubscriptionSuccess(rechargePackageBean);
            }

            @Override
            public void onDoSchemeSubscriptionError() {
                listener.onDoSchemeSubscriptionError();
            }

        }, LocoUtils.getRequestHeader(), selectedScheme, PAYMENT_SOURCE_STRIPE, priceString, card.getId(), payWell, payWellOptIn);
    }

    /**
     * Cancels by subscription id alone. paymentType becomes the package code, and packageName
     * keeps whatever value it already held.
     */
    public void doCancelSchemeSubscription(Activity activity, String subscriptionId) {
        DoCancelSchemeSubscriptionInteractor listener = (DoCancelSchemeSubscriptionInteractor) activity;

        paymentType = PAYMENT_TYPE_RECHARGE_PACKAGE;
        packageName = packageName;

        mPresenter.doCancelSchemeSubscription(activity.getApplicationContext(), new DoCancelSchemeSubscriptionInteractor() {

            @Override
            public void onDoCancelSchemeSubscriptionCompleted() {
                listener.onDoCancelSchemeSubscriptionCompleted();
            }

            @Override
            public void onDoCancelSchemeSubscriptionSuccess(BikeBaseBean<String> str) {
                listener.onDoCancelSchemeSubscriptionSuccess(str);
            }

            @Override
            public void onDoCancelSchemeSubscriptionError() {
                listener.onDoCancelSchemeSubscriptionError();
            }


        }, LocoUtils.getRequestHeader(), subscriptionId);
    }

    /**
     * Buys a one-day pass with a saved card. Unlike the package and subscription methods, it
     * records neither paymentType nor packageName.
     */
    public void doBuyOneDayPass(Activity activity, String selectedScheme, StripeBean.DataBean.CardlistBean card) {
        DoBuyOneDayPassInteractor listener = (DoBuyOneDayPassInteractor) activity;

        mPresenter.doBuyOneDayPass(activity.getApplicationContext(), new DoBuyOneDayPassInteractor() {

            @Override
            public void onDoBuyOneDayPassCompleted() {
                listener.onDoBuyOneDayPassCompleted();
            }

            @Override
            public void onDoBuyOneDayPassSuccess(RechargePackageBean rechargePackageBean) {
                listener.onDoBuyOneDayPassSuccess(rechargePackageBean);
            }

            @Override
            public void onDoBuyOneDayPassError() {
                listener.onDoBuyOneDayPassError();
            }

        }, LocoUtils.getRequestHeader(), selectedScheme, PAYMENT_SOURCE_STRIPE, card.getId());
    }

    /**
     * Checks the user's status. The relay forwards validUser or invalidUser with the response, or
     * the error callback. This request has no completed callback.
     */
    public void doVerify(Activity activity) {
        DoVerifyInteractor listener = (DoVerifyInteractor) activity;
        mPresenter.doVerify(activity.getApplicationContext(), new DoVerifyInteractor() {
            @Override
            public void validUser(UserStatusBean response) {
                listener.validUser(response);
            }

            @Override
            public void invalidUser(UserStatusBean response) {
                listener.invalidUser(response);
            }

            @Override
            public void onDoVerifyError() {
                listener.onDoVerifyError();
            }
        }, LocoUtils.getRequestHeader());
    }

    /**
     * Convenience overload that always asks for the chooser or no-cards prompt once the result
     * arrives.
     */
    public void getCardList(Activity activity) {
        getCardList(activity, true);
    }

    /**
     * With showDialog true, the dialog is built before the Activity's own callback runs, so the
     * Activity is notified after the chooser or prompt is already on screen. With false, only the
     * callbacks run. The completed and error outcomes never show a dialog.
     */
    public void getCardList(Activity activity, boolean showDialog) {
        GetCardListInteractor listener = (GetCardListInteractor) activity;

        mPresenter.getCardList(activity.getApplicationContext(), new GetCardListInteractor() {

            @Override
            public void onGetCardListCompleted() {
                listener.onGetCardListCompleted();
            }

            @Override
            public void onGetCardListSuccess(StripeBean stripeBean, List<String> cardItems) {
                if (showDialog) {
                    showCardListDialog(activity, stripeBean, cardItems);
                }
                listener.onGetCardListSuccess(stripeBean,cardItems);
            }

            @Override
            public void onGetCardListEmpty() {
                if (showDialog) {
                    showNoCardsDialog(activity);
                }
                listener.onGetCardListEmpty();
            }

            @Override
            public void onGetCardListError() {
                listener.onGetCardListError();
            }

        },LocoUtils.getRequestHeader(), mGetCardListActionParams);
    }

    /**
     * First Payme overload: it forwards the reference, currency, charge id, both amounts and
     * userWallet together with the current PayWell flags. It uses a relay rather than passing the
     * Activity directly.
     */
    public void getPaymeSchema(final Activity activity, final String type, final String nid, final String reference, final String currency, final int chargeId, final float amount, final float amountAngryHero, final boolean userWallet) {
        GetPaymeSchemaInteractor listener = (GetPaymeSchemaInteractor) activity;
        mPresenter.getPaymeSchema(activity.getApplicationContext(), new GetPaymeSchemaInteractor() {
            @Override
            public void onGetPaymeSchemaCompleted() {
                listener.onGetPaymeSchemaCompleted();
            }

            @Override
            public void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> paymentBean) {
                listener.onGetPaymeSchemaSuccess(paymentBean);
            }

            @Override
            public void onGetPaymeSchemaError() {
                listener.onGetPaymeSchemaError();
            }
        }, LocoUtils.getRequestHeader(), type, nid, reference, currency, chargeId, amount, amountAngryHero, userWallet, payWell, payWellOptIn);
    }

    /**
     * Checks a Payme charge using the chargeId argument as given. It does not fall back to the
     * stored paymeChargeId.
     */
    public void getPaymeStatus(final Activity activity, int chargeId) {
        GetPaymeStatusInteractor listener = (GetPaymeStatusInteractor) activity;
        mPresenter.getPaymeStatus(activity.getApplicationContext(), new GetPaymeStatusInteractor() {
            @Override
            public void onGetPaymeStatusCompleted() {
                listener.onGetPaymeStatusCompleted();
            }

            @Override
            public void onGetPaymeStatusSuccess(PaymePaymentBean<String> paymentBean) {
                listener.onGetPaymeStatusSuccess(paymentBean);
            }

            @Override
            public void onGetPaymeStatusError() {
                listener.onGetPaymeStatusError();
            }
        }, LocoUtils.getRequestHeader(), chargeId);
    }

    /**
     * Passes the Activity itself as the listener with no relay, so the presenter calls it
     * directly. The PayWell flags are appended after userWallet.
     */
    public void getAlipayHkWap(Activity activity, String subject, String body, float amount, boolean userWallet) {
        GetAlipayHkWapInteractor listener = (GetAlipayHkWapInteractor) activity;
        mPresenter.getAlipayHkWap(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), subject, body, amount, userWallet, payWell, payWellOptIn);
    }

    /**
     * Status checks take the bill id or trade number from the caller rather than from the stored
     * fields.
     */
    public void getAlipayHkStatus(Activity activity, int billId) {
        GetAlipayHkStatusInteractor listener = (GetAlipayHkStatusInteractor) activity;
        mPresenter.getAlipayHkStatus(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), billId);
    }

    /**
     * The token string and userWallet are forwarded unchanged, followed by the PayWell flags.
     * Spark Pay and Ocean Pay below use the same argument shape.
     */
    public void getWeChatPayWap(Activity activity, String subject, float amount, boolean userWallet, String token) {
        GetWeChatPayWapInteractor listener = (GetWeChatPayWapInteractor) activity;
        mPresenter.getWeChatPayWap(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), subject, amount, userWallet, token, payWell, payWellOptIn);
    }

    public void getWeChatPayStatus(Activity activity, String partnerTradeNo) {
        GetWeChatPayStatusInteractor listener = (GetWeChatPayStatusInteractor) activity;
        mPresenter.getWeChatPayStatus(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), partnerTradeNo);
    }

    public void getSparkPayWap(Activity activity, String subject, float amount, boolean userWallet, String token) {
        GetSparkPayWapInteractor listener = (GetSparkPayWapInteractor) activity;
        mPresenter.getSparkPayWap(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), subject, amount, userWallet, token, payWell, payWellOptIn);
    }

    public void getSparkPayStatus(Activity activity, String partnerTradeNo) {
        GetSparkPayStatusInteractor listener = (GetSparkPayStatusInteractor) activity;
        mPresenter.getSparkPayStatus(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), partnerTradeNo);
    }

    public void getOceanPayWap(Activity activity, String subject, float amount, boolean userWallet, String token) {
        GetOceanPayWapInteractor listener = (GetOceanPayWapInteractor) activity;
        mPresenter.getOceanPayWap(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), subject, amount, userWallet, token, payWell, payWellOptIn);
    }

    public void getOceanPayStatus(Activity activity, String partnerTradeNo) {
        GetOceanPayStatusInteractor listener = (GetOceanPayStatusInteractor) activity;
        mPresenter.getOceanPayStatus(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), partnerTradeNo);
    }

    /**
     * Unlike the other status checks, this reads the stored heroPlusBillId. setHeroPlusBillId must
     * therefore run first, and after completeHeroPlusPayment this sends 0.
     */
    public void getHeroPlusStatus(Activity activity) {
        GetHeroPlusStatusInteractor listener = (GetHeroPlusStatusInteractor) activity;
        mPresenter.getHeroPlusStatus(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), heroPlusBillId);
    }

    /**
     * userWallet is converted to an int for the request, so true sends 1 and false sends 0. amount
     * goes before that value and originalId after it.
     */
    public void getHeroPlusWap(Activity activity, String originalId, float amount, boolean userWallet, String selectedScheme) {
        GetHeroPlusWapInteractor listener = (GetHeroPlusWapInteractor) activity;
        mPresenter.getHeroPlusWap(activity.getApplicationContext(), listener, LocoUtils.getRequestHeader(), amount, userWallet ? 1 : 0, originalId, payWell, payWellOptIn);
    }

    /**
     * Opens NotificationActivity with the scheme, method and price as string extras. The receiving
     * screen has to use the same three key strings to read them.
     */
    public void jumpToResultActivity(Activity activity, String selectedScheme, String paymentMethod, String price) {
        Intent autoGotoResult = new Intent(activity, NotificationActivity.class);

        autoGotoResult.putExtra("selectedScheme", selectedScheme);
        autoGotoResult.putExtra("selectedPaymentMethod", paymentMethod);
        autoGotoResult.putExtra("priceString", price);

        activity.startActivity(autoGotoResult);
    }

    /**
     * Single-choice list with the first row preselected. Choosing a row immediately reports the
     * card at that index to the Activity as MainView, so cardItems must list cards in the same
     * order as stripeBean's card list. The Activity must implement MainView or the cast throws.
     */
    private void showCardListDialog(Activity activity, StripeBean stripeBean, List<String> cardItems) {
        final Context context = activity.getApplicationContext();
        MainView listener = (MainView) activity;
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.CreditCardViewSelectCard)
                .items(cardItems)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {

                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // position indexes straight into the card list, so a list shorter than
                        // cardItems would throw IndexOutOfBoundsException here. Returning true
                        // lets the dialog accept the selection.
                        listener.onCardSelected(stripeBean.getData().getCardlist().get(position));
                        return true;
                    }

                })
                .positiveText(R.string.button_positive_select_card)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    // No action is needed here because the card was already reported when the row
                    // was chosen.
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }

                })
                .negativeText(R.string.AlertCancel)
                .neutralText(R.string.CreditCardViewNoCreditCard)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // context is the application context, not an Activity. Starting an
                        // Activity from it requires FLAG_ACTIVITY_NEW_TASK, which is set next.
                        Intent autoGotoAdd = new Intent(context, AddCardActivity.class);

                        autoGotoAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(autoGotoAdd);
                    }

                })
                .build();
        mDialog.show();
    }

    /**
     * Prompt shown when the card list is empty. Confirm opens the add-card screen through the
     * application context, and cancel just closes the dialog.
     */
    private void showNoCardsDialog(Activity activity) {
        final Context context = activity.getApplicationContext();
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.AlertHint)
                .content(R.string.text_dialog_title_add_card_content)
                .positiveText(R.string.AddCardConfirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent autoGotoAdd = new Intent(context, AddCardActivity.class);

                        // Needed because the Activity is started from the application context
                        // rather than from an Activity.
                        autoGotoAdd.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(autoGotoAdd);
                    }
                })
                .negativeText(R.string.AlertCancel)
                .build();
        mDialog.show();
    }

    /**
     * Generic notice for methods that have no in-app picker. The confirm button dismisses the
     * dialog.
     */
    public void showSelectPaymentDialog(Activity activity) {
        mDialog = new MaterialDialog.Builder(activity)
                .title(R.string.AlertHint)
                .content(R.string.PaymentBottomInfo)
                .positiveText(R.string.AlertConfirm)
                .onPositive((dialog, which) -> dialog.dismiss())
                .build();
        mDialog.show();
    }

    public int getAlipayCnBillId() {
        return alipayCnBillId;
    }

    public void setAlipayCnBillId(int alipayCnBillId) {
        this.alipayCnBillId = alipayCnBillId;
    }

    public String getMomoPayId() {
        return momoPayId;
    }

    public void setMomoPayId(String momoPayId) {
        this.momoPayId = momoPayId;
    }

    public int getMomoPayBillId() {
        return momoPayBillId;
    }

    public void setMomoPayBillId(int momoPayBillId) {
        this.momoPayBillId = momoPayBillId;
    }

    public String getZaloPayId() {
        return zaloPayId;
    }

    public void setZaloPayId(String zaloPayId) {
        this.zaloPayId = zaloPayId;
    }

    public int getZaloPayBillId() {
        return zaloPayBillId;
    }

    public void setZaloPayBillId(int zaloPayBillId) {
        this.zaloPayBillId = zaloPayBillId;
    }

    /**
     * The coupon setters feed only the lat/lon overloads below, which read the fields at request
     * time. completePayment never clears them, so a coupon stays applied until a caller resets it.
     */
    public void setScanCoupon(boolean scanCoupon) {
        this.scanCoupon = scanCoupon;
    }

    public void setCouponCode(boolean couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(Integer couponId) {
        this.couponId = couponId;
    }

    /**
     * The verify request takes no package, so packageName is not sent.
     */
    public void doVerify(Activity activity, String packageName) {
        doVerify(activity);
    }

    /*
     * Checkout requests with the rider's position (lat, lon) and the coupon set above.
     */

    public void getWeChatPayWap(Activity activity, String subject, float amount, boolean userWallet, String packageType,
                                float lat, float lon) {
        // Calls a presenter overload that takes no Context. It sends the caller's position and the
        // stored coupon choice in place of the PayWell flags, and casts the Activity directly as
        // the listener.
        mPresenter.getWeChatPayWap((GetWeChatPayWapInteractor) activity, LocoUtils.getRequestHeader(), subject, amount,
                userWallet, packageType, lat, lon, scanCoupon, couponCode, couponId);
    }

    public void getOceanPayWap(Activity activity, String subject, float amount, boolean userWallet, String packageType,
                               float lat, float lon) {
        // The presenter receives packageType, amount, position and the coupon fields. It does not
        // receive the subject or userWallet taken by this signature.
        mPresenter.getOceanPayWap((GetOceanPayWapInteractor) activity, LocoUtils.getRequestHeader(), packageType, amount,
                lat, lon, scanCoupon, couponCode, couponId);
    }

    public void getHeroPlusWap(Activity activity, String originalId, float amount, boolean userWallet, String packageType,
                               boolean isRecurring, float lat, float lon) {
        // Unlike the first Hero Plus overload, userWallet is passed as a boolean rather than 1 or
        // 0. isRecurring and packageType are forwarded along with the position and coupon fields.
        mPresenter.getHeroPlusWap((GetHeroPlusWapInteractor) activity, LocoUtils.getRequestHeader(), amount, userWallet,
                packageType, isRecurring, lat, lon, scanCoupon, couponCode, couponId);
    }

    /**
     * payment_method "alipay" and paysrc "23" are the fixed values of an Alipay CN order.
     */
    public void getAlipayCnWap(Activity activity, String body, String packageType, float amount, boolean userWallet,
                               float lat, float lon) {
        // body goes before packageType here, matching the Alipay HK overload at the end of the
        // class. The two fixed strings are appended after the coupon fields.
        mPresenter.getAlipayCnWap((GetAlipayCnWapInteractor) activity, LocoUtils.getRequestHeader(), body, packageType,
                amount, userWallet, lat, lon, scanCoupon, couponCode, couponId, "alipay", "23");
    }

    public void getAlipayCnStatus(Activity activity, int billId) {
        // The bill id is passed as given and is not read from alipayCnBillId.
        mPresenter.getAlipayCnStatus((GetAlipayCnStatusInteractor) activity, LocoUtils.getRequestHeader(), billId);
    }

    public void getMomoPayWap(Activity activity, String subject, float amount, boolean userWallet, String packageType,
                              float lat, float lon) {
        // Same argument order as the lat/lon WeChat overload: subject, amount, userWallet,
        // packageType, position, then the coupon fields.
        mPresenter.getMomoPayWap((GetMomoPayWapInteractor) activity, LocoUtils.getRequestHeader(), subject, amount,
                userWallet, packageType, lat, lon, scanCoupon, couponCode, couponId);
    }

    public void getZaloPayWap(Activity activity, String subject, float amount, boolean userWallet, String packageType,
                              float lat, float lon) {
        mPresenter.getZaloPayWap((GetZaloPayWapInteractor) activity, LocoUtils.getRequestHeader(), subject, amount,
                userWallet, packageType, lat, lon, scanCoupon, couponCode, couponId);
    }

    public void getMomoPayStatus(Activity activity, String billId) {
        // MoMo and Zalo status checks take a String bill id, while momoPayBillId and zaloPayBillId
        // are stored as int. Callers using the stored value must convert it.
        mPresenter.getMomoPayStatus((GetMomoPayStatusInteractor) activity, LocoUtils.getRequestHeader(), billId);
    }

    public void getZaloPayStatus(Activity activity, String billId) {
        mPresenter.getZaloPayStatus((GetZaloPayStatusInteractor) activity, LocoUtils.getRequestHeader(), billId);
    }

    public void getPaymeSchema(Activity activity, String name, String sku, String packageType, String orderDescription,
                               int quantity, float totalAmount, float uniquePrice, boolean userWallet, float lat, float lon) {
        // Second Payme overload: it describes the order by name, sku, quantity, totalAmount and
        // uniquePrice, plus the position and coupon fields. It sends no charge id and no PayWell
        // flags, unlike the first overload.
        mPresenter.getPaymeSchema((GetPaymeSchemaInteractor) activity, LocoUtils.getRequestHeader(), name, sku, packageType,
                orderDescription, quantity, totalAmount, uniquePrice, userWallet, lat, lon, scanCoupon, couponCode, couponId);
    }

    public void getAlipayHkWap(Activity activity, String body, String packageType, float amount, boolean userWallet,
                               float lat, float lon) {
        // Same argument order as getAlipayCnWap but without its two fixed trailing strings. The
        // presenter receives the Activity directly as its listener.
        mPresenter.getAlipayHkWap((GetAlipayHkWapInteractor) activity, LocoUtils.getRequestHeader(), body, packageType,
                amount, userWallet, lat, lon, scanCoupon, couponCode, couponId);
    }
}
