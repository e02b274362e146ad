/*
 * Loads the sessions of a product between two dates, always asking FunApi.getSessionList for the
 * active status, and reports them to the attached ISessionListView. There are two overloads: one
 * filters by product and date range only, and the other also passes a user id. Both build an
 * identical listener. Each shows a text-loading dialog before the request and dismisses it on
 * error or completion. A null sessions list is reported as empty.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.fun.bean.SessionListBean;
import com.lorvara.fun.iview.ISessionListView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Date;
import java.util.Map;

public class SessionListPresenter extends MvpBasePresenter<ISessionListView> {
    private Context mContext;
    /**
     * Fixed status sent with every session request, so callers of this presenter cannot ask for
     * sessions in any other state.
     */
    private static final String STATUS_ACTIVE = "active";

    private static final int TYPE_GET_SESSION_LIST = 0;

    public SessionListPresenter(Context context) {
        mContext = context;
    }

    /**
     * Sends productId, STATUS_ACTIVE, startDate and endDate in that order; the Date objects are
     * handed to FunApi as given.
     */
    public void getSessionList(Map<String,String> header, int productId, Date startDate, Date endDate) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<SessionListBean> listener = new RxObserverListener.NormalListener<SessionListBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetSessionListError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(SessionListBean sessionListBean) {
                    // A null sessions list becomes onGetSessionListEmpty; a list that is non-null
                    // but has no items is still delivered through onGetSessionListSuccess.
                    if(sessionListBean.getSessions()!=null){
                        view.onGetSessionListSuccess(sessionListBean);
                    }else{
                        view.onGetSessionListEmpty();
                    }
                }
            };

            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            FunApi.getSessionList(new RxObserver<SessionListBean>(mContext, listener),
                    header, productId, STATUS_ACTIVE, startDate, endDate);
        });
    }

    /**
     * Same flow as the overload above, with userId inserted between productId and STATUS_ACTIVE in
     * the FunApi call. The two listeners are separate copies, so a change to one must be mirrored
     * in the other.
     */
    public void getSessionList(Map<String,String> header,int productId,int userId, Date startDate, Date endDate) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<SessionListBean> listener = new RxObserverListener.NormalListener<SessionListBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetSessionListError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(SessionListBean sessionListBean) {
                    if(sessionListBean.getSessions()!=null){
                        view.onGetSessionListSuccess(sessionListBean);
                    }else{
                        view.onGetSessionListEmpty();
                    }
                }
            };

            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            FunApi.getSessionList(new RxObserver<SessionListBean>(mContext, listener),
                    header, productId, userId, STATUS_ACTIVE, startDate, endDate);
        });
    }
}
