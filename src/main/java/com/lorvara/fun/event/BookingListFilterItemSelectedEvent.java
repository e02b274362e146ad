/*
 * Immutable event carrying the display label and underlying value of a chosen booking-list filter
 * option.
 */
package com.lorvara.fun.event;

public class BookingListFilterItemSelectedEvent {

    private final String mLabel;
    private final String mValue;

    public BookingListFilterItemSelectedEvent(String label, String value) {
        this.mLabel = label;
        this.mValue = value;
    }

    public String getLabel() {
        return this.mLabel;
    }

    public String getValue() {
        return this.mValue;
    }
}
