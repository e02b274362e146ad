/*
 * Booking list callbacks for a loaded BookingListBean, an error or an empty result, and dialog
 * dismissal by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.BookingListBean;

public interface IBookingListView extends IBaseView {
    void onGetBookingListSuccess(BookingListBean bookingListBean);

    void onGetBookingListError();

    void onGetBookingListEmpty();

    void dismissProgressDialog(int dialogId);
}
