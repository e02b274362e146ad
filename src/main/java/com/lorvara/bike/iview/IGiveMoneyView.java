/*
 * Transfer outcome callbacks, plus requests to enter or recover a payment password.
 */
package com.lorvara.bike.iview;

public interface IGiveMoneyView extends IBaseView {

    void onGiveSuccess();

    void onGiveErro(int errorCode);

    void inputPayPassword();

    void toFindPayPasswordActivity();
}
