/*
 * Requests a list of shopping records filtered by status and user, with a lim value, through
 * MartApi.getShoppingList, and passes the result to the attached IShoppingListView. A text-loading
 * dialog is shown before the call and dismissed on error or completion. A null shoppings list is
 * reported as empty.
 */
package com.lorvara.fun.presenter;

import android.content.Context;

import com.lorvara.api.MartApi;
import com.lorvara.fun.bean.ShoppingListBean;
import com.lorvara.fun.iview.IShoppingListView;
import com.lorvara.lib.mvp.MvpBasePresenter;
import com.lorvara.listener.RxObserverListener;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.RxObserver;

import java.util.Map;

public class ShoppingListPresenter extends MvpBasePresenter<IShoppingListView> {
    private Context mContext;

    public ShoppingListPresenter(Context context) {
        mContext = context;
    }

    public void getShoppingList(Map<String,String> header, int page, String status, int userId, int lim) {
        ifViewAttached(view -> {
            RxObserverListener.NormalListener<ShoppingListBean> listener = new RxObserverListener.NormalListener<ShoppingListBean>() {
                @Override
                public void onError(Throwable e) {
                    // The stack trace is printed before the dialog is closed and the view is
                    // notified; the view receives no detail of the cause.
                    e.printStackTrace();
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                    view.onGetShoppingListError();
                }

                @Override
                public void onComplete() {
                    view.dismissProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                }

                @Override
                public void onNext(ShoppingListBean shoppingListBean) {
                    // Only a null list is treated as empty; a list with zero items still goes to
                    // onGetShoppingListSuccess, so the view must handle that case itself.
                    if(shoppingListBean.getShoppings()!=null){
                        view.onGetShoppingListSuccess(shoppingListBean);
                    }else{
                        view.onGetShoppingListEmpty();
                    }
                }
            };
            view.showProgressDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
            MartApi.getShoppingList(
                    new RxObserver<ShoppingListBean>(mContext, listener),
                    header, status, userId, lim);
        });
    }

}
