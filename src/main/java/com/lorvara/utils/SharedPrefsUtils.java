package com.lorvara.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPrefsUtils {

    /**
     * Determines if the specified key is present in the SharedPreferences
     *
     * @param context
     * @param key
     * @return True if the key is present, false otherwise
     */
    public static boolean contains(Context context, String key) {
        boolean contains = false;
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences) {
            contains = sharedPreferences.contains(key);
        }
        return contains;
    }

    /**
     * Returns all values form the SharedPreferences.
     *
     * @param context
     * @return All values form the SharedPreferences
     */
    public static Map<String, ?> getAll(Context context) {
        Map<String, ?> empty = new HashMap<>();
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences) {
            return sharedPreferences.getAll();
        }
        return empty;
    }

    /**
     * Retrieves a boolean value from the SharedPreferences that contains the key
     *
     * @param context
     * @param key
     * @return Boolean retrieved, false otherwise
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * Retrieves a boolean value from the SharedPreferences that contains the key,
     * or else returns then defaultValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return Boolean retrieved or the defValue
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getBoolean(key, defValue);
        }
        return defValue;
    }

    /**
     * Store a boolean in the SharedPreferences
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Retrieves a float from the SharedPreferences.
     *
     * @param context
     * @param key
     * @return Float retrieved, 0.0f otherwise
     */
    public static float getFloat(Context context, String key) {
        return getFloat(context, key, 0.0f);
    }

    /**
     * Retrieves a float from the SharedPreferences that contains the key,
     * or else return then defValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return Float retrieved or the defValue
     */
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getFloat(key, defValue);
        }
        return defValue;
    }

    /**
     * Store a float in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    /**
     * Retrieves an integer from the SharedPreferences
     *
     * @param context
     * @param key
     * @return Int retrieved, 0 otherwise
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    /**
     * Retrieves an integer from the SharedPreferences that contains the key,
     * or else return then defValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return Int retrieved or the defValue
     */
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Store an integer in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Retrieves a Long from the SharedPreferences.
     *
     * @param context
     * @param key
     * @return Long retrieved, 0 otherwise
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    /**
     * Retrieves a Long from the SharedPreferences that contains the key,
     * or else return then defValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return Long retrieved or the defValue
     */
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getLong(key, defValue);
        }
        return defValue;
    }

    /**
     * Store a Long in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static <T> List<T> getList(Context context, String key, Class<T> clazz) {
        return getList(context, key, clazz, null);
    }

    public static <T> List<T> getList(Context context, String key, Class<T> clazz, List<T> defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            String jsonList = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(jsonList)) {
                Gson gson = new Gson();
                Type type = TypeToken.getParameterized(List.class, clazz).getType();
                List<T> list = gson.fromJson(jsonList, type);
                return list;
            }
        }
        return defValue;
    }

    /**
     * Store an object List in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param valueList  Value to be stored.
     */
    public static <T> void putList(Context context, String key, List<T> valueList) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json = gson.toJson(valueList);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Returns object with preference set with key specified by 'key',
     * or null if there is no preference set with that key.
     *
     * @param context
     * @param key specify the key of preference
     * @param clazz specify the class of value
     * @param <T> type of return object
     * @return
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        T defValue = clazz.cast(null);
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            String json = sharedPreferences.getString(key, "");
            Gson gson = new Gson();
            try {
                return gson.fromJson(json, clazz);
            } catch (Exception ex) {
                return defValue;
            }
        }
        return defValue;
    }

    /**
     * Store an object in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static <T> void putObject(Context context, String key, T value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        Gson gson = new Gson();
        String json = gson.toJson(value);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Retrieves a String from the SharedPreferences.
     *
     * @param context
     * @param key
     * @return String retrieved, null otherwise
     */
    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * Retrieves a String from the SharedPreferences that contains the key,
     * or else return then defValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return String retrieved or the defValue
     */
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getString(key, defValue);
        }
        return defValue;
    }

    /**
     * Store a String in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Retrieves a StringSet from the SharedPreferences.
     *
     * @param context
     * @param key
     * @return StringSet retrieved, null otherwise
     */
    public static Set<String> getStringSet(Context context, String key) {
        return getStringSet(context, key, null);
    }

    /**
     * Retrieves a StringSet from the SharedPreferences that contains the key,
     * or else return then defValue.
     *
     * @param context
     * @param key
     * @param defValue Default value if needed
     * @return StringSet retrieved or the defValue
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> defValue) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        if (null != sharedPreferences && sharedPreferences.contains(key)) {
            return sharedPreferences.getStringSet(key, defValue);
        }
        return defValue;
    }

    /**
     * Store a StringSet in the SharedPreferences.
     *
     * @param context
     * @param key
     * @param value   Value to be stored.
     */
    public static void putStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.putStringSet(key, value);
        editor.apply();
    }

    /**
     * Removes a value stored at the specified key, if it exists.
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = PrefsUtils.getSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences.contains(key)) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Clears the SharedPreferences value.
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = PrefsUtils.getSharedPreferences(context).edit();
        editor.clear();
        editor.apply();
    }

}
