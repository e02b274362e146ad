/*
 * Shopping list callbacks for a loaded ShoppingListBean, an error or an empty result, and closing
 * a progress dialog by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.ShoppingListBean;

public interface IShoppingListView extends IBaseView {
    void onGetShoppingListSuccess(ShoppingListBean shoppingListBean);

    void onGetShoppingListError();

    void onGetShoppingListEmpty();

    void dismissProgressDialog(int dialogId);
}
