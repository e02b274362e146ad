/*
 * Wallet web screen view: partner-info fetch outcomes and dismissing a progress dialog by code.
 */
package com.lorvara.wallet.iview;

import com.lorvara.wallet.bean.PartnerInfoBean;

public interface IWebView extends IBaseView {

    void onGetPartnerInfoSuccess(PartnerInfoBean result);

    void onGetPartnerInfoError();

    void onGetPartnerInfoComplete();

    void dismissProgressDialog(int code);
}
