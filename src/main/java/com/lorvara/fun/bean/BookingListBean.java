/*
 * Reads a page of bookings from data and a count from total, along with BaseBean's msg and errors.
 */
package com.lorvara.fun.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.lorvara.fun.model.Booking;

import java.util.List;

/**
 * A page of bookings and their total.
 */
public class BookingListBean extends BaseBean {

    @Expose
    @SerializedName("data")
    private List<Booking> bookings;

    /**
     * total is read separately from the list, so it need not equal bookings.size(). It stays 0
     * when the key is absent.
     */
    @Expose
    @SerializedName("total")
    private int total;

    public List<Booking> getBookings() {
        return bookings;
    }

    public void setBookings(List<Booking> bookings) {
        this.bookings = bookings;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
