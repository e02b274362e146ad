/*
 * Loads one activity by id for a detail screen and reports it to the attached IActivityDetailView.
 * getActivity shows a text-loading dialog, then hands a listener wrapped in RxObserver to
 * FunApi.getActivity. The listener routes the result back to the view and dismisses the dialog on
 * both error and completion.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.FunApi;
import com.lorvara.fun.bean.ActivityBean;
import com.lorvara.fun.iview.IActivityDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class ActivityDetailPresenter extends MvpBasePresenter<IActivityDetailView>{
    /**
     * Kept for the lifetime of the presenter and passed to every RxObserver this presenter
     * creates.
     */
    private Context mContext;

    public ActivityDetailPresenter(Context context) {
        mContext = context;
    }

    public void getActivity(Map<String,String> header, final int id) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<ActivityBean> normalListener = new RxObserverListener.NormalListener<ActivityBean>() {
                @Override
                public void onError(Throwable e) {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetActivityError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(ActivityBean activityBean) {
                    // A response can arrive without an activity; that case goes to
                    // onGetActivityEmpty, so onGetActivitySuccess never receives a bean whose
                    // activity is null.
                    if(activityBean.getActivity()!=null){
                        view.onGetActivitySuccess(activityBean);
                    }else{
                        view.onGetActivityEmpty();
                    }
                }
            };
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);

            FunApi.getActivity(new RxObserver<ActivityBean>(mContext, normalListener),
                    header, id);
        });
    }
}
