/*
 * Collects static helpers used across the app: unit conversion, display formatting of riding time,
 * distance and calories, device and network checks, hashing, location distance, a small arrow
 * animation, file and bitmap cleanup, upload part building and version comparison. No method keeps
 * state between calls; each reads what it needs from its arguments, the system services or the
 * application instance. The formatting helpers build their text from string resources, so the
 * final wording and units come from those resources rather than from this code.
 */
package com.lorvara.bike.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.lorvara.bike.R;
import com.lorvara.application.BaseApplication;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppUtils {

  public static int dip2px(Context context, float dpValue) {
    // Scales by screen density and adds 0.5 before the int cast, rounding to the nearest pixel for
    // non-negative input; e.g. 25 dp at density 1.5 gives 37.5 + 0.5 = 38 px.
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public static int sp2px(Context context, float spValue) {
    // Same rounding as dip2px but with scaledDensity, so the user's font size setting is included.
    final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (spValue * fontScale + 0.5f);
  }

  public static boolean isMobile(String number) {
    // matches() must cover the whole string: exactly 11 digits, the first 1 and the second one of
    // 3, 5, 7 or 8; e.g. 13812345678 passes, 12812345678 and 1381234567 do not. Null or empty
    // input returns false before matching.
    String num = "[1][3578]\\d{9}";
    if (TextUtils.isEmpty(number)) {
      return false;
    } else {
      return number.matches(num);
    }
  }

  /**
   * 计算骑行的时间的格式化
   *
   * @param context 活动上下文
   * @param startRecordTime 开始骑车的时间
   * @param stopRecordTime 结束骑车的时间
   */
  public static String getBikingTime(Context context, String startRecordTime,
      String stopRecordTime) {

    // Both timestamps must use this exact pattern; if either fails to parse, the catch leaves a
    // null Date and the method returns null.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date start = null;
    Date end = null;
    try {
      start = sdf.parse(startRecordTime);
      end = sdf.parse(stopRecordTime);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    String res = null;
    if (end != null && start != null) {
      // Whole seconds between the two times, split into hours, minutes within the hour and seconds
      // within the minute; e.g. 10:00:00 to 11:02:05 is 3725 s, giving 1 h, 2 min, 5 s.
      long totalSeconds = (end.getTime() - start.getTime()) / 1000; //秒
      long sec = totalSeconds % 60;
      long min = totalSeconds / 60 % 60;
      long hour = totalSeconds / 3600;
    /* 转化成友好的格式 */
      String secStr = String.format(
          context.getResources()
              .getString(R.string.text_second),
          String.valueOf(sec));
      String minStr = String.format(
          context.getResources()
              .getString(R.string.text_minute),
          String.valueOf(min));
      String hourStr = String.format(
          context.getResources()
              .getString(R.string.text_hour),
          String.valueOf(hour));
      // Leading zero units are dropped but inner ones kept: 3725 s shows hour, minute and second,
      // 125 s shows only minute and second, 45 s shows seconds alone.
      if (hour > 0) {
        res = String.format("%s %s %s", hourStr, minStr, secStr);
      } else if (min > 0) {
        res = String.format("%s %s", minStr, secStr);
      } else {
        res = String.format("%s", secStr);
      }
    }
    return res;
  }

  /**
   * 得到格式化的时间,from 3600s to 1h 0m 0s
   *
   * @param context 活动上下文
   * @param second 输入的秒数
   * @return 格式化的时间
   */
  @SuppressWarnings("WeakerAccess") public static String getFriendlyTime(Context context,
      int second) {
    String res;
    // Same split as getBikingTime but from a second count; e.g. 125 gives hour 0, min 2, sec 5, so
    // only the minute and second parts are shown.
    int sec = second % 60;
    int min = second / 60 % 60;
    int hour = second / 3600;
    /* 转化成友好的格式 */
    String secStr = String.format(
        context.getResources()
            .getString(R.string.text_second),
        String.valueOf(sec));
    String minStr = String.format(
        context.getResources()
            .getString(R.string.text_minute),
        String.valueOf(min));
    String hourStr = String.format(
        context.getResources()
            .getString(R.string.text_hour),
        String.valueOf(hour));
    if (hour > 0) {
      res = String.format("%s %s %s", hourStr, minStr, secStr);
    } else if (min > 0) {
      res = String.format("%s %s", minStr, secStr);
    } else {
      res = String.format("%s", secStr);
    }
    return res;
  }

  /**
   * 得到格式化的距离（即超过1千米的距离，则以千米为单位，否则以米为单位）
   *
   * @param distance 输入的距离
   * @param context 活动上下文
   * @return 格式化的距离
   */
  public static String getFriendlyDistance(Context context, int distance) {
    // Cast to float before dividing so the fraction survives; integer division would turn 1234
    // into 1.
    float km = (float) distance / 1000;
    BigDecimal bd = new BigDecimal(km);
    // Half-up rounding to two decimals; e.g. 1234 m gives 1.234 km, shown as 1.23.
    bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
    float friendly = bd.floatValue();
    String resultTemp1 = String.format(
        context.getResources().getString(R.string.text_km),
        String.valueOf(friendly));
    String resultTemp2 = String.format(
        context.getResources().getString(R.string.text_metres),
        String.valueOf(distance));
    // Both strings are formatted, but kilometres are used only from 1000 m upward; 999 m stays in
    // metres.
    return km >= 1 ? resultTemp1 : resultTemp2;
  }

  /**
   * 计算骑行的卡路里
   *
   * @param currentDistance 当前骑行的距离，单位为米
   * @return 骑行卡路里，单位为千卡
   */
  public static float getCalorie(float currentDistance) {
    float km = currentDistance / 1000.0f;
    // Linear in distance at 60 × 0.6142 = 36.852 kcal per km; e.g. 2500 m gives 2.5 × 36.852 ≈
    // 92.13 kcal.
    return (float) (km * 60 * 0.6142);
  }

  /**
   * 返回当前的卡路里
   *
   * @param currentDistance 当前骑行的距离
   * @return 当前消耗的卡路里
   */
  public static String getCurrentCalorie(float currentDistance) {
    float currentCalorie = AppUtils.getCalorie(currentDistance);
    String s;
    // Below 1 kcal, which is under about 27.1 m of riding, the text is a plain 0 plus the unit.
    if (currentCalorie < 1.0f) {
      s = "0"
          + BaseApplication.getInstance()
          .getResources()
          .getString(R.string.text_tv_fragment_biking_calorie_unit);
    } else {
      // The pattern forces exactly two fraction digits, so 5.5 shows as 5.50; values reaching this
      // branch are at least 1, so an integer part is always printed.
      DecimalFormat decimalFormat = new DecimalFormat(".00");
      s = decimalFormat.format(currentCalorie)
          + BaseApplication.getInstance()
          .getResources()
          .getString(R.string.text_tv_fragment_biking_calorie_unit);
    }
    return s;
  }

  /**
   * 判断网络连接
   *
   * @param context 上下文
   * @return 是否联网
   */
  public static boolean isNetworkConnected(Context context) {
    // A null context, no active network or an unavailable active network all report false.
    if (context != null) {
      ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(
          Context.CONNECTIVITY_SERVICE);
      NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
      if (mNetworkInfo != null) {
        return mNetworkInfo.isAvailable();
      }
    }
    return false;
  }

  /**
   * 判断用户设备是否支持GooglePlay服务
   *
   * @param activity 活动上下文
   * @return 是否支持
   */
  public static boolean isGooglePlayServicesAvailable(Activity activity) {
    boolean isAvailable = false;
    int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
    if (status == ConnectionResult.SUCCESS) {
      isAvailable = true;
    } else {
      // Besides returning false, this shows the Play services error dialog on the given activity
      // with request code 0.
      GooglePlayServicesUtil.getErrorDialog(status, activity, 0).show();
    }
    return isAvailable;
  }

  /**
   * 获取当前系统时间，精确到毫秒
   *
   * @return 系统当前时间戳
   */
  public static String getTimeStamp() {
    // Milliseconds since the epoch as a decimal string, also written to the verbose log.
    long time = System.currentTimeMillis();
    Log.v("getTimeStamp", "=============>" + String.valueOf(time));
    return String.valueOf(time);
  }

  /**
   * 字符串MD5加密
   *
   * @param string 输入的字符串
   * @return 加密后的字符串
   */
  public static String doMD5(String string) {
    String s;
    if (TextUtils.isEmpty(string)) {
      // Null or empty input returns an empty string without hashing.
      s = "";
    } else {
      try {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Hashes the string's bytes in the platform default charset, so results match other
        // systems only when they encode the text the same way.
        byte[] bytes = md5.digest(string.getBytes());
        s = "";
        for (byte aByte : bytes) {
          // Masking with 0xFF turns the signed byte into 0 to 255 before hex conversion; single
          // digits get a leading zero (10 becomes 0a), so each of the 16 bytes adds two characters
          // and the result is 32 lowercase hex characters.
          String temp = Integer.toHexString(0XFF & aByte);
          if (temp.length() == 1) {
            temp = "0" + temp;
          }
          s = s + temp;
        }
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
        s = "";
      }
    }
    return s;
  }

  /**
   * 已知经纬度计算两点之间的直线距离
   *
   * @param a 位置A
   * @param b 位置B
   * @return 距离，单位为米
   */
  public static float getStraightDistance(LatLng a, LatLng b) {
    // The provider name only labels the Location objects; distanceTo gives the distance in metres
    // between the two coordinates on the WGS84 ellipsoid.
    Location locationA = new Location("gps");
    Location locationB = new Location("gps");
    locationA.setLatitude(a.latitude);
    locationA.setLongitude(a.longitude);
    locationB.setLatitude(b.latitude);
    locationB.setLongitude(b.longitude);
    return locationA.distanceTo(locationB);
  }

  /**
   * 使用直线距离计算骑行距离
   *
   * @param currentPosition 当前位置
   * @param lastPosition 前一位置
   * @return 骑行距离
   */
  public static float calculateBikingDistance(LatLng currentPosition, LatLng lastPosition) {
    // Equal to the straight-line distance between the two fixes; swapping the arguments does not
    // change the result.
    float moveDistance = AppUtils.getStraightDistance(currentPosition, lastPosition);
    return moveDistance;
  }

  public static void rotateArrow(ImageView arrow, boolean open) {
    // Pivot is the arrow's centre from its current size, so before layout, when the size is 0, it
    // rotates about its top-left corner.
    float pivotX = arrow.getWidth() / 2f;
    float pivotY = arrow.getHeight() / 2f;
    float fromDegrees = 0f;
    float toDegrees = 0f;
    // Closing turns 0 to 180 and opening 180 to 360, so each animation starts where the previous
    // one left the arrow, and 360 looks the same as the starting 0.
    if (open) {
      fromDegrees = 180f;
      toDegrees = 360f;
    } else {
      fromDegrees = 0f;
      toDegrees = 180f;
    }
    RotateAnimation animation =
        new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
    animation.setDuration(300);
    // Keeps the end angle after the animation ends; being a view animation, only the drawing
    // rotates, not the view's rotation property.
    animation.setFillAfter(true);
    arrow.startAnimation(animation);
  }

  /**
   * 通过绝对路径删除文件。
   *
   * @param filePath 文件所在的绝对路径。
   */
  public static void deleteTempPhotoFile(String filePath) {
    final File file = new File(filePath);
    // Only an existing regular file is deleted; a missing path or a directory is left alone.
    if (file.exists() && file.isFile()) {
      file.delete();
    }
  }

  /**
   * 回收ImageView所供应的Bitmap对象。
   *
   * @param imageView ImageView。
   */
  public static void releaseImageViewResource(ImageView imageView) {
    if (imageView == null) {
      return;
    }
    Drawable drawable = imageView.getDrawable();
    // Only bitmap-backed drawables are recycled, and an already recycled bitmap is skipped.
    if (drawable != null && drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      Bitmap bitmap = bitmapDrawable.getBitmap();
      if (bitmap != null && !bitmap.isRecycled()) {
        bitmap.recycle();
      }
    }
  }

  /**
   *  MultipartBody.Part is used to send also the file name
   */
  public static MultipartBody.Part getImagePartByUri(Uri uri) {
    String encodedPath = uri.getEncodedPath();
    // The URI's encoded path is percent-decoded and used as a file path, so only the path part
    // counts; scheme and authority are ignored.
    String path = Uri.decode(encodedPath);
    final File file = new File(path);

    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
    // Sends the file under the form field userico, with the file's own name as the part's
    // filename.
    return MultipartBody.Part.createFormData("userico", file.getName(), requestFile);
  }

  /**
   * Current time in whole seconds since the epoch.
   */
  public static long epochInSeconds() {
    // Integer division truncates toward the last whole second; e.g. 1999 ms gives 1.
    return System.currentTimeMillis() / 1000;
  }

  /**
   * Whether GPS or network location is switched on.
   */
  public static boolean isOpenGPS(Context context) {
    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // True when either the GPS or the network location provider is enabled, so network-only
    // location also counts.
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  public static String getCurrentTime() {
    // 24-hour hours and minutes, e.g. 09:05; the fixed locale keeps the digits in the same form
    // whatever the device language.
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String currentTime = formatter.format(curDate);
    return currentTime;
  }

  /**
   * 获取包的信息
   *
   * @return return a Package Object
   */
  public static PackageInfo getPackageInfo(Context context) {
    PackageInfo pi = null;

    try {
      PackageManager pm = context.getPackageManager();
      // Returns null when the lookup throws, since pi is still unset at that point.
      pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

      return pi;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return pi;
  }

  /**
   * get the current language
   */
  public static String getLocalLanguage() {
    String language;

    /*
    * HK and TW both use hk.
    * */
    if ("HK".equals(Locale.getDefault().getCountry())
        || "TW".equals(Locale.getDefault().getCountry())) {
      language = "hk";
    } else if ("zh".equals(Locale.getDefault().getLanguage())) {
      language = "cn";
    } else if ("en".equals(Locale.getDefault().getLanguage())) {
      language = "en";
    } else {
      language = "en";
    }
    return language;
  }

  /**
   * vibrate for milliseconds.
   */
  public static void vibrate(Activity activity, long milliseconds) {
    Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
    // Vibrates once for the given duration through the system vibrator service.
    vib.vibrate(milliseconds);
  }

  /**
   * check is the App alive
   */
  public static boolean isAppAlive(Context context, String packageName) {
    ActivityManager activityManager =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

    List<ActivityManager.RunningAppProcessInfo> processInfos =
        activityManager.getRunningAppProcesses();

    for (int i = 0; i < processInfos.size(); i++) {
      // Compares process names exactly with the package name, so only the process named after the
      // package counts, not extra processes whose name adds a colon suffix.
      if (processInfos.get(i).processName.equals(packageName)) {

        Log.i("NotificationLaunch",
            String.format("the %s is running, isAppAlive return true", packageName));

        return true;
      }
    }

    Log.i("NotificationLaunch",
        String.format("the %s is not running, isAppAlive return false", packageName));

    return false;
  }

  /**
   * Compares two version strings. Use this instead of String.compareTo()
   * for a non-lexicographical comparison that works for version strings. e.g. "1.10".compareTo("1.6").
   *
   * @param str1 a string of ordinal numbers separated by decimal points.
   * @param str2 a string of ordinal numbers separated by decimal points.
   * @return The result is a negative integer if str1 is _numerically_ less than str2.
   * The result is a positive integer if str1 is _numerically_ greater than str2.
   * The result is zero if the strings are _numerically_ equal.
   */
  public static int versionCompare(String str1, String str2) {
    int res = 0;

    // If either string is null the result stays 0, the same as for equal versions.
    if (null != str1 && null != str2) {

      String[] vals1 = str1.split("\\.");
      String[] vals2 = str2.split("\\.");

      int i = 0;
      // set index to first non-equal ordinal or length of shortest version string
      while (i < vals1.length && i < vals2.length && vals1[i].equals(vals2[i])) {
        i++;
      }

      // compare first non-equal ordinal number
      if (i < vals1.length && i < vals2.length) {
        // Parts are compared as integers, so 2.10 against 2.9 stops at index 1 and gives the sign
        // of 10 compared with 9, which is 1; a non-numeric part reaching this line makes
        // Integer.valueOf throw NumberFormatException.
        int diff = Integer.valueOf(vals1[i]).compareTo(Integer.valueOf(vals2[i]));
        res = Integer.signum(diff);
      } else {
        // the strings are equal or one string is a substring of the other
        // e.g. "1.2.3" = "1.2.3" or "1.2.3" < "1.2.3.4"
        res = Integer.signum(vals1.length - vals2.length);
      }
    }

    return res;
  }
}
