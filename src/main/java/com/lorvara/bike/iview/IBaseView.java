/*
 * A package-private base, so only this package's view interfaces can extend it; it adds progress
 * dialog calls.
 */
package com.lorvara.bike.iview;

import com.lorvara.lib.mvp.MvpView;

interface IBaseView extends MvpView {
    void showProgressDialog(int dialogId);

    void dismissDialog();
}
