/*
 * Callbacks for the message list request: success with a MessageBean, error, completion and
 * closing a dialog by id.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.MessageBean;

public interface IMessageView extends IBaseView {
    void onSuccess(MessageBean messages);

    void onError();

    void onComplete();

    void dismissProgressDialog(int dialogId);
}
