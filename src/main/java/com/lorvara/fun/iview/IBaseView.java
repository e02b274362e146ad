/*
 * Package-private base that adds showing a progress dialog by id and dismissing dialogs to
 * MvpView.
 */
package com.lorvara.fun.iview;

import com.lorvara.lib.mvp.MvpView;

interface IBaseView extends MvpView {
    void showProgressDialog(int dialogId);

    void dismissDialog();
}
