/*
 * Coupon lookup callbacks for a notification screen, declaring the same three methods as
 * ICompleteBikingView.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.CouponStatusBean;
import com.lorvara.lib.mvp.MvpView;

public interface INotificationView extends MvpView {

    void onGetNewCouponSuccess(CouponStatusBean result);

    void onGetNoCoupon();

    void onGetNewCouponError();
}
