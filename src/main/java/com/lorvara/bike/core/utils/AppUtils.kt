/*
 * Stateless helpers for time stamps, MD5 hex digests, package info, dotted version comparison and
 * Accept-Language header values. The context-based header reads a stored locale and falls back to
 * the device default.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object AppUtils {
  val timeStamp: String
    get() {
      val stamp = System.currentTimeMillis()
      Log.v("getTimeStamp", "=============>$stamp")
      return stamp.toString()
    }

  /**
   * Integer division truncates, so 1999 ms gives 1.
   */
  fun epochInSeconds(): Long = System.currentTimeMillis() / 1000

  /**
   * Gives 32 lowercase hex characters for non-empty input, and an empty string for null or empty
   * input.
   */
  fun doMD5(s: String?) =
    if (TextUtils.isEmpty(s)) {
      ""
    } else {
      try {
        with(MessageDigest.getInstance("MD5").digest(s!!.toByteArray())) {
          var result = ""
          for (aByte in this) {
            // Masking turns a negative byte such as -1 into 255, so toHexString yields ff, not
            // ffffffff.
            val tmp = aByte.toInt() and 0xFF
            var hexString = Integer.toHexString(tmp)
            // Pads single digits so that every byte takes two characters: 10 gives a, which
            // becomes 0a.
            if (hexString.length == 1) {
              hexString = "0$hexString"
            }
            result += hexString
          }
          result
        }
      } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
      }
    }

  fun getPackageInfo(context: Context): PackageInfo? {
    return try {
      context.packageManager.getPackageInfo(context.packageName,
        PackageManager.GET_CONFIGURATIONS)
    } catch (e: Exception) {
      e.printStackTrace()
      null
    }
  }

  //    判断version裡面的字串來決定version之間的大小關系
  fun versionCompare(versionA: String?, versionB: String?): Int {
    // A null on either side counts as equal.
    if (versionA == null || versionB == null) {
      return 0
    }

    val versionsA = versionA.split("\\.".toRegex()).toTypedArray()
    val versionsB = versionB.split("\\.".toRegex()).toTypedArray()

    var index = 0

    // Skips leading components that are equal as strings.
    while (index < versionsA.size && index < versionsB.size && versionsA[index] == versionsB[index]) {
      index++
    }
    return if (index < versionsA.size && index < versionsB.size) {
      // 1.2.10 against 1.2.9 stops at index 2, and 10 > 9 gives 1. A non-numeric component at this
      // point makes parseInt throw.
      Integer.signum(Integer.parseInt(versionsA[index])
        .compareTo(Integer.parseInt(versionsB[index])))
    } else {
      // When one version is a prefix of the other, the longer one is greater, so 1.2 against 1.2.0
      // gives -1.
      Integer.signum(versionsA.size - versionsB.size)
    }
  }

  fun getAcceptLanguageHeader(context: Context): String {
    val language = SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.language", "")
    val country = SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.country", "")
    // A stored country is ignored unless a stored language exists.
    if (language.isNullOrEmpty()) {
      return getAcceptLanguageHeader()
    }

    return if (country.isNullOrEmpty()) {
      language
    } else {
      "$language-$country"
    }
  }

  fun getAcceptLanguageHeader(): String {
    val locale: Locale? = Locale.getDefault()
    if (locale == null) {
      return "zh-HK"
    }
    val language = locale.language
    val country = locale.country
    // Chinese maps to zh-CN, zh-TW, or zh-HK for any other country. Other languages give
    // "language-country", or just "language" when country is empty.
    return if (language == "zh") if ("CN" == country) {
      "zh-CN"
    } else if ("TW" == country) {
      "zh-TW"
    } else {
      "zh-HK"
    } else if (country.isEmpty()) language else "$language-$country"
  }
}
