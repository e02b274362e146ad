/*
 * Holds string constants shared by the fun module. They are the API base address, the prefix for
 * activity share links, extra keys that all start with the package name, the limited-time discount
 * type, and the activity status values that the activity list compares against to pick its badges.
 */
package com.lorvara.fun;

public final class Constants {

    public static final String API_BASE_URL = "https://api.bikeapp.example/fun/";
    public static final String FUN_ACTIVITY_SHARE_BASE_URL = "https://bike.bikeapp.example/fun/activity/";

    public static final String EXTRA_ACTIVITY = "com.lorvara.fun.extraActivity";
    public static final String EXTRA_ACTIVITY_ID = "com.lorvara.fun.extraActivityId";
    public static final String EXTRA_ACTIVITY_TITLE = "com.lorvara.fun.extraActivityTitle";
    public static final String EXTRA_ACTIVITY_COVER = "com.lorvara.fun.extraActivityCover";
    public static final String EXTRA_BOOKING_ID = "com.lorvara.fun.extraBookingId";
    public static final String EXTRA_SHOPPING = "com.lorvara.fun.extraShoppingId";
    public static final String EXTRA_CUR_LOCATION = "com.lorvara.fun.extraCurLocation";

    public static final String DISCOUNT_EVENT_TYPE_LIMITED_TIME = "limited_time";

    public static final String ACITIVITY_STATUS_ALL = "all";
    public static final String ACITIVITY_STATUS_PUBLISHED = "published";
    public static final String ACITIVITY_STATUS_DRAFT = "draft";
    public static final String ACITIVITY_STATUS_STAGING = "staging";
}
