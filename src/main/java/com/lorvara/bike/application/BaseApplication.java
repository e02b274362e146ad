/*
 * Initializes process-wide state when the app starts. onCreate stores the instance in a static
 * field, builds shared SSL parameters from a bundled raw certificate, sets up logging and JPush,
 * and writes guest identity values to preferences unless the stored login flag is 1. getContext
 * and getInstance only read that static field, so they return nothing useful before onCreate has
 * run, and getContext throws a NullPointerException then.
 */
package com.lorvara.bike.application;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lorvara.bike.R;
import com.lorvara.bike.utils.HttpsUtils;
import com.lorvara.utils.SharedPrefsUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.InputStream;

public class BaseApplication extends Application {

    /**
     * Set once in onCreate; every static accessor depends on it.
     */
    private static BaseApplication baseApplication;
    /**
     * Built in onCreate from the bundled certificate and shared with code that creates HTTPS
     * connections.
     */
    public static HttpsUtils.SSLParams sslParams;

    @Override
    public void onCreate() {

        super.onCreate();

        baseApplication = this;

        //SSL
        InputStream certificate = getResources().openRawResource(R.raw.locolla);
        // The certificate stream is the only entry in the array passed to HttpsUtils.
        sslParams = HttpsUtils.getSslSocketFactory(new InputStream[]{certificate}, null, null);

        //logger
        Logger.addLogAdapter(new AndroidLogAdapter());
        JPushInterface.setDebugMode(false); 	//设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush


        // Only a stored value of exactly 1 counts as logged in; any other value makes every launch
        // overwrite owner_id, user_id and user_token with the guest values below.
        if (1 == SharedPrefsUtils.getInt(getApplicationContext(), "user_is_login")) {
            Log.v("BaseApplication", "===================>已登录");
        } else {
            SharedPrefsUtils.putString(getApplicationContext(), "owner_id", "1100");
            SharedPrefsUtils.putString(getApplicationContext(), "user_id", "0");
            SharedPrefsUtils.putString(getApplicationContext(), "user_token", "YOUR_GUEST_USER_TOKEN");
            Log.v("BaseApplication", "===================>未登录");
        }

    }

    public static Context getContext() {
        return baseApplication.getApplicationContext();
    }

    public static BaseApplication getInstance() {
        return baseApplication;
    }

}
