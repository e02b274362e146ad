/*
 * SMS callbacks for payment password recovery: sent now, or sent already.
 */
package com.lorvara.bike.iview;

public interface IFindPayPasswordView extends IBaseView {

    void onSmsSendSuccess(String msg);

    void dismissProgressDialog(int dialogId);

    void onSmsSentAlready(String msg);
}
