/*
 * Feedback callbacks in two separate parts: an image upload returns its URL with a response bean,
 * and the feedback submission reports success or error.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.FeedBackCallBackV2Bean;

public interface IFeedBackV2View extends IBaseView {
    void onFeedBackImageSuccess(String imgUrl, FeedBackCallBackV2Bean result);

    void onFeedBackImageError(String msg);

    void dismissProgressDialog(int dialogId);

    void onFeedBackSuccess(FeedBackCallBackV2Bean result);

    void onFeedBackError();
}
