/*
 * Immutable event pairing a price with a guest count, both fixed at construction and read through
 * getPrice and getGuestNmuber.
 */
package com.lorvara.fun.event;

public class GuestNumberChangeEvent {

    private final double mPrice;
    private final int mGuestNumber;

    public GuestNumberChangeEvent(double price, int guestNumber) {
        this.mPrice = price;
        this.mGuestNumber = guestNumber;
    }

    public double getPrice() {
        return this.mPrice;
    }

    public int getGuestNmuber() {
        return this.mGuestNumber;
    }
}
