/*
 * Collects the analytics vocabulary as string constants (category, action and screen-path names)
 * and lazily builds one Matomo Tracker that every caller shares. Callers combine these constants
 * with calls on the returned tracker.
 */
package com.lorvara.utils;

import android.content.Context;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

public class MatomoTracker {

    public static final String CATEGORY_HOME_BANNER = "Home/Banner";
    public static final String CATEGORY_HOME_POPUP = "Home/Popup";
    public static final String CATEGORY_HOME_FEATURED = "Home/Featured";
    public static final String CATEGORY_HOME_EXPLORE = "Home/Explore";
    public static final String CATEGORY_HOME_LOCOFUN = "Home/locofun";
    public static final String CATEGORY_HOME_LOCOMART = "Home/locomart";
    public static final String CATEGORY_MAP = "Map";
    public static final String CATEGORY_SCANNER = "Scanner";
    public static final String CATEGORY_MORE = "More";

    public static final String ACTION_CLICK = "click";
    public static final String ACTION_VIEW = "view";
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_HIDE = "hide";

    public static final String PATH_DASHBOARD_FRAGMENT = "/home";
    public static final String PATH_ACTIVITY_CENTER_FRAGMENT = "/news";
    public static final String PATH_BIKEMAP_FRAGMENT = "/map";
    public static final String PATH_MORE_FRAGMENT = "/more";

    public static final String PATH_USER_INFO_ACTIVITY = "/profile";
    public static final String PATH_ABOUT_ACTIVITY = "/about";
    public static final String PATH_LOGIN_ACTIVITY = "/login";
    public static final String PATH_USER_WALLET_ACTIVITY = "/user/wallet";
    public static final String PATH_USER_CREDIT_ACTIVITY = "/user/credit";
    public static final String PATH_ADD_CARD_ACTIVITY = "/card/add";
    /**
     * Format templates: fill in one integer with String.format, so 42 gives /fun/activity/42 here
     * and /fun/activity/42/booking below. The other paths are used as they are.
     */
    public static final String PATH_FUN_ACTIVITY_DETAIL_ACTIVITY = "/fun/activity/%d";
    public static final String PATH_FUN_BOOKING_ACTIVITY = "/fun/activity/%d/booking";
    public static final String PATH_FUN_BOOKING_DETAIL_ACTIVITY = "/fun/booking/detail/%d";

    public static final String PATH_WEBVIEW = "/web";
    public static final String PATH_WEBVIEW_PARTNER = "/web/partner";
    public static final String PATH_SCANNER_ACTIVITY = "/scan";

    /**
     * Built once and then shared by the whole process; only getTracker writes it.
     */
    private static Tracker tracker;

    /**
     * Synchronized so that two first calls cannot both build a tracker. The context is read only
     * on the first call, and later calls ignore it.
     */
    public static synchronized Tracker getTracker(Context context) {
        if (tracker == null) {
            String url = "https://analytics.example/matomo.php";
            tracker = TrackerBuilder.createDefault(url, 4)
                    .build(Matomo.getInstance(context));
        }
        return tracker;
    }

}
