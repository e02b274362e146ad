/*
 * Declares the locofun activity and booking endpoints as a Retrofit interface. Each method takes a
 * header map and returns an RxJava Observable. The reads cover activities, sessions, bookings and
 * a booking quote, and postBooking is the only write.
 */
package com.lorvara.service;

import com.lorvara.base.bean.BaseBean;
import com.lorvara.fun.bean.ActivityBean;
import com.lorvara.fun.bean.ActivityListBean;
import com.lorvara.fun.bean.BookingBean;
import com.lorvara.fun.bean.BookingListBean;
import com.lorvara.fun.bean.SessionListBean;
import com.lorvara.fun.model.BookingForm;
import com.lorvara.fun.model.BookingQuote;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FunService {
    String PREFIX_PATH = "locofun/";

    /**
     * This overload and the next fill the same booking path segment, one from a booking number
     * string and one from an int id. Retrofit URL-encodes the path value, so a slash in bookingNo
     * is sent as %2F and cannot add a path segment.
     */
    @GET(PREFIX_PATH + "booking/{booking_no}")
    Observable<BookingBean> getBooking(@HeaderMap Map<String, String> header, @Path("booking_no") String bookingNo);

    @GET(PREFIX_PATH + "booking/{id}")
    Observable<BookingBean> getBooking(@HeaderMap Map<String, String> header, @Path("id") int id);

    /**
     * status_mul takes several statuses as one comma-separated string, and offset and limit page
     * the results.
     */
    @GET(PREFIX_PATH + "booking")
    Observable<BookingListBean> getBookingList(@HeaderMap Map<String, String> header, @Query("user_id") int userId, @Query("status_mul") String statusCSV, @Query("offset") int offset, @Query("limit") int limit);

    @GET(PREFIX_PATH + "bookingcandidate")
    Observable<BaseBean<BookingQuote>> getBookingQuote(@HeaderMap Map<String, String> header, @Query("session_id") int sessionId, @Query("guest_count") int guestCount);

    @GET(PREFIX_PATH + "activity/{id}")
    Observable<ActivityBean> getActivity(@HeaderMap Map<String, String> header, @Path("id") int id);

    /**
     * getActivity is overloaded by argument types. An int alone fetches one activity through the
     * path, while status, offset and limit query the list.
     */
    @GET(PREFIX_PATH + "activity")
    Observable<ActivityListBean> getActivity(@HeaderMap Map<String, String> header, @Query("status") String status, @Query("offset") int offset, @Query("limit") int limit);

    @GET(PREFIX_PATH + "session")
    Observable<SessionListBean> getSessionList(@HeaderMap Map<String, String> header, @Query("activity_id") int activityId, @Query("package_id") int packageId,
                                               @Query("status") String statusCSV, @Query("date_from") String dateFrom, @Query("date_to") String dateTo);
    /**
     * Same session path as the overload above but without package_id, so the query is not narrowed
     * by package.
     */
    @GET(PREFIX_PATH + "session")
    Observable<SessionListBean> getSessionList(@HeaderMap Map<String, String> header, @Query("activity_id") int activityId,
                                               @Query("status") String statusCSV, @Query("date_from") String dateFrom, @Query("date_to") String dateTo);

    /**
     * The form is serialized into the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST(PREFIX_PATH + "booking")
    Observable<BookingBean> postBooking(@HeaderMap Map<String, String> header, @Body BookingForm form);
}
