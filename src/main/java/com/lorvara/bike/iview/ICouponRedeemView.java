/*
 * Outcomes of redeeming a coupon code: success with a code, a general error, and three separate
 * rejection cases.
 */
package com.lorvara.bike.iview;

public interface ICouponRedeemView extends IBaseView {

    void onCouponExchangeSuccess(String code);

    void onCouponExchangeError();

    void onCouponExchangeUseUp();

    void onCouponExchangeInvalid();

    void onCouponAlreadyRedeem();

    void dismissProgressDialog(int dialogId);
}
