/*
 * Booking quote callbacks: success delivers the quote wrapped in a generic BaseBean, alongside
 * error, empty and dialog dismissal by id.
 */
package com.lorvara.fun.iview;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.fun.model.BookingQuote;

public interface IBookingView extends IBaseView {

    void onGetBookingQuoteSuccess(BaseBean<BookingQuote> bookingQuoteBaseBean);

    void onGetBookingQuoteError();

    void onGetBookingQuoteEmpty();

    void dismissProgressDialog(int dialogId);
}
