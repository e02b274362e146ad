/*
 * Handles two requests made after a ride ends: checking whether a coupon was earned and submitting
 * a questionnaire. Both use an OnNextListener, so no progress dialog is shown and only onNext
 * results reach the view. The coupon check maps the reply onto one of three view callbacks.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lorvara.api.BikeApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.bike.iview.ICompleteBikingView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

/**
 * 完成单车行程的Presenter
 */
public class CompleteBikingPresenter extends MvpBasePresenter<ICompleteBikingView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    public CompleteBikingPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * 检测是否获取到优惠券
     *
     * @param hashMap
     */
    public void checkIsGetCoupon(Map<String, String> hashMap) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener<CouponStatusBean> onNextListener = new RxObserverListener.OnNextListener<CouponStatusBean>() {
                @Override
                public void onNext(CouponStatusBean couponStatusBean) {
                    // Three outcomes: status 1 with state "1" gives onGetNewCouponSuccess, state
                    // "0" gives onGetNoCoupon, and any other state or a status other than 1 gives
                    // onGetNewCouponError.
                    if (1 == couponStatusBean.getStatus()) {
                        if ("1".equals(couponStatusBean.getCouponStatusDetail().getState())) {
                            //拿到优惠券
                            view.onGetNewCouponSuccess(couponStatusBean);
                        } else if ("0".equals(couponStatusBean.getCouponStatusDetail().getState())) {
                            //没有拿到优惠券
                            view.onGetNoCoupon();
                        } else {
                            //获取优惠券失败
                            view.onGetNewCouponError();
                        }
                    } else {
                        //获取优惠券失败
                        view.onGetNewCouponError();
                    }

                }
            };
            // On success the whole bean is passed to the view, so it can read the coupon detail.
            BikeApi.checkIsGetCoupon(new RxObserver<>(mContext, onNextListener), hashMap);
        });
    }

    /**
     * 提交问卷调查
     *
     * @param postConfirmQuestionnaire
     */
    public void postConfirmQuestionnaire(Map<String, String> postConfirmQuestionnaire, String detailList) {
        ifViewAttached(view -> {
            RxObserverListener.OnNextListener<BikeBaseBean<JsonElement>> onNextListener = new RxObserverListener.OnNextListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onNext(BikeBaseBean<JsonElement> bikeBaseBean) {
                }
            };
            // detailList is passed to BikeApi as a separate string next to the parameter map.
            BikeApi.postConfirmQuestionnaire(new RxObserver<>(mContext, onNextListener), postConfirmQuestionnaire, detailList);
        });
    }
}
