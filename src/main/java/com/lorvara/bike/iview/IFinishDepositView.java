/*
 * The same three coupon lookup callbacks as the completed-ride view, also extending MvpView
 * directly.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.lib.mvp.MvpView;

public interface IFinishDepositView extends MvpView {
    void onGetNewCouponSuccess(CouponStatusBean result);

    void onGetNoCoupon();

    void onGetNewCouponError();
}
