/*
 * Shopping detail callbacks for a loaded ShoppingBean, an error or an empty result, and dialog
 * dismissal by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.ShoppingBean;

public interface IShoppingDetailView extends IBaseView {
    void onGetShoppingSuccess(ShoppingBean shoppingBean);

    void onGetShoppingError();

    void onGetShoppingEmpty();

    void dismissProgressDialog(int dialogId);
}
