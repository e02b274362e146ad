/*
 * Classifies app-link hosts and paths with case-insensitive regexes that must match the whole
 * string. Callers test hosts with isLocoHost or isLocoMartUrl and paths with the other checks, and
 * every check returns false for null.
 */
package com.lorvara.bike.core.utils

import java.util.regex.Pattern

object AppLinkUtils {

  fun isLocoHost(host: String?) =
    host != null && Pattern.compile("^((www\\.)?(bikeshare\\.example)|bike\\.bikeshare\\.example)$", Pattern.CASE_INSENSITIVE)
      .matcher(host).matches()

  /**
   * An optional language prefix, with an optional region, may come first, so /buy, /en/buy and
   * /zh-hk/buyer all match.
   */
  fun isLocobuyUrl(path: String?) =
    path != null && Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?buy(.*)", Pattern.CASE_INSENSITIVE).matcher(path).matches()

  /**
   * Needs a numeric id, as in /en/fun/activity/42, and these paths also satisfy isLocofunUrl, so
   * the order of the checks decides which one wins.
   */
  fun isActivityDetailUrl(path: String?) =
    path != null && Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?fun/activity/\\d+(\\?.*)?$", Pattern.CASE_INSENSITIVE).matcher(path).matches()

  fun isLocofunUrl(path: String?) =
    path != null && Pattern.compile("^/([a-z]{2}(-[a-z]{2})?/)?fun(.*)", Pattern.CASE_INSENSITIVE).matcher(path).matches()

  /**
   * Because matches() covers the whole path, only /bike/invitecode itself matches, with nothing
   * after it.
   */
  fun isLocoReferralUrl(path: String?) =
    path != null && Pattern.compile("^/bike/invitecode", Pattern.CASE_INSENSITIVE).matcher(path).matches()

  fun isLocoMartUrl(host: String?) =
    host != null && Pattern.compile("^(mart\\.bikeshare\\.example|mart\\.shop\\.example)$", Pattern.CASE_INSENSITIVE).matcher(host).matches()
}
