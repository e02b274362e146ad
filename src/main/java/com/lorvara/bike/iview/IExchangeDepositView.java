/*
 * Results of exchanging a deposit. Its dialog method is named dissmissProgressDialog, which
 * differs from the dismissProgressDialog declared by sibling views.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.ExchangeDepositBean;

public interface IExchangeDepositView extends IBaseView {
    void onExchangeSuccess(ExchangeDepositBean bean);

    void onExchangeErrorWithMsg(String msg);

    void onExchangeError();

    void dissmissProgressDialog(int dialogId);
}
