/*
 * Classifies app-link paths and hosts with case-insensitive regular expressions that must match
 * the whole input.
 */
package com.lorvara.utils;

import java.util.regex.Pattern;

public class AppLinkUtils {

    /**
     * An optional two-letter language prefix, with an optional region, is allowed, so "/fun",
     * "/en/fun/list" and "/zh-TW/fun" all match.
     */
    public static boolean isLocofunUrl(String path) {
        return Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?fun(.*)", Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }

    /**
     * Needs a numeric id followed by nothing but an optional query: "/en/fun/activity/42?ref=x"
     * matches, "/fun/activity/42/photos" does not.
     */
    public static boolean isActivityDetailUrl(String path) {
        return Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?fun/activity/\\d+(\\?.*)?$", Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }

    public static boolean isLocobuyUrl(String path) {
        return Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?buy(.*)", Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }

    public static boolean isLocoMartUrl(String host) {
        return Pattern.compile("^(mart\\.brand\\.example|mart\\.shopplatform\\.example|store\\.app\\.example)$", Pattern.CASE_INSENSITIVE).matcher(host).matches();
    }

    public static boolean isLocoHost(String host) {
        return Pattern.compile("^((www\\.)?(brand\\.example)|bike\\.rideshare\\.example)$", Pattern.CASE_INSENSITIVE).matcher(host).matches();
    }

    /**
     * The whole path must equal "/bike/invitecode", so a trailing slash or an extra code segment
     * fails.
     */
    public static boolean isLocoReferralUrl(String path) {
        return Pattern.compile("^/bike/invitecode", Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }
}
