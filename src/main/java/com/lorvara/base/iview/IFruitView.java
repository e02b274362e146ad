/*
 * Callbacks for the fruit config request, which delivers a wrapped list of Activity items, plus
 * error, completion and closing a dialog by id.
 */
package com.lorvara.base.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.fun.model.Activity;

import java.util.List;

public interface IFruitView extends IBaseView {

    void onGetFruitConfigSuccess(BaseBean<List<Activity>> data);

    void onGetFruitConfigError();

    void onGetFruitConfigComplete();

    void dismissProgressDialog(int dialogId);
}
