/*
 * Loads a page of messages for an IMessageView. getMessageList sends headers with skip and take to
 * LocoApi.getMessageList through an RxObserver built from the stored context. It reports through
 * the view's generic onSuccess, onError and onComplete callbacks.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.bean.MessageBean;
import com.lorvara.base.iview.IMessageView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class MessagePresenter extends MvpBasePresenter<IMessageView> {

    private Context mContext;

    public MessagePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * skip and take are passed on as given, with no range checks.
     */
    public void getMessageList(Map<String, String> headers, int skip, int take) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<MessageBean>() {
                @Override
                public void onComplete() {
                    view.onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    view.onError();
                }

                @Override
                public void onNext(MessageBean messageBean) {
                    // A null data field is handled like a network failure. The status is not
                    // checked, so any reply with data goes to onSuccess.
                    if (null != messageBean.getData()) {
                        view.onSuccess(messageBean);
                    } else {
                        view.onError();
                    }
                }
            };
            LocoApi.getMessageList(new RxObserver<MessageBean>(mContext, listener), headers, skip, take);
        });
    }

}
