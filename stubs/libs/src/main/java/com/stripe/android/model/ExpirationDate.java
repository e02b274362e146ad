// Stand-in for the Stripe Android SDK (com.stripe:stripe-android), which is not served.
package com.stripe.android.model;

public final class ExpirationDate {
    private ExpirationDate() {
    }

    /** A month (1-12) and a four-digit year that have been checked. */
    public static final class Validated {
        private final int month;
        private final int year;

        public Validated(int month, int year) {
            this.month = month;
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }
    }
}
