/*
 * Sends payment, top-up, booking, checkout and subscription requests through the LocoApi, BikeApi,
 * FunApi and WalletApi wrappers, and turns each answer into success, error or completion callbacks
 * on an interactor from PaymentContract that the caller passes in. Each method builds its own
 * observer, hands it to one API call together with the caller's header map, and keeps nothing
 * afterwards, so calls do not depend on each other or on any order. The older methods wrap an
 * anonymous NormalListener in an RxObserver built from a Context. The newer overloads, with no
 * Context, get an observer from answerObserver, driven by a predicate and method references.
 * Booleans are sent to the server as the integers 1 and 0, and success is decided by a status
 * field, a non-null payload or a positive id.
 */
package com.lorvara.payment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorvara.api.BikeApi;
import com.lorvara.api.FunApi;
import com.lorvara.api.LocoApi;
import com.lorvara.api.WalletApi;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.bean.ErrorBean;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserStatusBean;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.model.BookingForm;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.payment.bean.HeroPlusWapBean;
import com.lorvara.payment.bean.OceanPayWapBean;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.bean.SparkPayWapBean;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.payment.model.CheckoutForm;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.payment.model.PaymeSchema;
import com.lorvara.utils.RxObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.reactivex.Observer;
import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;
import timber.log.Timber;

/**
 * Declares no fields, so nothing is kept between calls; results reach the caller only through the
 * interactor argument of each method.
 */
public class PaymentPresenter {

    /**
     * Loads the saved card list through LocoApi.doStripeService and gives the caller both the raw
     * bean and ready-made display labels for the cards.
     */
    public void getCardList(Context context, final PaymentContract.GetCardListInteractor paymentListener,
                     Map<String, String> headMap, Map<String, String> params) {
        RxObserverListener.NormalListener<StripeBean> listener = new RxObserverListener.NormalListener<StripeBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetCardListCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetCardListError();
            }

