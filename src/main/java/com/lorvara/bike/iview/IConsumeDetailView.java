/*
 * Callbacks for a paged spending detail list, with separate signals for an empty list and for no
 * further pages.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.ConsumeDetailBean;

public interface IConsumeDetailView extends IBaseView {

    void onGetConsumeDetailListSuccess(ConsumeDetailBean result);

    void onGetConsumeDetailListEmpty();

    void onGetConsumeDetailListError();

    void onNoMoreData();

    void dismissProgressDialog(int dialogId);
}
