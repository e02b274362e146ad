/*
 * Package-private base for views that open a progress dialog by id and dismiss dialogs.
 */
package com.lorvara.base.iview;

import com.lorvara.lib.mvp.MvpView;

interface IBaseView extends MvpView {
    void showProgressDialog(int dialogId);

    void dismissDialog();
}
