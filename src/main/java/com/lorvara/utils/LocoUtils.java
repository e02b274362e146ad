/*
 * Application-wide static helpers. The largest group maps server config onto shared-preference
 * keys: saveInitConfig and saveAppConfig write the parts of an InitConfig, and each getter reads
 * one key back, with a default or typed deserialization. getRequestHeader builds signed request
 * headers from the stored user identity and the resource locale. The other helpers cover display
 * metrics, toasts, up navigation, indexed iteration and opening the user-guide PDF. Most of them
 * take the application context from BaseApplication.
 */
package com.lorvara.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lorvara.application.BaseApplication;
import com.lorvara.bike.core.model.config.ActionMsgViewConfig;
import com.lorvara.base.model.AppConfig;
import com.lorvara.base.model.InitConfig;
import com.lorvara.bike.core.model.config.NameActionViewConfig;
import com.lorvara.bike.core.model.config.NameDataViewConfig;
import com.lorvara.base.model.TradeInfo;
import com.lorvara.bike.R;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.utils.AppUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

public class LocoUtils {
    /**
     * Null, empty and whitespace-only strings are all treated as empty; for example, "  " is empty
     * but " a " is not.
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        return str.trim().length() == 0;
    }

    public static Map<String, String> getRequestHeader() {
        Map<String, String> headers = new HashMap<>();
        String userId = UserUtils.getUserId();
        String userToken = UserUtils.getUserToken();
        String ownerId = UserUtils.getOwnerId();
        String timestamp = AppUtils.getTimeStamp();
        // The signed text joins the four values as key=value pairs separated by "|", for example
        // user_id=u|timestamp=t|token=k|owner_id=o. Changing the order or a separator changes
        // every signature.
        StringBuilder sb = new StringBuilder();
        sb.append("user_id=").append(userId)
                .append("|").append("timestamp=").append(timestamp)
                .append("|").append("token=").append(userToken)
                .append("|").append("owner_id=").append(ownerId);
        // The token is never sent as a header; it reaches the request only inside this digest. The
        // timestamp that is sent is the same one that was signed.
        String signature = AppUtils.doMD5(sb.toString());
        headers.put("Accept-Language", LocoUtils.getAcceptLanguageHeader());
        headers.put("device", "android");
        headers.put("ownerid", ownerId);
        headers.put("userid", userId);
        headers.put("timestamp", timestamp);
        headers.put("sign", signature);
        return headers;
    }

    public static Context getApplicationContext() {
        return BaseApplication.getContext();
    }

    public static Resources getContentResources() {
        return BaseApplication.getInstance().getResources();
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    public static String getAcceptLanguageHeader() {
        return getAcceptLanguageHeader(false);
    }

    public static String getAcceptLanguageHeader(boolean shouldAppendScript) {
        // Reads the locale from the application's resource configuration rather than from the
        // stored preferences.
        Locale locale = getContentResources().getConfiguration().locale;
        String acceptLanguage = locale.getLanguage();
        // For example, en with country US gives "en-US", and a locale with no country gives just
        // "en".
        acceptLanguage = TextUtils.isEmpty(locale.getCountry()) ? acceptLanguage : String.format("%s-%s", acceptLanguage, locale.getCountry());
        // When the flag is set, the script is appended after the country, for example zh-TW-Hant.
        // The default overload leaves the script off.
        if(shouldAppendScript && !TextUtils.isEmpty(locale.getScript())){
            acceptLanguage = String.format("%s-%s", acceptLanguage, locale.getScript());
        }

        return acceptLanguage;
    }

    public static void showLongToast(String text) {
        showLongToast(BaseApplication.getContext(), text);
    }

    public static void showLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String text) {
        showShortToast(BaseApplication.getContext(), text);
    }

    public static void showShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        showToast(BaseApplication.getContext(), text);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void saveInitConfig(InitConfig initConfig) {
        // The index view, tabs, announcements and SMS flag are written on every call. The
        // AppConfig keys are written only when configs is non-null; otherwise their previous
        // values remain.
        AppConfig initConfigs = initConfig.getConfigs();
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configIndex", initConfig.getIndexView());
        SharedPrefsUtils.putList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configTabs", initConfig.getTabs());
        SharedPrefsUtils.putList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.announcement", initConfig.getAnnouncementList());
        SharedPrefsUtils.putBoolean(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.smsLogin", initConfig.isUseSmsLogin());
        if (initConfigs != null) {
            saveAppConfig(initConfigs);
        }
    }

    public static void saveAppConfig(AppConfig appConfig) {
        // Each key must match the one its getter below reads. The user key is written here but is
        // not read anywhere in this class.
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configScanButton", appConfig.getScanButtonConfig());
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.lastUserMessageAt", appConfig.getLastUserMessageAt());
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.tradeInfo", appConfig.getTradeInfo());
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.user", appConfig.getUser());
        SharedPrefsUtils.putList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configNotifications", appConfig.getNotificationsConfig());
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.rideStatus", appConfig.getRideStatus());
    }

    public static TradeInfo getTradeInfo() {
        return SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.tradeInfo", TradeInfo.class);
    }

    public static void setTradeInfo(TradeInfo tradeInfo) {
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.tradeInfo", tradeInfo);
    }

    public static List<JsonObject> getAnnouncementList() {
        // Parses "[]" into an empty list, which is returned when nothing is stored under the key.
        List<JsonObject> announcementList = new Gson().fromJson("[]", new TypeToken<List<JsonObject>>() {
        }.getType());
        return SharedPrefsUtils.getList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.announcement", JsonObject.class, announcementList);
    }

    public static void setAnnouncementList(List<JsonObject> announcementList) {
        SharedPrefsUtils.putList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.announcement", announcementList);
    }

    public static AllowedFeaturesBean getAllowedFeatures() {
        // Returns null when no trade info is stored.
        TradeInfo info = LocoUtils.getTradeInfo();
        return info != null ? info.getAllowedFeatures() : null;
    }

    public static List<NameActionViewConfig> getTabsConfig() {
        // The default tabs come from a bundled raw JSON resource and are used when no tabs are
        // stored. The resource is read and parsed on every call.
        String mainTabDefaultActiveValue = ResourceUtils.getJsonString(LocoUtils.getApplicationContext(), R.raw.main_tab_default_active_value);
        List<NameActionViewConfig> defaultTabs = new Gson().fromJson(mainTabDefaultActiveValue, new TypeToken<List<NameActionViewConfig>>() {
        }.getType());

        return SharedPrefsUtils.getList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configTabs", NameActionViewConfig.class, defaultTabs);
    }

    public static List<ActionMsgViewConfig> getNotificationsConfig() {
        return SharedPrefsUtils.getList(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configNotifications", ActionMsgViewConfig.class);
    }

    public static String getRideStatusConfig() {
        return SharedPrefsUtils.getString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.rideStatus");
    }

    public static ActionMsgViewConfig getScanButtonConfig() {
        return SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configScanButton", ActionMsgViewConfig.class);
    }

    public static Date getLastUserMessageAt() {
        return SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.lastUserMessageAt", Date.class);
    }

    public static NameDataViewConfig getIndexViewConfig() {
        return SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.configIndex", NameDataViewConfig.class);
    }

    public static boolean isSmsLogin() {
        return SharedPrefsUtils.getBoolean(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.smsLogin", false);
    }

    public static void backToParentActivity(Activity activity) {
        // When moving up would leave the app's task, a fresh back stack is built that includes the
        // parent chain. Otherwise the existing parent is brought forward. Both paths rely on the
        // activity declaring a parent.
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
            TaskStackBuilder.create(activity)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        } else {
            NavUtils.navigateUpTo(activity, upIntent);
        }
    }

    // Wraps the consumer so that each call also receives a running index starting at 0
    public static <T> Consumer<T> withCounter(BiConsumer<T, Integer> consumer) {
        // The counter belongs to the returned consumer, so reusing that consumer for a second pass
        // continues counting instead of restarting at 0.
        AtomicInteger counter = new AtomicInteger(0);
        return element -> consumer.accept(element, counter.getAndIncrement());
    }

    public static void openUserGuidePdf(Context context) {
        String userGuidePdfLink = "https://asset.app.example/downloads/pdf/app_user_guide.pdf";
        // Reads the language key that LocaleHelper writes. Only "en" switches to the English
        // guide; every other language gets the default link.
        String lang = SharedPrefsUtils.getString(context, "com.lorvara.sharePrefs.locale.language", "zh");
        if (lang.equals("en")) {
            userGuidePdfLink = "https://asset.app.example/downloads/pdf/app_user_guide_en.pdf";
        }

        Uri path = Uri.parse(userGuidePdfLink);
        try {
            PackageManager pm = context.getPackageManager();
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            // viewIntent only checks by MIME type whether a PDF handler is installed; openInIntent
            // is the intent that is actually started.
            Intent openInIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setType("application/pdf");

            // Open with a PDF viewer if one is installed, otherwise let the system pick a handler for the URL
            if (!pm.queryIntentActivities(viewIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
                openInIntent.setDataAndType(path, "application/pdf");
                // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the viewer.
                // It is set only in this branch.
                openInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                openInIntent.setData(path);
            }
            context.startActivity(openInIntent);
        } catch (Exception ignored) {
            // Any failure, including no installed app that can handle the link, ends in a long
            // toast instead of propagating.
            LocoUtils.showLongToast(context, context.getString(com.lorvara.assets.R.string.text_toast_error_cannot_open_pdf));
        }
    }
}
