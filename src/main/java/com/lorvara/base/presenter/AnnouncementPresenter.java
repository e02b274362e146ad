/*
 * Tells the server that the user accepted an announcement and reports the result to an
 * IAnnouncementView. acceptAnnouncement sends the headers and announcement id through
 * UserApi.acceptAnnouncement, using an RxObserver built from the stored context. No dialog is
 * shown, so the callbacks only pass outcomes along.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.google.gson.JsonElement;
import com.lorvara.api.UserApi;
import com.lorvara.base.bean.BikeBaseBean;
import com.lorvara.base.iview.IAnnouncementView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class AnnouncementPresenter extends MvpBasePresenter<IAnnouncementView> {

    private Context mContext;

    public AnnouncementPresenter(Context context) {
        this.mContext = context;
    }

    public void acceptAnnouncement(Map<String, String> headers, String announcementId) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<BikeBaseBean<JsonElement>>() {
                @Override
                public void onComplete() {
                    // Also called after a normal finish that carried a rejected status, so the
                    // view should not read this callback alone as success.
                    view.onUserAcceptAnnouncementComplete();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onUserAcceptAnnouncementError(e.getMessage());
                }

                @Override
                public void onNext(BikeBaseBean<JsonElement> baseBean) {
                    // Status 1 means the announcement was accepted. Otherwise the server's message
                    // is passed on, while a transport failure passes the exception's message
                    // instead.
                    if (1 == baseBean.getStatus()) {
                        view.onUserAcceptAnnouncementSuccess();
                    } else {
                        view.onUserAcceptAnnouncementError(baseBean.getMsg());
                    }
                }
            };
            UserApi.acceptAnnouncement(new RxObserver(mContext, listener), headers, announcementId);
        });
    }

}
