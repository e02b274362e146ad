/*
 * Callbacks for a paged ride history list: a page of records, an empty list, an error, no more
 * pages, and a calories result, with the data carried in ConsumeDetailBean.
 */
package com.lorvara.bike.iview;

import com.lorvara.bike.bean.ConsumeDetailBean;

public interface IBikingRecordView extends IBaseView {

    void onGetBikingRecordListSuccess(ConsumeDetailBean result);

    void onGetBikingRecordListEmpty();

    void onGetBikingRecordListError();

    void onNoMoreData();

    void onGetBikingHealthCaloriesSuccess(ConsumeDetailBean result);

    void dismissProgressDialog(int dialogId);

}
