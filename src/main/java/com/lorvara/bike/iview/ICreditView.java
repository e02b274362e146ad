/*
 * Like the spending detail view, except that the empty callback still receives the response bean
 * and no dismissProgressDialog is declared.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.ConsumeDetailBean;

public interface ICreditView extends IBaseView {

    void onGetConsumeDetailListSuccess(ConsumeDetailBean result);

    void onGetConsumeDetailListEmpty(ConsumeDetailBean result);

    void onGetConsumeDetailListError();

    void onNoMoreData();
}
