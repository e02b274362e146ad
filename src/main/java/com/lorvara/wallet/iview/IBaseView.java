/*
 * Base view contract that adds progress-dialog show and dismiss calls to MvpView.
 */
package com.lorvara.wallet.iview;

import com.lorvara.lib.mvp.MvpView;

interface IBaseView extends MvpView {

    void showProgressDialog(int code);

    void dismissDialog();
}
