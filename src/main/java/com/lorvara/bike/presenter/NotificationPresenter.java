/*
 * Asks the server whether the user has been granted a coupon, and reports one of three outcomes to
 * the notification view. Only onNext is handled, and no dialog is shown.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.iview.INotificationView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class NotificationPresenter extends MvpBasePresenter<INotificationView> {
    private Context mContext;

    public NotificationPresenter(Context context) {
        mContext = context;
    }

    public void checkIsGetCoupon(Map<String, String> params) {
        ifViewAttached((INotificationView view) -> {
            RxObserverListener.OnNextListener onNextListener = new RxObserverListener.OnNextListener<CouponStatusBean>() {
                @Override
                public void onNext(CouponStatusBean couponStatusBean) {
                    // The coupon state is read only after a reply status of 1. State "1" passes
                    // the bean to onGetNewCouponSuccess, and "0" means no coupon. Any other state
                    // counts as an error, null included, since the literal is the receiver of
                    // equals. A status other than 1 is also an error.
                    if (1 == couponStatusBean.getStatus()) {
                        if("1".equals(couponStatusBean.getCouponStatusDetail().getState())){
                            view.onGetNewCouponSuccess(couponStatusBean);
                        }else if("0".equals(couponStatusBean.getCouponStatusDetail().getState())){
                            view.onGetNoCoupon();
                        }else{
                            view.onGetNewCouponError();
                        }
                    } else {
                        view.onGetNewCouponError();
                    }
                }
            };
            BikeApi.checkIsGetCoupon(new RxObserver(mContext, onNextListener), params);
        });
    }


}
