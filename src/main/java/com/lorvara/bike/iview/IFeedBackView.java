/*
 * Result callbacks for submitting feedback, plus dismissing a progress dialog by id.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.FeedBackCallBackBean;

public interface IFeedBackView extends IBaseView {

    void onFeedBackSuccess(FeedBackCallBackBean result);

    void onFeedBackError();


    void dismissProgressDialog(int dialogId);
}
