/*
 * Declares the callback interfaces that payment, deposit, recharge, subscription and card requests
 * use to report their outcome to the caller. Most follow one shape: a Completed method, an Error
 * method and a Success method that carries the response bean. The exceptions are noted on each
 * interface. Gateways come in pairs named Wap and Status that share one bean type, and several
 * gateways reuse another gateway's bean class.
 */
package com.lorvara.payment;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.DepositRequestBean;
import com.lorvara.bike.bean.RechargeBean;
import com.lorvara.bike.bean.RechargePackageBean;
import com.lorvara.bike.bean.PaymentConsentListBean;
import com.lorvara.bike.bean.PaymentIntentBean;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.bean.UserStatusBean;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.model.ApiErrors;
import com.lorvara.payment.bean.AlipayHkWapBean;
import com.lorvara.payment.bean.HeroPlusWapBean;
import com.lorvara.payment.bean.OceanPayWapBean;
import com.lorvara.payment.bean.PaymePaymentBean;
import com.lorvara.payment.bean.SparkPayWapBean;
import com.lorvara.payment.bean.WeChatPayWapBean;
import com.lorvara.payment.model.CheckoutInfo;
import com.lorvara.payment.model.PaymeSchema;

import java.util.List;

public interface PaymentContract {
    /**
     * Has no Completed callback. The outcome is split between invalidUser and validUser, which
     * both receive the UserStatusBean, and onDoVerifyError has no arguments.
     */
    interface DoVerifyInteractor {
        void invalidUser(UserStatusBean bean);

        void onDoVerifyError();

        void validUser(UserStatusBean bean);
    }

    /**
     * Has two error overloads. One has no arguments, and the other carries a response code, the
     * parsed ApiErrors and a message, so implementers must handle both.
     */
    interface DoActivityBookingInteractor {

        void onDoActivityBookingComplete();

        void onDoActivityBookingError();

        void onDoActivityBookingError(int responseCode, ApiErrors error, String msg);

        void onDoActivityBookingSuccess(BookingBean bean);
    }

    /**
     * Follows the booking shape with both error overloads. On success the CheckoutInfo arrives
     * wrapped in a BaseBean rather than bare.
     */
    interface DoCheckoutInteractor {

        void onDoCheckoutComplete();

        void onDoCheckoutError();

        void onDoCheckoutError(int responseCode, ApiErrors error, String msg);

        void onDoCheckoutSuccess(BaseBean<CheckoutInfo> bean);
    }

    /**
     * Deposit and recharge name their final callback Completed, while booking and checkout use
     * Complete.
     */
    interface DoDepositInteractor {

        void onDoDepositCompleted();

        void onDoDepositError();

        void onDoDepositSuccess(DepositRequestBean bean);
    }

    interface DoRechargeInteractor {

        void onDoRechargeCompleted();

        void onDoRechargeError();

        void onDoRechargeSuccess(RechargeBean bean);
    }

    interface DoRechargePackageInteractor {

        void onDoRechargePackageCompleted();

        void onDoRechargePackageError();

        void onDoRechargePackageSuccess(RechargePackageBean bean);
    }

    /**
     * The one-day pass and scheme subscription reuse RechargePackageBean from the recharge package
     * flow, so all three successes carry the same type.
     */
    interface DoBuyOneDayPassInteractor{
        void onDoBuyOneDayPassCompleted();

        void onDoBuyOneDayPassError();

        void onDoBuyOneDayPassSuccess(RechargePackageBean bean);
    }

    interface DoSchemeSubscriptionInteractor {
        void onDoSchemeSubscriptionCompleted();

        void onDoSchemeSubscriptionError();

        void onDoSchemeSubscriptionSuccess(RechargePackageBean bean);
    }

    /**
     * On success a BikeBaseBean with a String payload arrives instead of a dedicated bean.
     */
    interface DoCancelSchemeSubscriptionInteractor {
        void onDoCancelSchemeSubscriptionCompleted();

        void onDoCancelSchemeSubscriptionError();

        void onDoCancelSchemeSubscriptionSuccess(BikeBaseBean<String> bean);
    }

    /**
     * Has a fourth callback, onGetCardListEmpty, alongside Error and Success. Success also
     * receives listDeletedCard, a list of strings, next to the StripeBean.
     */
    interface GetCardListInteractor {

        void onGetCardListCompleted();

        void onGetCardListEmpty();

        void onGetCardListError();

        void onGetCardListSuccess(StripeBean bean, List<String> listDeletedCard);
    }

    /**
     * The schema and status calls share PaymePaymentBean, typed with PaymeSchema for the schema
     * and with String for the status.
     */
    interface GetPaymeSchemaInteractor {
        void onGetPaymeSchemaCompleted();

        void onGetPaymeSchemaError();

        void onGetPaymeSchemaSuccess(PaymePaymentBean<PaymeSchema> bean);
    }
    interface GetPaymeStatusInteractor {
        void onGetPaymeStatusCompleted();

        void onGetPaymeStatusError();

        void onGetPaymeStatusSuccess(PaymePaymentBean<String> bean);
    }

    /**
     * Both calls of this pair receive AlipayHkWapBean, and the AlipayCn pair below reuses the same
     * class.
     */
    interface GetAlipayHkWapInteractor {
        void onGetAlipayHkWapCompleted();

