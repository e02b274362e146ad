/*
 * Booking detail callbacks for a loaded BookingBean, an error or an empty result, and dialog
 * dismissal.
 */
package com.lorvara.fun.iview;

import com.lorvara.fun.bean.BookingBean;

public interface IBookingDetailView extends IBaseView {
    void onGetBookingSuccess(BookingBean bookingBean);

    void onGetBookingError();

    void onGetBookingEmpty();

    void dismissProgressDialog(int dialogId);
}