            @Override
            public void onNext(StripeBean stripeBean) {
                // Any status other than 1 is reported as an error, not as an empty list, so the
                // caller can tell a failed call from a user with no cards.
                if (1 == stripeBean.getStatus()) {
                    // Only a null card list counts as empty; a non-null list with no entries still
                    // goes to onGetCardListSuccess, with an empty label list.
                    if (stripeBean.getData().getCardlist() != null) {
                        List<String> cardList = new ArrayList<>();
                        for (StripeBean.DataBean.CardlistBean bean : stripeBean.getData().getCardlist()) {
                            // Builds one masked label per card from its last four digits, in
                            // server order; for example last4 "1234" becomes "**** **** ****
                            // 1234".
                            cardList.add("**** **** **** " + bean.getLast4());
                        }
                        paymentListener.onGetCardListSuccess(stripeBean, cardList);
                    } else {
                        paymentListener.onGetCardListEmpty();
                    }
                } else {
                    paymentListener.onGetCardListError();
                }
            }
        };

        // The listener reaches LocoApi only wrapped in an RxObserver built with the Context; the
        // callbacks above run when that wrapper forwards events to the listener.
        LocoApi.doStripeService(new RxObserver<>(context, listener), headMap, params);
    }

    /**
     * Checks the user's standing through BikeApi.doVerify and routes the answer to validUser or
     * invalidUser; a failed call goes to onDoVerifyError.
     */
    public void doVerify(Context context, final PaymentContract.DoVerifyInteractor paymentListener,
                  Map<String, String> headMap) {
        RxObserverListener.NormalListener<UserStatusBean> listener = new RxObserverListener.NormalListener<UserStatusBean>() {
            @Override
            public void onNext(UserStatusBean userStatusBean) {
                // Both branches pass the same bean on, so the caller can read the server's details
                // whether or not the user passes the check.
                if (userStatusBean.getStatus() == 1) {
                    paymentListener.validUser(userStatusBean);
                } else {
                    paymentListener.invalidUser(userStatusBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other methods here, the throwable is neither printed nor passed on;
                // the caller only learns that verification failed.
                paymentListener.onDoVerifyError();
            }

            // Left empty, so this interactor gets no completion callback; the caller learns the
            // outcome only from validUser, invalidUser or onDoVerifyError.
            @Override
            public void onComplete() {

            }
        };

        BikeApi.doVerify(new RxObserver<>(context, listener), headMap);
    }

    /**
     * Requests a payment schema from LocoApi; isUser chooses between two overloads that take
     * different argument lists.
     */
    public void getPaymeSchema(Context context, final PaymentContract.GetPaymeSchemaInteractor paymentListener,
                               Map<String, String> headMap, String amount, String method, String cardId, String installment,
                               int mode, float mAmount, float mPlatformFee, boolean isUser, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<PaymePaymentBean<PaymeSchema>> listener
                = new RxObserverListener.NormalListener<PaymePaymentBean<PaymeSchema>>() {
            @Override
            public void onComplete() {
                paymentListener.onGetPaymeSchemaCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetPaymeSchemaError();
            }

            @Override
            public void onNext(PaymePaymentBean<PaymeSchema> schemaPaymentBean) {
                if (1 == schemaPaymentBean.getStatus()) {
                    // The whole wrapper bean, not only the schema inside it, is handed to the
                    // caller on status 1.
                    paymentListener.onGetPaymeSchemaSuccess(schemaPaymentBean);
                } else {
                    paymentListener.onGetPaymeSchemaError();
                }
            }
        };

        // With isUser true the call also carries cardId and a fixed 1 before the flags; with
        // isUser false both are left out and the rest keeps its order. Boolean.compare(flag,
        // false) gives 1 for true and 0 for false, so isSecure true and isTest false send 1 and 0.
        if (isUser) {
            LocoApi.getPaymeSchema(new RxObserver<>(context, listener), headMap,
                    amount, method, cardId, installment, mode, mAmount, mPlatformFee,
                    1, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        } else {
            LocoApi.getPaymeSchema(new RxObserver<>(context, listener), headMap,
                    amount, method, installment, mode, mAmount, mPlatformFee,
                    Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        }
    }

    /**
     * Polls the state of an order by its integer id; any status other than 1 is treated as an
     * error.
     */
    public void getPaymeStatus(Context context, final PaymentContract.GetPaymeStatusInteractor paymentListener,
                               Map<String, String> headMap, int orderId) {
        RxObserverListener.NormalListener<PaymePaymentBean<String>> listener
                = new RxObserverListener.NormalListener<PaymePaymentBean<String>>() {
            @Override
            public void onComplete() {
                paymentListener.onGetPaymeStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetPaymeStatusError();
            }

            @Override
            public void onNext(PaymePaymentBean<String> paymePaymentBean) {
                if (1 == paymePaymentBean.getStatus()) {
                    paymentListener.onGetPaymeStatusSuccess(paymePaymentBean);
                } else {
                    paymentListener.onGetPaymeStatusError();
                }
            }
        };

        LocoApi.getPaymeStatus(new RxObserver<>(context, listener), headMap, orderId);
    }

    /**
     * Opens a payment page request; as in getPaymeSchema, isUser chooses which LocoApi overload is
     * called.
     */
    public void getAlipayHkWap(Context context, final PaymentContract.GetAlipayHkWapInteractor paymentListener,
                               Map<String, String> headMap, String amount, String buyerId,
                               float mAmount, boolean isUser, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<AlipayHkWapBean> listener = new RxObserverListener.NormalListener<AlipayHkWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetAlipayHkWapCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetAlipayHkWapError();
            }

            @Override
            public void onNext(AlipayHkWapBean hkWapBean) {
                if (1 == hkWapBean.getStatus()) {
                    paymentListener.onGetAlipayHkWapSuccess(hkWapBean);
                } else {
                    paymentListener.onGetAlipayHkWapError();
                }
            }
        };

        // The user branch sends amount, buyerId, mAmount, a fixed 1 and the two flags; the other
        // branch sends only buyerId, mAmount and the flags, without amount.
        if (isUser) {
            LocoApi.getAlipayHkWap(new RxObserver<>(context, listener), headMap,
                    amount, buyerId, mAmount, 1, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        } else {
            LocoApi.getAlipayHkWap(new RxObserver<>(context, listener), headMap,
                    buyerId, mAmount, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        }
    }

    /**
     * Checks an order's payment by integer id; the answer uses the same bean type as the page
     * request, and success needs status 1.
     */
    public void getAlipayHkStatus(Context context, final PaymentContract.GetAlipayHkStatusInteractor paymentListener,
                                  Map<String, String> headMap, int orderId) {
        RxObserverListener.NormalListener<AlipayHkWapBean> listener = new RxObserverListener.NormalListener<AlipayHkWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetAlipayHkStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetAlipayHkStatusError();
            }

            @Override
            public void onNext(AlipayHkWapBean hkWapBean) {
                if (1 == hkWapBean.getStatus()) {
                    paymentListener.onGetAlipayHkStatusSuccess(hkWapBean);
                } else {
                    paymentListener.onGetAlipayHkStatusError();
                }
            }
        };

        LocoApi.getAlipayHkStatus(new RxObserver<>(context, listener), headMap, orderId);
    }

    /**
     * Requests a payment page; isUser adds a fixed 1 and name to the call, otherwise only amount,
     * fee and the flags are sent.
     */
    public void getWeChatPayWap(Context context, final PaymentContract.GetWeChatPayWapInteractor paymentListener,
                                Map<String, String> headMap, String amount, float fee,
                                boolean isUser, String name, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<WeChatPayWapBean> listener = new RxObserverListener.NormalListener<WeChatPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetWeChatPayWapCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetWeChatPayWapError();
            }

            @Override
            public void onNext(WeChatPayWapBean wapBean) {
                // Here the status is a String, compared with "1", so getStatus() has to be
                // non-null for this comparison to run.
                if (wapBean.getStatus().equals("1")) {
                    paymentListener.onGetWeChatPayWapSuccess(wapBean);
                } else {
                    paymentListener.onGetWeChatPayWapError();
                }
            }
        };

        if (isUser) {
            LocoApi.getWeChatPayWap(new RxObserver<>(context, listener),
                    headMap, amount, fee, 1, name, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        } else {
            LocoApi.getWeChatPayWap(new RxObserver<>(context, listener),
                    headMap, amount, fee, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
        }
    }

    /**
     * Checks an order by String id, with a different success rule from the page request above.
     */
    public void getWeChatPayStatus(Context context, final PaymentContract.GetWeChatPayStatusInteractor paymentListener,
                                   Map<String, String> headMap, String mOrderId) {
        RxObserverListener.NormalListener<WeChatPayWapBean> listener = new RxObserverListener.NormalListener<WeChatPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetWeChatPayStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetWeChatPayStatusError();
            }

            @Override
            public void onNext(WeChatPayWapBean wapBean) {
                // The status answer counts as paid only when its status is exactly "PAID"
                // (case-sensitive), not "1" as for the page request.
                if (wapBean.getStatus().equals("PAID")) {
                    paymentListener.onGetWeChatPayStatusSuccess(wapBean);
                } else {
                    paymentListener.onGetWeChatPayStatusError();
                }
            }
        };

        LocoApi.getWeChatPayStatus(new RxObserver<>(context, listener), headMap, mOrderId);
    }

    /**
     * Requests a payment page from LocoApi.getSparkPayWap and treats a String status of "1" as
     * success.
     */
    public void getSparkPayWap(Context context, final PaymentContract.GetSparkPayWapInteractor paymentListener,
                               Map<String, String> headMap, String amount, float fee,
                               boolean isUser, String name, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<SparkPayWapBean> listener = new RxObserverListener.NormalListener<SparkPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetSparkPayWapCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetSparkPayWapError();
            }

            @Override
            public void onNext(SparkPayWapBean wapBean) {
                if (wapBean.getStatus().equals("1")) {
                    paymentListener.onGetSparkPayWapSuccess(wapBean);
                } else {
                    paymentListener.onGetSparkPayWapError();
                }
            }
        };

        // The request carries only headMap, name, fee and the two 0/1 flags; amount and isUser do
        // not reach the server.
        LocoApi.getSparkPayWap(new RxObserver<>(context, listener),
                headMap, name, fee, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
    }

    /**
     * Checks an order by String id; unlike the status calls that expect "PAID", this one succeeds
     * on "1".
     */
    public void getSparkPayStatus(Context context, final PaymentContract.GetSparkPayStatusInteractor paymentListener,
                                  Map<String, String> headMap, String mOrderId) {
        RxObserverListener.NormalListener<SparkPayWapBean> listener = new RxObserverListener.NormalListener<SparkPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetSparkPayStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetSparkPayStatusError();
            }

            @Override
            public void onNext(SparkPayWapBean wapBean) {
                if (wapBean.getStatus().equals("1")) {
                    paymentListener.onGetSparkPayStatusSuccess(wapBean);
                } else {
                    paymentListener.onGetSparkPayStatusError();
                }
            }
        };

        LocoApi.getSparkPayStatus(new RxObserver<>(context, listener), headMap, mOrderId);
    }

    /**
     * Requests a payment page from LocoApi.getOceanPayWap, with the same request shape and success
     * rule as getSparkPayWap.
     */
    public void getOceanPayWap(Context context, final PaymentContract.GetOceanPayWapInteractor paymentListener,
                               Map<String, String> headMap, String amount, float fee,
                               boolean isUser, String name, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<OceanPayWapBean> listener = new RxObserverListener.NormalListener<OceanPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetOceanPayWapCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetOceanPayWapError();
            }

            @Override
            public void onNext(OceanPayWapBean wapBean) {
                if (wapBean.getStatus().equals("1")) {
                    paymentListener.onGetOceanPayWapSuccess(wapBean);
                } else {
                    paymentListener.onGetOceanPayWapError();
                }
            }
        };

        // As in getSparkPayWap, only name, fee and the flags are sent; amount and isUser are not
        // part of the call.
        LocoApi.getOceanPayWap(new RxObserver<>(context, listener),
                headMap, name, fee, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
    }

    /**
     * Checks an order by String id; a String status of "1" counts as success.
     */
    public void getOceanPayStatus(Context context, final PaymentContract.GetOceanPayStatusInteractor paymentListener,
                                  Map<String, String> headMap, String mOrderId) {
        RxObserverListener.NormalListener<OceanPayWapBean> listener = new RxObserverListener.NormalListener<OceanPayWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetOceanPayStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetOceanPayStatusError();
            }

            @Override
            public void onNext(OceanPayWapBean wapBean) {
                if (wapBean.getStatus().equals("1")) {
                    paymentListener.onGetOceanPayStatusSuccess(wapBean);
                } else {
                    paymentListener.onGetOceanPayStatusError();
                }
            }
        };

        LocoApi.getOceanPayStatus(new RxObserver<>(context, listener), headMap, mOrderId);
    }

    /**
     * Requests a payment page with a float amount and a resultId; unlike the other page requests
     * there is no isUser switch.
     */
    public void getHeroPlusWap(Context context, final PaymentContract.GetHeroPlusWapInteractor paymentListener,
                               Map<String, String> headMap, float amount, int resultId, String name, boolean isSecure, boolean isTest) {
        RxObserverListener.NormalListener<HeroPlusWapBean> listener = new RxObserverListener.NormalListener<HeroPlusWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetHeroPlusWapCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetHeroPlusWapError();
            }

            @Override
            public void onNext(HeroPlusWapBean wapBean) {
                if (1 == wapBean.getStatus()) {
                    paymentListener.onGetHeroPlusWapSuccess(wapBean);
                } else {
                    paymentListener.onGetHeroPlusWapError();
                }
            }
        };

        LocoApi.getHeroPlusWap(new RxObserver<>(context, listener),
                headMap, amount, resultId, name, Boolean.compare(isSecure, false), Boolean.compare(isTest, false));
    }

    /**
     * Checks an order by integer id; success needs both a good call and a finished payment.
     */
    public void getHeroPlusStatus(Context context, final PaymentContract.GetHeroPlusStatusInteractor paymentListener,
                                  Map<String, String> headMap, int orderId) {
        RxObserverListener.NormalListener<HeroPlusWapBean> listener = new RxObserverListener.NormalListener<HeroPlusWapBean>() {
            @Override
            public void onComplete() {
                paymentListener.onGetHeroPlusStatusCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onGetHeroPlusStatusError();
            }

            @Override
            public void onNext(HeroPlusWapBean wapBean) {
                // Status 1 only says the call worked; the payment itself must also report
                // "completed", in any letter case. A null paymentStatus, or one such as "pending",
                // goes to the error callback.
                if (1 == wapBean.getStatus()) {
                    if (wapBean.getPaymentStatus() != null
                            && wapBean.getPaymentStatus().equalsIgnoreCase("completed")) {

                        paymentListener.onGetHeroPlusStatusSuccess(wapBean);
                    } else {
                        paymentListener.onGetHeroPlusStatusError();
                    }
                } else {
                    paymentListener.onGetHeroPlusStatusError();
                }
            }
        };

        LocoApi.getHeroPlusStatus(new RxObserver<>(context, listener), headMap, orderId);
    }

    //region FUN
    public void doActivityBooking(Context context, final PaymentContract.DoActivityBookingInteractor paymentListener,
                           Map<String, String> headMap, BookingForm form) {
        // Posts the booking form through FunApi.postBooking; unlike most methods here, the error
        // path tries to give the caller the server's own error details.
        RxObserverListener.NormalListener<BookingBean> listener = new RxObserverListener.NormalListener<BookingBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoActivityBookingComplete();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Accepts either HttpException class, then reads the error as
                // retrofit2.HttpException to get the HTTP code and response body.
                if (e instanceof HttpException || e instanceof retrofit2.adapter.rxjava2.HttpException) {
                    try {
                        Gson gson = new Gson();
                        HttpException exception = (HttpException) e;
                        // ResponseBody.string() reads the body in full and can be read only once.
                        // With no body, Gson.fromJson gets null and returns null, which leads to
                        // the generic error below.
                        ErrorBean errorBean = gson.fromJson(exception.response().errorBody() != null
                                ? exception.response().errorBody().string() : null, ErrorBean.class);
                        if (errorBean != null) {
                            // Passes the HTTP status code together with the field errors and
                            // message parsed from the body, so the caller can show the server's
                            // reason.
                            paymentListener.onDoActivityBookingError(exception.code(), errorBean.getErrors(), errorBean.getMsg());
                        } else {
                            paymentListener.onDoActivityBookingError();
                        }
                    } catch (IOException | JsonParseException e1) {
                        e1.printStackTrace();
                        paymentListener.onDoActivityBookingError();
                    }
                } else {
                    paymentListener.onDoActivityBookingError();
                }
            }

            @Override
            public void onNext(BookingBean bookingBean) {
                // Success depends only on a booking being present in the answer; no status field
                // is checked.
                if (bookingBean.getBooking() != null) {
                    paymentListener.onDoActivityBookingSuccess(bookingBean);
                } else {
                    paymentListener.onDoActivityBookingError();
                }
            }
        };

        FunApi.postBooking(new RxObserver<>(context, listener), headMap, form);
    }
    //endregion

    //region WALLET
    public void doCheckout(Context context, final PaymentContract.DoCheckoutInteractor paymentListener,
                    Map<String, String> headMap, CheckoutForm form) {
        // Posts the checkout form through WalletApi.postToken; errors are parsed in the same way
        // as in doActivityBooking.
        RxObserverListener.NormalListener<BaseBean<CheckoutInfo>> listener = new RxObserverListener.NormalListener<BaseBean<CheckoutInfo>>() {
            @Override
            public void onComplete() {
                paymentListener.onDoCheckoutComplete();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // Only retrofit2.HttpException is checked here, so other exception types go
                // straight to the error callback with no arguments.
                if (e instanceof HttpException) {
                    try {
                        Gson gson = new Gson();
                        HttpException exception = (HttpException) e;
                        ErrorBean errorBean = gson.fromJson(exception.response().errorBody() != null
                                ? exception.response().errorBody().string() : null, ErrorBean.class);
                        if (errorBean != null) {
                            paymentListener.onDoCheckoutError(exception.code(), errorBean.getErrors(), errorBean.getMsg());
                        } else {
                            paymentListener.onDoCheckoutError();
                        }
                    } catch (IOException | JsonParseException e1) {
                        e1.printStackTrace();
                        paymentListener.onDoCheckoutError();
                    }
                } else {
                    paymentListener.onDoCheckoutError();
                }
            }

            @Override
            public void onNext(BaseBean<CheckoutInfo> baseBean) {
                // A missing data payload counts as failure even when the call itself succeeded.
                if (baseBean.getData() != null) {
                    paymentListener.onDoCheckoutSuccess(baseBean);
                } else {
                    paymentListener.onDoCheckoutError();
                }
            }
        };

        WalletApi.postToken(new RxObserver<>(context, listener), headMap, form);
    }
    //endregion

    //region BIKE
    public void doDeposit(Context context, final PaymentContract.DoDepositInteractor paymentListener,
                          Map<String, String> headMap, String paySrc, String cardId) {
        // Requests a deposit through BikeApi.doDeposit, with the payment source and the card to
        // charge.
        RxObserverListener.NormalListener<DepositRequestBean> listener = new RxObserverListener.NormalListener<DepositRequestBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoDepositCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoDepositError();
            }

            @Override
            public void onNext(DepositRequestBean depositBean) {
                if (1 == depositBean.getStatus()) {
                    // Success needs status 1 and the getStripe field of the recharge parameters
                    // equal to "ok". "ok".equals(...) treats a null value as not ok, but the
                    // deposit request and its recharge parameters must be present.
                    if ("ok".equals(depositBean.getDepositRequest().getRechargeParam().getStripe())) {
                        paymentListener.onDoDepositSuccess(depositBean);
                    } else {
                        paymentListener.onDoDepositError();
                    }
                } else {
                    paymentListener.onDoDepositError();
                }
            }
        };

        BikeApi.doDeposit(new RxObserver<>(context, listener), headMap, paySrc, cardId);
    }

    /**
     * Card top-up: sends paySrc, totalFee and cardId, and success needs status 1 with getStripe
     * equal to "ok".
     */
    public void doRecharge(Context context, final PaymentContract.DoRechargeInteractor paymentListener,
                           Map<String, String> headMap, String paySrc, String totalFee, String cardId) {
        RxObserverListener.NormalListener<RechargeBean> listener = new RxObserverListener.NormalListener<RechargeBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoRechargeCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoRechargeError();
            }

            @Override
            public void onNext(RechargeBean rechargeBean) {
                if (1 == rechargeBean.getStatus()) {
                    if ("ok".equals(rechargeBean.getRechargeData().getRechargeParam().getStripe())) {
                        paymentListener.onDoRechargeSuccess(rechargeBean);
                    } else {
                        paymentListener.onDoRechargeError();
                    }
                } else {
                    paymentListener.onDoRechargeError();
                }
            }
        };

        BikeApi.doRecharge(new RxObserver<>(context, listener), headMap, paySrc, totalFee, cardId);
    }

    /**
     * Token top-up overload, told apart from the card version by its extra type and svToken
     * arguments; it checks a different field of the same recharge parameters.
     */
    public void doRecharge(Context context, final PaymentContract.DoRechargeInteractor paymentListener,
                           Map<String, String> headMap, String paySrc, String type, String totalFee, String svToken) {
        RxObserverListener.NormalListener<RechargeBean> listener = new RxObserverListener.NormalListener<RechargeBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoRechargeCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoRechargeError();
            }

            @Override
            public void onNext(RechargeBean rechargeBean) {
                if (1 == rechargeBean.getStatus()) {
                    // This overload reads getGooglePay, not getStripe, so "ok" must come back in
                    // that field for the top-up to count as done.
                    if ("ok".equals(rechargeBean.getRechargeData().getRechargeParam().getGooglePay())) {
                        paymentListener.onDoRechargeSuccess(rechargeBean);
                    } else {
                        paymentListener.onDoRechargeError();
                    }
                } else {
                    paymentListener.onDoRechargeError();
                }
            }
        };

        BikeApi.doRecharge(new RxObserver<>(context, listener), headMap, paySrc, type, totalFee, svToken);
    }

    /**
     * Buys a recharge package; the outcome depends on the record the server returns, not on a
     * status code.
     */
    public void doRechargePackage(Context context, final PaymentContract.DoRechargePackageInteractor paymentListener,
                                  Map<String, String> headMap, String mId, String mSource, String mCreate,
                                  String mToken, boolean mPayme, boolean mTest) {
        RxObserverListener.NormalListener<RechargePackageBean> listener = new RxObserverListener.NormalListener<RechargePackageBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoRechargePackageCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoRechargePackageError();
            }

            @Override
            public void onNext(RechargePackageBean packageBean) {
                // A positive rechargeDetail id means the purchase was recorded; an id of 0, or a
                // negative one, is reported as an error.
                if (packageBean.getRechargeDetail().getId() > 0) {
                    paymentListener.onDoRechargePackageSuccess(packageBean);
                } else {
                    paymentListener.onDoRechargePackageError();
                }
            }
        };

        // mPayme and mTest become 1 or 0 through Boolean.compare, for example mPayme true and
        // mTest false send 1 and 0.
        BikeApi.doRechargePackage(new RxObserver<>(context, listener), headMap, mId, mSource, mCreate,
                mToken, Boolean.compare(mPayme, false), Boolean.compare(mTest, false));
    }

    /**
     * Buys a package with an already issued token instead of a source; there are no payment-type
     * or test flags, and success uses the same positive-id rule.
     */
    public void doRechargePackageByToken(Context context, final PaymentContract.DoRechargePackageInteractor paymentListener,
                                         Map<String, String> headMap, String mId, String mToken, String mCreate) {
        RxObserverListener.NormalListener<RechargePackageBean> listener = new RxObserverListener.NormalListener<RechargePackageBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoRechargePackageCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoRechargePackageError();
            }

            @Override
            public void onNext(RechargePackageBean packageBean) {
                if (packageBean.getRechargeDetail().getId() > 0) {
                    paymentListener.onDoRechargePackageSuccess(packageBean);
                } else {
                    paymentListener.onDoRechargePackageError();
                }
            }
        };

        BikeApi.doRechargePackageByToken(new RxObserver<>(context, listener), headMap, mId, mToken, mCreate);
    }

    /**
     * Buys a one-day pass; the answer is a RechargePackageBean, so the same positive-id rule
     * decides success.
     */
    public void doBuyOneDayPass(Context context, final PaymentContract.DoBuyOneDayPassInteractor paymentListener,
                                Map<String, String> headMap, String mId, String mSource, String mCreate) {
        RxObserverListener.NormalListener<RechargePackageBean> listener = new RxObserverListener.NormalListener<RechargePackageBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoBuyOneDayPassCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoBuyOneDayPassError();
            }

            @Override
            public void onNext(RechargePackageBean packageBean) {
                if (packageBean.getRechargeDetail().getId() > 0) {
                    paymentListener.onDoBuyOneDayPassSuccess(packageBean);
                } else {
                    paymentListener.onDoBuyOneDayPassError();
                }
            }
        };

        BikeApi.doBuyOneDayPass(new RxObserver<>(context, listener), headMap, mId, mSource, mCreate);
    }

    /**
     * Starts a scheme subscription with the same arguments as doRechargePackage, including the 0/1
     * flags, and the same positive-id success rule, but reports to its own interactor callbacks.
     */
    public void doSchemeSubscription(Context context, final PaymentContract.DoSchemeSubscriptionInteractor paymentListener,
                                     Map<String, String> headMap, String mId, String mSource, String mCreate,
                                     String mToken, boolean mPayme, boolean mTest) {
        RxObserverListener.NormalListener<RechargePackageBean> listener = new RxObserverListener.NormalListener<RechargePackageBean>() {
            @Override
            public void onComplete() {
                paymentListener.onDoSchemeSubscriptionCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoSchemeSubscriptionError();
            }

            @Override
            public void onNext(RechargePackageBean packageBean) {
                if (packageBean.getRechargeDetail().getId() > 0) {
                    paymentListener.onDoSchemeSubscriptionSuccess(packageBean);
                } else {
                    paymentListener.onDoSchemeSubscriptionError();
                }
            }
        };

        BikeApi.doSchemeSubscription(new RxObserver<>(context, listener), headMap, mId, mSource, mCreate,
                mToken, Boolean.compare(mPayme, false), Boolean.compare(mTest, false));
    }

    /**
     * Cancels a subscription by id; a plain status of 1 in the answer counts as success.
     */
    public void doCancelSchemeSubscription(Context context, final PaymentContract.DoCancelSchemeSubscriptionInteractor paymentListener,
                                           Map<String, String> headMap, String mId) {
        RxObserverListener.NormalListener<BikeBaseBean<String>> listener = new RxObserverListener.NormalListener<BikeBaseBean<String>>() {
            @Override
            public void onComplete() {
                paymentListener.onDoCancelSchemeSubscriptionCompleted();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                paymentListener.onDoCancelSchemeSubscriptionError();
            }

            @Override
            public void onNext(BikeBaseBean<String> bean) {
                if (1 == bean.getStatus()) {
                    paymentListener.onDoCancelSchemeSubscriptionSuccess(bean);
                } else {
                    paymentListener.onDoCancelSchemeSubscriptionError();
                }
            }
        };

        BikeApi.doCancelSchemeSubscription(new RxObserver<>(context, listener), headMap, mId);
    }
    //endregion

    /**
     * Observer of a checkout request: success when ok accepts the answer, else error; complete
     * after a normal end.
     */
    private static <T> Observer<T> answerObserver(Predicate<T> ok, Consumer<T> success, Runnable error, Runnable complete) {
        // A DisposableObserver, so the API layer or caller can dispose it to stop any more
        // callbacks.
        return new DisposableObserver<T>() {
            @Override
            public void onNext(T bean) {
                // The predicate is the only endpoint-specific part: it decides whether an answer
                // is delivered to success or turned into error.
                if (ok.test(bean)) {
                    success.accept(bean);
                } else {
                    error.run();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The throwable is logged with Timber and then dropped; the error callback takes
                // no arguments, so the caller gets no code or message.
                Timber.e(e, "checkout request failed");
                error.run();
            }

            @Override
            public void onComplete() {
                // Runs only after a normal end; an onError ends the stream without calling
                // complete.
                complete.run();
            }
        };
    }

    /*
     * The checkout requests with the rider's position and the coupon in use. The WAP answers
     * succeed with status 1 ("1" for the String-status beans); the MoMo and ZaloPay status
     * answers with "PAID".
     */

    public void getWeChatPayWap(PaymentContract.GetWeChatPayWapInteractor l, Map<String, String> headMap, String body,
                                float amount, boolean userWallet, String packageType, float lat, float lon,
                                boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Bound method references such as l::onGetWeChatPayWapSuccess read l when the observer is
        // built, so a null l throws before any request is made. Booleans become 1 or 0 through the
        // ternaries, and couponId may be null as it is passed on unchanged. "1".equals(...) treats
        // a null status as failure.
        LocoApi.getWeChatPayWap(answerObserver(b -> "1".equals(b.getStatus()), l::onGetWeChatPayWapSuccess,
                        l::onGetWeChatPayWapError, l::onGetWeChatPayWapCompleted), headMap, body, amount,
                userWallet ? 1 : 0, packageType, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getHeroPlusWap(PaymentContract.GetHeroPlusWapInteractor l, Map<String, String> headMap, float amount,
                               boolean userWallet, String packageType, boolean isRecurring, float lat, float lon,
                               boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Like the WeChat overload but with a numeric status check, and isRecurring is also sent
        // as 1 or 0 after packageType.
        LocoApi.getHeroPlusWap(answerObserver(b -> b.getStatus() == 1, l::onGetHeroPlusWapSuccess,
                        l::onGetHeroPlusWapError, l::onGetHeroPlusWapCompleted), headMap, amount, userWallet ? 1 : 0,
                packageType, isRecurring ? 1 : 0, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getOceanPayWap(PaymentContract.GetOceanPayWapInteractor l, Map<String, String> headMap, String packageType,
                               float amount, float lat, float lon, boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Unlike the other newer page requests, packageType comes before amount, and no body or
        // wallet flag is sent.
        LocoApi.getOceanPayWap(answerObserver(b -> "1".equals(b.getStatus()), l::onGetOceanPayWapSuccess,
                        l::onGetOceanPayWapError, l::onGetOceanPayWapCompleted), headMap, packageType, amount, lat, lon,
                scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getAlipayCnWap(PaymentContract.GetAlipayCnWapInteractor l, Map<String, String> headMap, String body,
                               String packageType, float amount, boolean userWallet, float lat, float lon,
                               boolean scanCoupon, boolean couponCode, Integer couponId, String paymentMethod,
                               String paySrc) {
        // Same position and coupon fields as getAlipayHkWap, with paymentMethod and paySrc added
        // after couponId.
        LocoApi.getAlipayCnWap(answerObserver(b -> b.getStatus() == 1, l::onGetAlipayCnWapSuccess,
                        l::onGetAlipayCnWapError, l::onGetAlipayCnWapCompleted), headMap, body, packageType, amount,
                userWallet ? 1 : 0, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId, paymentMethod, paySrc);
    }

    public void getAlipayCnStatus(PaymentContract.GetAlipayCnStatusInteractor l, Map<String, String> headMap, int billId) {
        // Goes through LocoApi.getAlipayHkStatus with the bill id, so this status check uses that
        // call and its answer type; success needs status 1.
        LocoApi.getAlipayHkStatus(answerObserver(b -> b.getStatus() == 1, l::onGetAlipayCnStatusSuccess,
                l::onGetAlipayCnStatusError, l::onGetAlipayCnStatusCompleted), headMap, billId);
    }

    public void getMomoPayWap(PaymentContract.GetMomoPayWapInteractor l, Map<String, String> headMap, String body,
                              float amount, boolean userWallet, String packageType, float lat, float lon,
                              boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Same argument list and "1" success rule as the newer getWeChatPayWap, sent through
        // LocoApi.getMomoPayWap.
        LocoApi.getMomoPayWap(answerObserver(b -> "1".equals(b.getStatus()), l::onGetMomoPayWapSuccess,
                        l::onGetMomoPayWapError, l::onGetMomoPayWapCompleted), headMap, body, amount,
                userWallet ? 1 : 0, packageType, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getZaloPayWap(PaymentContract.GetZaloPayWapInteractor l, Map<String, String> headMap, String body,
                              float amount, boolean userWallet, String packageType, float lat, float lon,
                              boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Same argument list and "1" success rule as the newer getWeChatPayWap, sent through
        // LocoApi.getZaloPayWap.
        LocoApi.getZaloPayWap(answerObserver(b -> "1".equals(b.getStatus()), l::onGetZaloPayWapSuccess,
                        l::onGetZaloPayWapError, l::onGetZaloPayWapCompleted), headMap, body, amount,
                userWallet ? 1 : 0, packageType, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getMomoPayStatus(PaymentContract.GetMomoPayStatusInteractor l, Map<String, String> headMap, String billId) {
        // Uses the shared getGeneralPaymentStatus call with a String bill id; "PAID".equals(...)
        // treats a null status as unpaid.
        LocoApi.getGeneralPaymentStatus(answerObserver(b -> "PAID".equals(b.getStatus()), l::onGetMomoPayStatusSuccess,
                l::onGetMomoPayStatusError, l::onGetMomoPayStatusCompleted), headMap, billId);
    }

    public void getZaloPayStatus(PaymentContract.GetZaloPayStatusInteractor l, Map<String, String> headMap, String billId) {
        // Makes the same call as getMomoPayStatus; the two differ only in which interactor
        // callbacks receive the result.
        LocoApi.getGeneralPaymentStatus(answerObserver(b -> "PAID".equals(b.getStatus()), l::onGetZaloPayStatusSuccess,
                l::onGetZaloPayStatusError, l::onGetZaloPayStatusCompleted), headMap, billId);
    }

    public void getPaymeSchema(PaymentContract.GetPaymeSchemaInteractor l, Map<String, String> headMap, String name, String sku,
                               String packageType, String orderDescription, int quantity, float totalAmount, float uniquePrice,
                               boolean userWallet, float lat, float lon, boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Sends item details (name, sku, description, quantity, total and unit price) along with
        // the wallet, position and coupon fields.
        LocoApi.getPaymeSchema(answerObserver(b -> b.getStatus() == 1, l::onGetPaymeSchemaSuccess,
                        l::onGetPaymeSchemaError, l::onGetPaymeSchemaCompleted), headMap, name, sku, packageType,
                orderDescription, quantity, totalAmount, uniquePrice, userWallet ? 1 : 0, lat, lon,
                scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }

    public void getAlipayHkWap(PaymentContract.GetAlipayHkWapInteractor l, Map<String, String> headMap, String body,
                               String packageType, float amount, boolean userWallet, float lat, float lon,
                               boolean scanCoupon, boolean couponCode, Integer couponId) {
        // Sends body, packageType, amount, the wallet flag, position and coupon fields; a status
        // of 1 counts as success.
        LocoApi.getAlipayHkWap(answerObserver(b -> b.getStatus() == 1, l::onGetAlipayHkWapSuccess,
                        l::onGetAlipayHkWapError, l::onGetAlipayHkWapCompleted), headMap, body, packageType, amount,
                userWallet ? 1 : 0, lat, lon, scanCoupon ? 1 : 0, couponCode ? 1 : 0, couponId);
    }
}
