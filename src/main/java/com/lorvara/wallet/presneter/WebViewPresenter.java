/*
 * Fetches partner info for the wallet web screen and reports the outcome to the attached view.
 * postPartnerInfo shows a loading dialog, then calls the wallet API with the given headers and
 * signing parameters. An observer routes the result: a response carrying partner info goes to
 * onGetPartnerInfoSuccess, while a response without it, or a failed request, goes to
 * onGetPartnerInfoError.
 */
package com.lorvara.wallet.presneter;

import android.content.Context;

import com.lorvara.api.WalletApi;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;
import com.lorvara.wallet.bean.PartnerInfoBean;
import com.lorvara.wallet.iview.IWebView;

import java.util.HashMap;
import java.util.Map;

public class WebViewPresenter extends MvpBasePresenter<IWebView> {
    private Context mContext;

    public WebViewPresenter(Context context) {
        mContext = context;
    }

    public void postPartnerInfo(Map<String, String> headerContent,HashMap<String, String> partnerSignParams) {
        // Nothing is shown or sent when no view is attached at call time.
        ifViewAttached(view -> {
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            RxObserverListener.NormalListener observer = new RxObserverListener.NormalListener<PartnerInfoBean>() {
                @Override
                public void onComplete() {
                    // Completion and error both dismiss the same loading dialog type that was
                    // shown at the start.
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetPartnerInfoComplete();
                }

                @Override
                public void onError(Throwable throwable) {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetPartnerInfoError();
                }

                @Override
                public void onNext(PartnerInfoBean partnerInfoBean) {
                    // A response without partner info is reported as an error, not as a success.
                    if(partnerInfoBean.getPartnerInfo()!=null){
                        view.onGetPartnerInfoSuccess(partnerInfoBean);
                    }else {
                        view.onGetPartnerInfoError();
                    }

                }
            };
            WalletApi.postPartnerInfo(new RxObserver<>(mContext, observer),headerContent, partnerSignParams);
        });
    }
}
