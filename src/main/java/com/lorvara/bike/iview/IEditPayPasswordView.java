/*
 * Callbacks for setting a payment password. Failures report a times count and a message, and two
 * separate calls tell a first setting from a later one.
 */
package com.lorvara.bike.iview;

public interface IEditPayPasswordView extends IBaseView {

    void onSetPayPasswordError(int times, String msg);

    void onSetPayPasswordSuccess();

    void dismissProgressDialog(int dialogId);

    void onFirstSetPayPassword();

    void onMoreTimesSetPayPassword();
}
