/*
 * Redeems a coupon code for ICouponRedeemView. exchangeCoupon shows an exchange dialog, calls
 * BikeApi.exchangeCoupon, and maps the reply's state string to a view callback: success with the
 * amount, invalid, used up, or already redeemed. Transport errors and replies whose status is not
 * 1 both report onCouponExchangeError, and the dialog is closed in onComplete or onError.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.CouponExchangeBean;
import com.lorvara.bike.iview.ICouponRedeemView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 优惠卷兑换的Presenter
 */
public class CouponRedeemPresenter extends MvpBasePresenter<ICouponRedeemView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    public CouponRedeemPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 优惠卷兑换
     *
     * @param userInfoMap 用户信息
     * @param couponCode  优惠券兑换号
     */
    public void exchangeCoupon(Map<String, String> userInfoMap, String couponCode) {
        ifViewAttached(view -> {
            // TYPE_EXCHANGE_COUPON is dismissed in both onComplete and onError, so the dialog
            // closes however the request ends.
            view.showProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
            RxObserverListener.NormalListener<CouponExchangeBean> normalListener = new RxObserverListener.NormalListener<CouponExchangeBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_EXCHANGE_COUPON);
                    view.onCouponExchangeError();
                }

                @Override
                public void onNext(CouponExchangeBean couponExchangeBean) {
                    if (1 == couponExchangeBean.getStatus()) {
                        // The switch compares exact strings, so only "1" to "4" match a case; for
                        // example "01" matches none of them.
                        switch (couponExchangeBean.getCouponExchangeResult().getState()) {
                            //等于1,兑换成功
                            case "1":
                                //通知View优惠兑换成功
                                view.onCouponExchangeSuccess(couponExchangeBean.getCouponExchangeResult().getAmount());
                                // Each case ends in break so only one view callback runs per
                                // reply.
                                break;
                            case "2":
                                //优惠券失效
                                view.onCouponExchangeInvalid();
                                break;
                            case "3":
                                //优惠券已被使用
                                view.onCouponExchangeUseUp();
                                break;
                            case "4":
                                //优惠券已被兑换
                                view.onCouponAlreadyRedeem();
                                break;
                        }
                    } else {
                        view.onCouponExchangeError();
                    }
                }
            };
            // The coupon code is sent as its own argument next to the user info map.
            BikeApi.exchangeCoupon(new RxObserver<>(mContext, normalListener), userInfoMap, couponCode);
        });
    }
}
