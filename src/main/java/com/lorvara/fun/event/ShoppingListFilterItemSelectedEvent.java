/*
 * Immutable event that ShoppingListFilterAdapter posts on a row tap, carrying that row's label and
 * its paired value string.
 */
package com.lorvara.fun.event;

public class ShoppingListFilterItemSelectedEvent {

    private final String mLabel;
    private final String mValue;

    public ShoppingListFilterItemSelectedEvent(String label, String value) {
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
