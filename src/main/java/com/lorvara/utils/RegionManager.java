/*
 * Keeps the user's region in shared preferences and derives region-specific API base URLs and
 * checks from it. Every read parses the stored name back into the enum. When the value is unset or
 * unparseable, reads fall back to HK. A write stores the name and then reconciles the FCM topic
 * subscriptions.
 */
package com.lorvara.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorvara.bike.core.utils.notification.FcmTopicSync;

public final class RegionManager {

    private static final String PREF_KEY_REGION = "com.lorvara.sharePrefs.app.region";

    public enum Region {
        HK, VN
    }

    private RegionManager() {}

    /**
     * Case-sensitive parsing means a stored "vn" fails and yields HK.
     */
    public static Region getCurrentRegion(Context context) {
        String raw = SharedPrefsUtils.getString(context, PREF_KEY_REGION, "");
        if (!TextUtils.isEmpty(raw)) {
            Region r = parseRegion(raw);
            if (r != null) return r;
        }
        return Region.HK;
    }

    /**
     * Returns false instead of defaulting, so callers can tell a real choice from the HK fallback.
     */
    public static boolean hasRegionSet(Context context) {
        String raw = SharedPrefsUtils.getString(context, PREF_KEY_REGION, "");
        return !TextUtils.isEmpty(raw) && parseRegion(raw) != null;
    }

    public static void setCurrentRegion(Context context, Region region) {
        // A null region leaves the stored value and subscriptions unchanged.
        if (region == null) return;
        // 1) Persist the region first so downstream calls read the new value.
        SharedPrefsUtils.putString(context, PREF_KEY_REGION, region.name());
        // 2) Reconcile FCM topic subscriptions.
        FcmTopicSync.reconcile(context);
    }

    public static String getApiBaseUrl(Context context) {
        Region r = getCurrentRegion(context);
        switch (r) {
            case VN: return "https://api.locoglobal.vn/";
            case HK:
            default:   return "https://api.locolla.com/";
        }
    }

    public static String getAdminBaseUrl(Context context) {
        Region r = getCurrentRegion(context);
        switch (r) {
            case VN: return "https://api.locoglobal.vn/share/admin/";
            case HK:
            default:   return "https://api.locolla.com/share/admin/";
        }
    }

    public static boolean isHongKong(Context context) {
        return getCurrentRegion(context) == Region.HK;
    }

    public static boolean isVietnam(Context context) {
        return getCurrentRegion(context) == Region.VN;
    }

    /**
     * Returns null instead of throwing when valueOf rejects the name.
     */
    private static Region parseRegion(String raw) {
        try {
            return Region.valueOf(raw);
        } catch (Exception ignored) {
            return null;
        }
    }

}
