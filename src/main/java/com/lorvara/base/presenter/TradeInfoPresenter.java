/*
 * Fetches trade info through LocoApi for an attached ITradeInfoView and reports the result to that
 * view. A response with status 1 and a non-null trade info is first stored through LocoUtils and
 * then passed to onGetTradeInfoSuccess. Every other response, and any transport error, ends in
 * onGetTradeInfoError.
 */
package com.lorvara.base.presenter;

import android.content.Context;

import com.lorvara.api.LocoApi;
import com.lorvara.base.iview.ITradeInfoView;
import com.lorvara.bike.bean.TradeInfoBean;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class TradeInfoPresenter extends MvpBasePresenter<ITradeInfoView> {

    /**
     * Passed to each RxObserver that getTradeInfo creates, together with the listener.
     */
    private Context mContext;


    public TradeInfoPresenter(Context context){
        this.mContext = context;
    }

    public void getTradeInfo(Map<String, String> extraHeaders, String sign){
        // The request is built inside ifViewAttached, and the listener keeps the view handed to
        // this lambda, so results go to that same view instance.
        ifViewAttached(view -> {
            RxObserverListener.NormalListener listener = new RxObserverListener.NormalListener<TradeInfoBean>() {

                // Transport errors are printed and reported to the view through onGetTradeInfoError.
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.onGetTradeInfoError();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(TradeInfoBean bean) {
                    // Status 1 alone is not enough, because trade info must also be present; it is
                    // saved before onGetTradeInfoSuccess runs, so the stored value is already set
                    // when the view is told.
                    if(1 == bean.getStatus()) {
                        if (bean.getTradeInfo() != null) {
                            saveTradeInfo(bean);
                            view.onGetTradeInfoSuccess(bean);
                        } else {
                            view.onGetTradeInfoError();
                        }
                    } else {
                        view.onGetTradeInfoError();
                    }
                }
            };

            LocoApi.getTradeInfo(new RxObserver<TradeInfoBean>(mContext, listener), extraHeaders, sign);
        });
    }

    private void saveTradeInfo(TradeInfoBean bean){
        LocoUtils.setTradeInfo(bean.getTradeInfo());
    }

}