        void onGetAlipayHkWapError();

        void onGetAlipayHkWapSuccess(AlipayHkWapBean bean);
    }

    interface GetAlipayHkStatusInteractor {
        void onGetAlipayHkStatusCompleted();

        void onGetAlipayHkStatusError();

        void onGetAlipayHkStatusSuccess(AlipayHkWapBean bean);
    }

    /**
     * WeChatPayWapBean is also the success type of the Momo and Zalo pairs further down.
     */
    interface GetWeChatPayWapInteractor {
        void onGetWeChatPayWapCompleted();

        void onGetWeChatPayWapError();

        void onGetWeChatPayWapSuccess(WeChatPayWapBean bean);
    }

    interface GetWeChatPayStatusInteractor {
        void onGetWeChatPayStatusCompleted();

        void onGetWeChatPayStatusError();

        void onGetWeChatPayStatusSuccess(WeChatPayWapBean bean);
    }


    /**
     * Each pair from here on uses one bean class for both its Wap and Status success callbacks.
     */
    interface GetSparkPayWapInteractor {
        void onGetSparkPayWapCompleted();

        void onGetSparkPayWapError();

        void onGetSparkPayWapSuccess(SparkPayWapBean bean);
    }

    interface GetSparkPayStatusInteractor {
        void onGetSparkPayStatusCompleted();

        void onGetSparkPayStatusError();

        void onGetSparkPayStatusSuccess(SparkPayWapBean bean);
    }

    interface GetOceanPayWapInteractor {
        void onGetOceanPayWapCompleted();

        void onGetOceanPayWapError();

        void onGetOceanPayWapSuccess(OceanPayWapBean bean);
    }

    interface GetOceanPayStatusInteractor {
        void onGetOceanPayStatusCompleted();

        void onGetOceanPayStatusError();

        void onGetOceanPayStatusSuccess(OceanPayWapBean bean);
    }
    interface GetHeroPlusWapInteractor {
        void onGetHeroPlusWapCompleted();

        void onGetHeroPlusWapError();

        void onGetHeroPlusWapSuccess(HeroPlusWapBean bean);
    }

    interface GetHeroPlusStatusInteractor {
        void onGetHeroPlusStatusCompleted();

        void onGetHeroPlusStatusError();

        void onGetHeroPlusStatusSuccess(HeroPlusWapBean bean);
    }

    /**
     * Reuses AlipayHkWapBean, so code that handles it must not assume the Hk gateway.
     */
    interface GetAlipayCnWapInteractor {
        void onGetAlipayCnWapCompleted();

        void onGetAlipayCnWapError();

        void onGetAlipayCnWapSuccess(AlipayHkWapBean bean);
    }

    interface GetAlipayCnStatusInteractor {
        void onGetAlipayCnStatusCompleted();

        void onGetAlipayCnStatusError();

        void onGetAlipayCnStatusSuccess(AlipayHkWapBean bean);
    }

    /**
     * Uses WeChatPayWapBean for both calls, as the Zalo pair does.
     */
    interface GetMomoPayWapInteractor {
        void onGetMomoPayWapCompleted();

        void onGetMomoPayWapError();

        void onGetMomoPayWapSuccess(WeChatPayWapBean bean);
    }

    interface GetMomoPayStatusInteractor {
        void onGetMomoPayStatusCompleted();

        void onGetMomoPayStatusError();

        void onGetMomoPayStatusSuccess(WeChatPayWapBean bean);
    }

    interface GetZaloPayWapInteractor {
        void onGetZaloPayWapCompleted();

        void onGetZaloPayWapError();

        void onGetZaloPayWapSuccess(WeChatPayWapBean bean);
    }

    interface GetZaloPayStatusInteractor {
        void onGetZaloPayStatusCompleted();

        void onGetZaloPayStatusError();

        void onGetZaloPayStatusSuccess(WeChatPayWapBean bean);
    }

    /**
     * On success a PaymentConsentListBean arrives. Its error callback takes no message, unlike the
     * other Airwallex interfaces.
     */
    interface AirwallexBindingStateInteractor {
        void onBindingStateCompleted();

        void onBindingStateError();

        void onBindingStateSuccess(PaymentConsentListBean bean);
    }

    /**
     * Has no Completed or Success callback. onBindFlowStarted receives a client secret and a
     * customer id as strings, and onBindFlowError receives a message.
     */
    interface AirwallexBindFlowInteractor {
        void onBindFlowError(String message);

        void onBindFlowStarted(String clientSecret, String customerId);
    }

    /**
     * Payment intent and payment status both deliver a PaymentIntentBean, and each error carries a
     * message string.
     */
    interface AirwallexPaymentInteractor {
        void onPaymentIntentCompleted();

        void onPaymentIntentError(String message);

        void onPaymentIntentSuccess(PaymentIntentBean bean);
    }

    interface AirwallexPaymentStatusInteractor {
        void onPaymentStatusCompleted();

        void onPaymentStatusError(String message);

        void onPaymentStatusSuccess(PaymentIntentBean bean);
    }

    /**
     * The single callback hands over a card entry from the StripeBean card list.
     */
    interface MainView {
        void onCardSelected(StripeBean.DataBean.CardlistBean item);
    }
}
