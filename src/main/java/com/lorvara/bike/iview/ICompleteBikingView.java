/*
 * Coupon lookup outcomes after a ride. It extends MvpView directly, so it has no progress dialog
 * methods.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.lib.mvp.MvpView;

public interface ICompleteBikingView extends MvpView {

    void onGetNewCouponSuccess(CouponStatusBean result);

    void onGetNoCoupon();

    void onGetNewCouponError();
}
