/*
 * Session list callbacks for a loaded SessionListBean, an error or an empty result, and dialog
 * dismissal by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.SessionListBean;

public interface ISessionListView extends IBaseView {
    void onGetSessionListSuccess(SessionListBean sessionListBean);

    void onGetSessionListError();

    void onGetSessionListEmpty();

    void dismissProgressDialog(int dialogId);
}
