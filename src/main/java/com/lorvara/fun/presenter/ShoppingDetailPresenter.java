/*
 * Loads one shopping record by its string id through MartApi rather than FunApi and reports it to
 * the attached IShoppingDetailView. A text-loading dialog is shown before the request and
 * dismissed on error or completion. Failures print their stack trace first.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.MartApi;
import com.lorvara.fun.bean.ShoppingBean;
import com.lorvara.fun.iview.IShoppingDetailView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class ShoppingDetailPresenter extends MvpBasePresenter<IShoppingDetailView>{
    private Context mContext;

    public ShoppingDetailPresenter(Context context) {
        mContext = context;
    }

    /**
     * The id is a String here, unlike the int ids of the other detail presenters, and is passed to
     * MartApi.getShopping unchanged.
     */
    public void getShopping(Map<String,String> header, final String id){
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<ShoppingBean> listener = new RxObserverListener.NormalListener<ShoppingBean>() {
                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetShoppingError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(ShoppingBean shoppingBean) {
                    // A response with no shopping record goes to onGetShoppingError, so the view
                    // handles a missing record and a failed request the same way.
                    if(shoppingBean.getShopping()!=null){
                        view.onGetShoppingSuccess(shoppingBean);
                    }else{
                        view.onGetShoppingError();
                    }
                }
            };

            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            MartApi.getShopping(new RxObserver<ShoppingBean>(mContext, listener),
                    header, id);
        });
    }
}
