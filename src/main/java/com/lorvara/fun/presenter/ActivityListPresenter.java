/*
 * Fetches one page of activities, filtered by type and user, and passes the outcome to the
 * attached IActivityListView. Unlike the detail presenters, it shows no progress dialog. Instead
 * the view learns that the request ended through onGetActivityListComplete. That call happens on
 * completion but not after onError, so the view must also treat onGetActivityListError as the end
 * of the request.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.fun.bean.ActivityListBean;
import com.lorvara.fun.iview.IActivityListView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class ActivityListPresenter extends MvpBasePresenter<IActivityListView> {
    private Context mContext;

    public ActivityListPresenter(Context context) {
        mContext = context;
    }

    public void getActivityList(Map<String,String> header, String type, int page, int userId) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<ActivityListBean> listener = new RxObserverListener.NormalListener<ActivityListBean>() {
                @Override
                public void onNext(ActivityListBean activityListBean) {
                    // A null activities list is reported as empty; a list that is non-null but has
                    // no items still counts as success.
                    if(activityListBean.getActivities()!=null){
                        view.onGetActivityListSuccess(activityListBean);
                    }else{
                        view.onGetActivityListEmpty();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    view.onGetActivityListError();
                }

                @Override
                public void onComplete() {
                    view.onGetActivityListComplete();
                }
            };

            FunApi.getActivityList(
                    new RxObserver<ActivityListBean>(mContext, listener),
                    header, type, page, userId);
        });
    }

}
