/*
 * Callbacks for a paged top-up history list: a page of results, an empty list, an error, no more
 * pages, and dialog dismissal.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.RechargeDetailBean;

public interface IRechargeDetailView extends IBaseView {

    void onGetRechargeDetailSuccess(RechargeDetailBean result);

    void onGetRechargeDetailListEmpty();

    void onGetRechargeDetailError();

    void onNoMoreData();

    void dismissProgressDialog(int dialogId);
}
