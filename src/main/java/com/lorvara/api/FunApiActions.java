/*
 * Static wrappers that send each request through FunApi.getService() and pass the resulting
 * Observable and the caller's observer to ApiSubscribe, never with an extra argument. The class is
 * package-private, so code outside the package reaches these methods through the public FunApi
 * subclass.
 */
package com.lorvara.api;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.fun.bean.ActivityBean;
import com.lorvara.fun.bean.ActivityListBean;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.bean.BookingListBean;
import com.lorvara.fun.bean.SessionListBean;
import com.lorvara.fun.model.BookingForm;
import com.lorvara.fun.model.BookingQuote;
import com.lorvara.fun.utils.DateTimeFormatUtils;

import io.reactivex.Observer;

import java.util.Date;
import java.util.Map;

class FunApiActions extends ApiBaseSubscribe {

    public static void getActivityList(Observer<ActivityListBean> observer, Map<String, String> header, String activity_type, int page, int page_size) {
        // The list request uses the service's four-argument getActivity, which shares its name
        // with the single-activity call below; the argument types decide which one is called.
        ApiSubscribe(FunApi.getService().getActivity(header, activity_type, page, page_size), observer);
    }

    public static void getActivity(Observer<ActivityBean> observer, Map<String, String> header, int activity_id) {
        ApiSubscribe(FunApi.getService().getActivity(header, activity_id), observer);
    }

    public static void getSessionList(Observer<SessionListBean> observer, Map<String, String> header, int activity_id, String booking_status, Date start_date, Date end_date) {
        // Each Date goes through DateTimeFormatUtils.getEpochSeconds and then String.valueOf, so a
        // returned 1234 is sent as "1234".
        ApiSubscribe(FunApi.getService().getSessionList(header, activity_id, booking_status,
                String.valueOf(DateTimeFormatUtils.getEpochSeconds(start_date)),
                String.valueOf(DateTimeFormatUtils.getEpochSeconds(end_date))), observer);
    }

    public static void getSessionList(Observer<SessionListBean> observer, Map<String, String> header, int activity_id, int participant_id, String booking_status, Date start_date, Date end_date) {
        // Same as the overload above but adds participant_id; the dates are converted the same
        // way.
        ApiSubscribe(FunApi.getService().getSessionList(header, activity_id, participant_id, booking_status,
                String.valueOf(DateTimeFormatUtils.getEpochSeconds(start_date)),
                String.valueOf(DateTimeFormatUtils.getEpochSeconds(end_date))), observer);
    }

    public static void getBookingList(Observer<BookingListBean> observer, Map<String, String> header, int participant_id, String booking_category, int page, int page_size) {
        ApiSubscribe(FunApi.getService().getBookingList(header, participant_id, booking_category, page, page_size), observer);
    }

    public static void getBooking(Observer<BookingBean> observer, Map<String, String> header, int booking_id) {
        ApiSubscribe(FunApi.getService().getBooking(header, booking_id), observer);
    }

    public static void getBooking(Observer<BookingBean> observer, Map<String, String> header, String token) {
        // Looks up a booking by a token string instead of a numeric id; Java picks this overload
        // when the third argument is a String.
        ApiSubscribe(FunApi.getService().getBooking(header, token), observer);
    }

    public static void postBooking(Observer<BookingBean> observer, Map<String, String> header, BookingForm bookingForm) {
        // The BookingForm is passed to the service unchanged by this method.
        ApiSubscribe(FunApi.getService().postBooking(header, bookingForm), observer);
    }

    public static void getBookingQuote(Observer<BaseBean<BookingQuote>> observer, Map<String, String> header, int activity_id, int session_id) {
        // Unlike the other calls, the result is wrapped, so the observer receives
        // BaseBean<BookingQuote>.
        ApiSubscribe(FunApi.getService().getBookingQuote(header, activity_id, session_id), observer);
    }
}
