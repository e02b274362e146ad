/*
 * Submits user feedback with an attached file body for IFeedBackView. sendFeedBack shows a sending
 * dialog, passes the base map, user id, email, file body, description and category to
 * BikeApi.sendFeedBack, and closes the dialog on completion or error. Only a reply status of 1
 * counts as success; transport errors and other statuses both give onFeedBackError.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.FeedBackCallBackBean;
import com.lorvara.bike.iview.IFeedBackView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * 意见反馈的Presenter
 */
public class FeedBackPresenter extends MvpBasePresenter<IFeedBackView> {
    /**
     * Context passed to each RxObserver.
     */
    private Context mContext;

    public FeedBackPresenter(Context context){
        this.mContext=context;
    }

    /**
     * 提交意见反馈
     * @param base 基础参数
     * @param userId 用户Id
     * @param email 用户邮箱
     * @param fileBody 文件的实体部分
     * @param description 问题描述
     * @param category 问题类型
     */
    public void sendFeedBack(Map<String, String> base, String userId, String email, RequestBody fileBody, String description, String category) {
        ifViewAttached(view -> {
            // The dialog stays open for the whole upload and is closed in onComplete or onError.
            view.showProgressDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
            RxObserverListener.NormalListener<FeedBackCallBackBean> feedBackListener=new RxObserverListener.NormalListener<FeedBackCallBackBean>() {
                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
                    view.onFeedBackError();
                }

                @Override
                public void onNext(FeedBackCallBackBean feedBackCallbackCode) {
                    // The whole reply bean is handed to onFeedBackSuccess, so the view can read
                    // its fields.
                    if (1==feedBackCallbackCode.getStatus()){
                        //反馈成功
                        view.onFeedBackSuccess(feedBackCallbackCode);
                    }else {
                        view.onFeedBackError();
                    }
                }
            };
            // fileBody is an OkHttp RequestBody prepared by the caller.
            BikeApi.sendFeedBack(new RxObserver<>(mContext,feedBackListener),base,userId,email,fileBody,description,category);
        });
    }
}
