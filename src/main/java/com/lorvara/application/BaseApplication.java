/*
 * Sets up the app process at start: it applies the saved language, lets Hilt run, then starts
 * logging, analytics, the TLS parameters, the BLE manager and login-based analytics. A static
 * reference to the instance gives other code a global context. The static locale fields are
 * written twice during startup, first by updateLanguage and then from LocaleHelper, so the second
 * values win.
 */
package com.lorvara.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.clj.fastble.BleManager;
import com.lorvara.bike.R;
import com.lorvara.bike.core.utils.telemetry.ReturnFunnel;
import com.lorvara.bike.service.BluetoothLeService;
import com.lorvara.bike.utils.HttpsUtils;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.LocaleHelper;
import com.lorvara.utils.MatomoTracker;
import com.lorvara.utils.SharedPrefsUtils;
import com.lorvara.utils.TimberTree;
import com.lorvara.utils.UserUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import dagger.hilt.android.HiltAndroidApp;

import java.io.InputStream;
import java.util.Locale;

import okhttp3.Interceptor;

import org.matomo.sdk.Tracker;

import timber.log.Timber;

@HiltAndroidApp(Application.class)
public class BaseApplication extends Hilt_BaseApplication {
    /**
     * Assigned only in onCreate, so getInstance returns null before then.
     */
    private static BaseApplication baseApplication;
    public static HttpsUtils.SSLParams sslParams;
    private BluetoothLeService bluetoothLeService;
    public static String initialLocale;
    public static String initialLocaleRegion;
    
    // Analytics
    private Tracker matomoTracker;

    /**
     * updateLanguage runs before super.onCreate so that the locale is in the configuration before
     * Hilt injection and anything that reads resources.
     */
    @Override
    public void onCreate() {
        // update language 
        updateLanguage(this);

        super.onCreate();

        Timber.plant(new TimberTree());

        // Locale, Firebase, messaging and the funnel start only in the main process; every other
        // step below runs in each process.
        if (AppInitializers.isMainProcess(this)) {
            AppInitializers.initializeLocale(this);
            AppInitializers.initializeFirebase(this);
            AppInitializers.initializeMessaging(this);
            ReturnFunnel.init(this);
        }

        Logger.addLogAdapter(new AndroidLogAdapter(
                PrettyFormatStrategy.newBuilder()
                        .showThreadInfo(false)
                        .methodCount(2)
                        .methodOffset(5)
                        .tag("LOCO_LOGGER")
                        .build()) {
            // Returning false for every priority means this adapter prints nothing.
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        // Matomo Analytics
        AnalyticsUtils.init(this);
        matomoTracker = MatomoTracker.getTracker(this);
        // From here on, getContext and getInstance stop returning or throwing on null.
        baseApplication = this;

        sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{getResources().openRawResource(R.raw.locolla)}, null, null); // the file name MUST same as the file you added
        // This overwrites the locale values that updateLanguage set at the top of onCreate.
        initialLocale = LocaleHelper.getPersistedLocale(this);
        initialLocaleRegion = LocaleHelper.getPersistedRegion(this);
        // init ble manager
        BleManager.getInstance() .init(this);
        // Check Login
        if (UserUtils.isLogin()) {
            AnalyticsUtils.getInstance(this).setUserId(UserUtils.getUserId());
            Timber.v("Logged In");
        } else {
            UserUtils.clearHeaderInfo();
            Timber.v("Not Logged In");
        }

        // track user download app
        AnalyticsUtils.getInstance(this).trackDownload();
        // Placed last, so readiness is reported only after every step above has finished without
        // an exception.
        PushProcessReadiness.markApplicationInitialized();
    }

    /**
     * This throws a NullPointerException if it is called before onCreate has set baseApplication.
     */
    public static Context getContext() {
        return baseApplication.getApplicationContext();
    }

    public static BaseApplication getInstance(){
        return baseApplication;
    }

    public Interceptor getFlipperOkhttpInterceptor(){
        return null;
    }

    /**
     * Returns null until some caller has passed a service to setBluetoothLeService.
     */
    public BluetoothLeService getBluetoothLeService() {
        return bluetoothLeService;
    }

    public void setBluetoothLeService(BluetoothLeService bluetoothLeService) {
        this.bluetoothLeService = bluetoothLeService;
    }

    public static void updateLanguage(Context ctx) {
        // Passes "zh" and "HK" as the fallbacks when no language or country has been saved.
        String lang = SharedPrefsUtils.getString(ctx, "com.lorvara.sharePrefs.locale.language", "zh");
        String country = SharedPrefsUtils.getString(ctx, "com.lorvara.sharePrefs.locale.country", "HK");
        updateLanguage(ctx, lang, country);
    }

    public static void updateLanguage(Context ctx, String language, String region) {
        Configuration cfg = ctx.getResources().getConfiguration();
        Locale locale;

        // The locale is chosen by what is given. For example, ("en", "US") gives en_US, ("en", "")
        // gives en, and an empty language falls back to the device default even if a region is
        // set.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(region))
            locale = new Locale(language, region);
        else if (!TextUtils.isEmpty(language))
            locale = new Locale(language);
        else
            locale = Locale.getDefault();

        // The raw arguments are stored even when they are empty, not the locale that was chosen.
        initialLocale = language;
        initialLocaleRegion = region;
        cfg.setLocale(locale);
        cfg.setLayoutDirection(locale);

        ctx.createConfigurationContext(cfg);
    }


}
