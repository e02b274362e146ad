/*
 * Redeems a coupon code obtained by scanning: it sends the card type and code through BikeApi,
 * then maps the server's exchange state to one of the view's outcome callbacks. Unlike the other
 * presenters, it does not extend MvpBasePresenter. The caller passes the view in as viewListener
 * on each call, and the presenter keeps only the context. No dialog is shown here, but the
 * exchange-coupon dialog is dismissed in onNext, onComplete and onError.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.CouponExchangeBean;
import com.lorvara.bike.iview.IRedeemScanCouponView;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class RedeemScanCouponPresenter {
    private Context context;

    public RedeemScanCouponPresenter(Context context) {
        this.context = context;
    }

    public void postConfirmScanRedeem(IRedeemScanCouponView viewListener, Map<String, String> map, Integer cardType, String code) {
        RxObserverListener.NormalListener onNextListener = new RxObserverListener.NormalListener<CouponExchangeBean>() {
            @Override
            public void onComplete() {
                viewListener.dismissProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                viewListener.dismissProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
                viewListener.onCouponExchangeError();
            }

            @Override
            public void onNext(CouponExchangeBean couponExchangeBean) {
                // The dialog closes as soon as a reply arrives, before any outcome callback, and
                // onComplete dismisses the same dialog type again afterwards.
                viewListener.dismissProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
                if (1 == couponExchangeBean.getStatus()) {
                    // Within a status-1 reply, state "1" passes the amount and package type to the
                    // success callback. State "2" marks the code as invalid, "3" as used up and
                    // "4" as already redeemed.
                    switch (couponExchangeBean.getCouponExchangeResult().getState()) {
                        case "1":
                            viewListener.onCouponExchangeSuccess(couponExchangeBean.getCouponExchangeResult().getAmount(),couponExchangeBean.getCouponExchangeResult().getPackageType());
                            break;
                        case "2":
                            viewListener.onCouponExchangeInvalid();
                            break;
                        case "3":
                            viewListener.onCouponExchangeUseUp();
                            break;
                        case "4":
                            viewListener.onCouponAlreadyRedeem();
                            break;
                    }
                } else {
                    viewListener.onCouponExchangeError();
                }
            }
        };
        BikeApi.redeemScanCoupon(new RxObserver(context, onNextListener), map, cardType, code);
    }

}
