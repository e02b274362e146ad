/*
 * Static helpers that read and write typed values in the SharedPreferences returned by
 * PrefsUtils.getSharedPreferences, plus lists and objects stored as Gson JSON strings. Each call
 * fetches that instance again from the given Context, so this object holds no state of its own.
 * Getters check contains first and return the caller's default when the key is absent; the shorter
 * overloads pass 0, 0f, 0L, false or null as that default. Writers queue their change with
 * apply(). A value written by putList or putObject must be read back with getList or getObject
 * using the matching element or object class.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorvara.utils.PrefsUtils

/**
 * SharedPreferences 工具類
 */
object SharedPrefsUtils {

    // 判斷是否包含某個key
    @JvmStatic
    fun contains(context: Context, key: String): Boolean {
        val preferences = PrefsUtils.getSharedPreferences(context)
        // This is true whatever type the stored value has, so a later typed getter can still fail
        // on the same key.
        return preferences.contains(key)
    }

    // 獲取所有的鍵值對
    @JvmStatic
    fun getAll(context: Context): Map<String, *> {
        val preferences = PrefsUtils.getSharedPreferences(context)
        // Values keep their stored types, so entries written by putList or putObject appear here
        // as plain JSON Strings.
        return preferences.all
    }

    // ================== Boolean ==================

    @JvmStatic
    fun getBoolean(context: Context, key: String): Boolean {
        return getBoolean(context, key, false)
    }

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        val preferences = PrefsUtils.getSharedPreferences(context)
        // The default is returned only when the key is absent; if the key holds a value of another
        // type, the platform getter throws ClassCastException instead of falling back.
        return if (preferences.contains(key)) {
            preferences.getBoolean(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        editor.putBoolean(key, value)
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value, but no success or failure is reported.
        editor.apply()
    }

    // ================== Float ==================

    @JvmStatic
    fun getFloat(context: Context, key: String): Float {
        return getFloat(context, key, 0f)
    }

    @JvmStatic
    fun getFloat(context: Context, key: String, defaultValue: Float): Float {
        val preferences = PrefsUtils.getSharedPreferences(context)
        return if (preferences.contains(key)) {
            preferences.getFloat(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putFloat(context: Context, key: String, value: Float) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    // ================== Int ==================

    @JvmStatic
    fun getInt(context: Context, key: String): Int {
        return getInt(context, key, 0)
    }

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int): Int {
        val preferences = PrefsUtils.getSharedPreferences(context)
        return if (preferences.contains(key)) {
            preferences.getInt(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putInt(context: Context, key: String, value: Int) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    // ================== Long ==================

    @JvmStatic
    fun getLong(context: Context, key: String): Long {
        return getLong(context, key, 0L)
    }

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long): Long {
        val preferences = PrefsUtils.getSharedPreferences(context)
        return if (preferences.contains(key)) {
            preferences.getLong(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    // ================== List (JSON store) ==================

    /**
     * 獲取List
     * @param cls member list class
     */
    @JvmStatic
    fun <T> getList(context: Context, key: String, cls: Class<T>): List<T>? {
        return getList(context, key, cls, null)
    }

    @JvmStatic
    fun <T> getList(context: Context, key: String, cls: Class<T>, defaultValue: List<T>?): List<T>? {
        val preferences = PrefsUtils.getSharedPreferences(context)

        // An absent key or an empty stored string returns defaultValue, which is null through the
        // three-argument overload.
        if (!preferences.contains(key)) return defaultValue

        val jsonString = preferences.getString(key, "")
        if (jsonString.isNullOrEmpty()) return defaultValue

        val gson = Gson()
        // Builds the runtime type List<cls> so Gson turns each element into cls; with a raw List
        // type the elements would come back as generic maps.
        val listType = TypeToken.getParameterized(List::class.java, cls).type

        // Any parse failure, such as a value saved by putString that is not a JSON array, returns
        // defaultValue instead of throwing.
        return try {
            gson.fromJson<List<T>>(jsonString, listType)
        } catch (e: Exception) {
            defaultValue
        }
    }

    /** 保存List */
    @JvmStatic
    fun <T> putList(context: Context, key: String, list: List<T>) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        val gson = Gson()
        // The list becomes a JSON array string that overwrites any value under key, whatever type
        // it had before.
        val jsonString = gson.toJson(list)
        editor.putString(key, jsonString)
        editor.apply()
    }

    // ================== Object (JSON store) ==================

    /**
     * 獲取object
     * @return 一個對象
     */
    @JvmStatic
    fun <T> getObject(context: Context, key: String, cls: Class<T>): T? {
        val preferences = PrefsUtils.getSharedPreferences(context)

        // Unlike getList, a present but empty string still goes to Gson, which returns null for
        // empty input, so the result is null either way.
        if (!preferences.contains(key)) return null

        val jsonString = preferences.getString(key, "")
        val gson = Gson()

        return try {
            // Malformed JSON or JSON that does not fit cls falls into the catch and yields null,
            // so callers cannot tell a missing key from a bad stored value.
            gson.fromJson(jsonString, cls)
        } catch (e: Exception) {
            null
        }
    }

    /** 保存object */
    @JvmStatic
    fun <T> putObject(context: Context, key: String, obj: T) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        val gson = Gson()
        // A null obj is serialized as the JSON text null, which getObject later reads back as
        // null.
        val jsonString = gson.toJson(obj)
        editor.putString(key, jsonString)
        editor.apply()
    }

    // ================== String ==================

    @JvmStatic
    fun getString(context: Context, key: String): String? {
        return getString(context, key, null)
    }

    @JvmStatic
    fun getString(context: Context, key: String, defaultValue: String?): String? {
        val preferences = PrefsUtils.getSharedPreferences(context)
        // When the key exists, the stored String is returned as is, even if it is empty.
        return if (preferences.contains(key)) {
            preferences.getString(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putString(context: Context, key: String, value: String) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        editor.putString(key, value)
        editor.apply()
    }

    // ================== Set<String> ==================

    @JvmStatic
    fun getStringSet(context: Context, key: String): Set<String>? {
        return getStringSet(context, key, null)
    }

    @JvmStatic
    fun getStringSet(context: Context, key: String, defaultValue: Set<String>?): Set<String>? {
        val preferences = PrefsUtils.getSharedPreferences(context)
        return if (preferences.contains(key)) {
            preferences.getStringSet(key, defaultValue)
        } else {
            defaultValue
        }
    }

    @JvmStatic
    fun putStringSet(context: Context, key: String, value: Set<String>) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        // The given set replaces any set already under key as a whole; nothing is merged.
        editor.putStringSet(key, value)
        editor.apply()
    }

    // ================== 刪除 ==================

    /** 刪除指定key的值 */
    @JvmStatic
    fun remove(context: Context, key: String) {
        val preferences = PrefsUtils.getSharedPreferences(context)
        val editor = preferences.edit()
        // An absent key is skipped, but apply() still runs on the empty edit.
        if (preferences.contains(key)) {
            editor.remove(key)
        }
        editor.apply()
    }

    /** 清空所有 */
    @JvmStatic
    fun clear(context: Context) {
        val editor = PrefsUtils.getSharedPreferences(context).edit()
        // Removes every key in this preferences instance, including JSON entries and values
        // written by other code that uses the same instance.
        editor.clear()
        editor.apply()
    }
}
