/*
 * Reads one booking from the response's data key, next to BaseBean's msg and errors. getBooking
 * returns null when data is absent.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Booking;


/**
 * One booking.
 */
public class BookingBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private Booking booking;

    public Booking getBooking() {
        return booking;
    }

    public void setBooking(Booking booking) {
        this.booking = booking;
    }
}
