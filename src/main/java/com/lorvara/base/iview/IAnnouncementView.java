/*
 * Callbacks for accepting an announcement, with success, completion and an error that carries a
 * message, plus progress dialog control.
 */
package com.lorvara.base.iview;

import com.lorvara.lib.mvp.MvpView;

public interface IAnnouncementView extends MvpView, IBaseView {

    void onUserAcceptAnnouncementSuccess();

    void onUserAcceptAnnouncementComplete();

    void onUserAcceptAnnouncementError(String errMsg);

    void dismissProgressDialog(int dialogId);
}
