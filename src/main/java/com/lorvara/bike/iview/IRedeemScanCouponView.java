/*
 * Redemption outcomes for a scanned coupon. It does not extend IBaseView, so it declares
 * dismissDialog itself.
 */
package com.lorvara.bike.iview;

public interface IRedeemScanCouponView {
    void onCouponExchangeSuccess(String code, String msg);

    void onCouponExchangeError();

    void onCouponExchangeUseUp();

    void onCouponExchangeInvalid();

    void onCouponAlreadyRedeem();

    void dismissProgressDialog(int dialogId);

    void dismissDialog();
}
