/*
 * Sends user feedback to the server in two kinds of request, a main submission and a per-image
 * upload, and turns each reply into a success or error callback on the view. Each method builds an
 * anonymous listener, wraps it with the stored context in an RxObserver, and hands it to BikeApi
 * along with the caller's query map and request body. Both methods treat a reply status of 1 as
 * success and any other status as an error. Only the main submission shows and hides the
 * sending-feedback progress dialog.
 */
package com.lorvara.bike.presenter;

import android.content.Context;

import com.lorvara.api.BikeApi;
import com.lorvara.bike.bean.FeedBackCallBackV2Bean;
import com.lorvara.bike.iview.IFeedBackV2View;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

import okhttp3.RequestBody;

public class FeedBackV2Presenter extends MvpBasePresenter<IFeedBackV2View>{
    private Context mContext;

    public FeedBackV2Presenter(Context context){
        mContext = context;
    }

    /**
     * The dialog is shown before the request starts and is dismissed in both onComplete and
     * onError, so a failed request still closes it. A reply with a status other than 1 goes to
     * onFeedBackError, and onComplete still dismisses the dialog afterwards.
     */
    public void sendFeedBackv2(Map<String,String> params, RequestBody requestBody){
        ifViewAttached((IFeedBackV2View view)->{
            view.showProgressDialog(ProgressDialogHelper.TYPE_SENDING_FEEDBACK);
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<FeedBackCallBackV2Bean>() {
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
                public void onNext(FeedBackCallBackV2Bean feedBackCallBackV2Bean) {
                    if(1 == feedBackCallBackV2Bean.getStatus()){
                        view.onFeedBackSuccess(feedBackCallBackV2Bean);
                    }else{
                        view.onFeedBackError();
                    }
                }
            };
            BikeApi.sendFeedBackv2(new RxObserver(mContext, normalListener), params, requestBody);
        });
    }

    /**
     * The filename is never sent to BikeApi. It is captured only so that each success or error
     * callback can name the image it refers to. No dialog is shown for this request, and
     * onComplete does nothing.
     */
    public void sendFeedbackImage(Map<String,String> params, RequestBody requestBody,String filename){
        ifViewAttached((IFeedBackV2View view)->{
            RxObserverListener.NormalListener normalListener = new RxObserverListener.NormalListener<FeedBackCallBackV2Bean>() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onFeedBackImageError(filename);
                }

                @Override
                public void onNext(FeedBackCallBackV2Bean feedBackCallBackV2Bean) {
                    if(1 == feedBackCallBackV2Bean.getStatus()){
                        view.onFeedBackImageSuccess(filename,feedBackCallBackV2Bean);
                    }else{
                        view.onFeedBackImageError(filename);
                    }
                }
            };
            BikeApi.sendFeedbackImage(new RxObserver(mContext, normalListener), params, requestBody);
        });
    }

}
