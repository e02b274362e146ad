/*
 * Collects app-wide static values: server base addresses, a support phone Uri, help-page Uris,
 * SharedPreferences keys, Intent extra keys, broadcast action names, and the string codes for ride
 * status and for scan-button and map notification-bar actions. Nothing here holds state or runs
 * logic beyond building a few Uri objects when the class is first loaded. Code that writes a
 * preference, extra or broadcast and code that reads it use these fields so both sides agree on
 * one string.
 */
package com.lorvara;

import android.net.Uri;

public final class Constants {

    /**
     * Both base addresses end with a slash, and the admin one extends the API base with a further
     * path, so relative paths appended to either resolve beneath it.
     */
    public static final String API_BASE_URL = "https://api.service.example/";
    public static final String ADMIN_BASE_URL = "https://api.service.example/share/admin/";

    /**
     * This is the intro version value itself; EXTRA_APPINTRO_VERSION below is only the key under
     * which such a value can travel in an Intent.
     */
    public static final String APPINTRO_VERSION = "membership.3.0";

    /* Auth */
    public static final String AUTH_PHONE_NUMBER = "+85200000000";
    /**
     * Formats the number into a tel-scheme string and parses it once, when the class is
     * initialised. Because the Uri is an object rather than a compile-time constant, callers read
     * it from this class at run time.
     */
    public static final Uri AUTH_PHONE_URI = Uri.parse(String.format("tel: %s", AUTH_PHONE_NUMBER));

    /**
     * Declared as a boxed Integer rather than int, so unlike the String constants it is not
     * inlined into callers; unboxing it yields 60.
     */
    public static final Integer WEIGHT = 60;

    /* Help page URIs */
    public static final Uri URI_HK_SHARED_PATH_FAQ = Uri.parse("https://help.example/faq");
    /**
     * Uri.parse does not validate its input, so these help Uris are built at class load without
     * any format or network check.
     */
    public static final Uri URI_HK_SHARED_PATH_USER_GUIDE = Uri.parse("https://help.example/tips");
    public static final Uri URI_HK_SHARED_PATH_MAP_LEGEND = Uri.parse("https://help.example/");

    /* SharePreferences key */
    public static final String SP_USER = "com.lorvara.sharePrefs.user";
    /**
     * These are only keys. Changing one stops later reads from finding values stored under the old
     * string.
     */
    public static final String SP_USER_IS_LOGIN = "com.lorvara.sharePrefs.userIsLogin";
    public static final String SP_USER_OWNER_ID = "com.lorvara.sharePrefs.userOwnerId";
    public static final String SP_USER_ID = "com.lorvara.sharePrefs.userId";
    public static final String SP_USER_TOKEN = "com.lorvara.sharePrefs.userToken";
    public static final String SP_SMS_LOGIN = "com.lorvara.sharePrefs.smsLogin";
    /**
     * Concatenating literals makes a compile-time constant, so callers get the full joined key
     * inlined. Language and country use separate keys under the same prefix.
     */
    public static final String SP_LOCALE_LANGUAGE_SELECTED = "com.lorvara.sharePrefs.locale" + ".language";
    public static final String SP_LOCALE_COUNTRY_SELECTED = "com.lorvara.sharePrefs.locale" + ".country";
    public static final String SP_LOCK_DATA = "com.lorvara.base.sharePrefs.lockData";
    public static final String SP_TRADE_INFO = "com.lorvara.sharePrefs.tradeInfo";
    public static final String SP_ANNOUNCEMENT = "com.lorvara.sharePrefs.announcement";
    public static final String SP_CONFIG_LAST_USER_MSG_AT = "com.lorvara.sharePrefs.lastUserMessageAt";
    public static final String SP_LAST_VIEWED_USER_MSG_AT =
            "com.lorvara.sharePrefs.lastViewedUserMessageAt";
    public static final String SP_CONFIG_RIDE_STATUS = "com.lorvara.sharePrefs.rideStatus";
    public static final String SP_CONFIG_NOTIFICATIONS = "com.lorvara.sharePrefs.configNotifications";
    public static final String SP_CONFIG_TABS = "com.lorvara.sharePrefs.configTabs";
    public static final String SP_CONFIG_SCAN_BUTTON = "com.lorvara.sharePrefs.configScanButton";
    public static final String SP_CONFIG_INDEX_VIEW = "com.lorvara.sharePrefs.configIndex";

