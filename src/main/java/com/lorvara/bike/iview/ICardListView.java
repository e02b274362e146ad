/*
 * Callbacks for a saved payment card screen: loading the list (success, empty or error) and
 * deleting a card.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.StripeBean;

public interface ICardListView extends IBaseView {
    void onGetCardListSuccess(StripeBean.DataBean result);

    void onGetCardListEmpty();

    void onGetCardListError();

    void onDeleteCardSuccess();

    void onDeleteCardError();

    void dismissProgressDialog(int dialogId);
}
