/*
 * Checks after a deposit whether the user was given a coupon, and tells the view which of three
 * outcomes applies. Only onNext is handled, through an OnNextListener wrapped in an RxObserver
 * with the stored context, and no dialog is shown.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.iview.IFinishDepositView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class FinishDepositPresenter extends MvpBasePresenter<IFinishDepositView> {
    private Context mContext;

    public FinishDepositPresenter(Context context) {
        mContext = context;

    }

    public void checkIsGetCoupon(Map<String, String> params) {
        ifViewAttached((IFinishDepositView view) -> {
            RxObserverListener.OnNextListener onNextListener = new RxObserverListener.OnNextListener<CouponStatusBean>() {
                @Override
                public void onNext(CouponStatusBean couponStatusBean) {
                    if (view != null && 1 == couponStatusBean.getStatus()) {
                        // State "1" means a new coupon and passes the whole bean on, and "0" means
                        // none was given. Any other value is an error, and that includes null,
                        // because the literal is the receiver of equals and a null state does not
                        // throw.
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