    /* Extra key */
    public static final String EXTRA_APPINTRO_VERSION = "com.lorvara.appIntro.version";
    public static final String EXTRA_WEB_VIEW_URL = "com.lorvara.webView.url";
    public static final String EXTRA_WEB_VIEW_TOOLBAR_TITLE = "com.lorvara.webView.toolbarTitle";
    public static final String EXTRA_WEB_VIEW_BACK_TO_PARENT = "com.lorvara.webView.isBackToParent";
    public static final String EXTRA_WEB_VIEW_SHOW_MENU = "com.lorvara.webView.isShowMenu";
    /**
     * Suppresses the IDE inspection that would suggest narrowing this key's visibility, keeping it
     * public.
     */
    @SuppressWarnings("WeakerAccess")
    public static final String EXTRA_MAIN_NAV_NAME = "com.lorvara.mainNav.name";

    /* Broadcast event */
    private static final String APP_PACKAGE_NAME_MAIN_ACTIVITY = "com.lorvara.base.MainActivity";
    /**
     * Each broadcast action is the private prefix plus a distinct suffix. As constant expressions
     * they are inlined into senders and receivers alike, so both must be compiled against the same
     * values to match.
     */
    public static final String EVENT_UPDATE_APP_CONFIG =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".updateAppConfig";
    public static final String EVENT_BIKE_BIKING_UNLOCK =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeUnlock";
    public static final String EVENT_BIKE_BIKING_LOCK =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeLock";
    public static final String EVENT_BIKE_END_BILL =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeEndBill";
    public static final String EVENT_BIKE_IS_LOCKED =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeIsLocked";
    public static final String EVENT_BIKE_IS_UNLOCKED =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeIsUnlocked";
    public static final String EVENT_BIKE_LIGHT_CONTROL =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeLightControl";
    public static final String EVENT_BIKE_IS_CHECKING_STATUS =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeIsCheckingStatus";
    public static final String EVENT_BIKE_IS_HOLD =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".bikeIsHold";
    public static final String EVENT_DEVICE_NOT_FOUND =
            APP_PACKAGE_NAME_MAIN_ACTIVITY + ".deviceNotFound";


    /* Ride status */
    public static final String RIDE_STATUS_NO_RIDE = "no_ride";
    /**
     * Ride status codes are plain strings, so a comparison sees the literal text of each value,
     * not the field name.
     */
    public static final String RIDE_STATUS_RIDING = "riding";
    public static final String RIDE_STATUS_UNLOCKING = "unlocking";
    public static final String RIDE_STATUS_HOLDING = "holiding";

    /* Scan button status */
    public static final String ACTION_SCAN_BUTTON_GO_TO_RECHARGE = "go_to_recharge";
    public static final String ACTION_SCAN_BUTTON_GO_TO_RECHARGE_PACKAGE =
            "go_to_recharge_package";
    public static final String ACTION_SCAN_BUTTON_ALLOW_SCAN = "allow_scan";
    public static final String ACTION_SCAN_BUTTON_GO_TO_DEPOSIT = "go_to_deposit";
    public static final String ACTION_SCAN_BUTTON_GO_TO_RELEASE_CAR = "go_to_release_car";
    public static final String ACTION_SCAN_BUTTON_GO_TO_NO_CREDIT = "go_to_no_credit";

    /* Map notification bar status */
    public static final String ACTION_MAP_NOTI_BAR_GO_TO_RECHARGE = "go_to_recharge";
    public static final String ACTION_MAP_NOTI_BAR_GO_TO_RECHARGE_PACKAGE =
            "go_to_recharge_package";
    public static final String ACTION_MAP_NOTI_BAR_GO_TO_DEPOSIT = "go_to_deposit";
    public static final String ACTION_MAP_NOTI_BAR_GO_TO_RELEASE_CAR = "go_to_release_car";
}
