package com.cyvivan.sdk.log;

import android.content.Context;
import android.util.Log;

/**
 * A log session: lines go to logcat under the tag, each with the session's prefix.
 */
public class Logger {
    private static final String TAG = "XiaoanBle";

    private final String prefix;

    private Logger(String prefix) {
        this.prefix = prefix != null ? prefix : "";
    }

    /** key is unused; prefix starts each line. name is the session's label. */
    public static Logger newSession(Context context, String key, String name, String prefix) {
        return new Logger(prefix);
    }

    public void d(String message) {
        Log.d(TAG, prefix + message);
    }

    public void w(String message) {
        Log.w(TAG, prefix + message);
    }
}
