/*
 * Keeps a queue of pending announcements as one JSON array string in SharedPreferences and hands
 * out its first entry. Each loadHead call reads and parses the whole array again, then caches the
 * list in memory. removeLoadedHead works on that cached list rather than on a fresh read, so
 * loadHead has to run first. The value it writes back is built from the queue as it stood at the
 * last loadHead. The language and country lookups are separate, independent reads of their own
 * keys, with the defaults "zh" and "HK".
 */
package com.lorvara.bike.feature.hk.announcement.screen.announcement.data

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.lorvara.bike.core.model.announcement.AnnouncementModel

import java.lang.reflect.Type

import javax.inject.Inject

import timber.log.Timber

/**
 * 永久公告队列的本地数据源
 *
 * 待阅读的公告以 JSON 数组形式存在 SharedPreferences 中，
 * 单条可解析为 [AnnouncementModel]，数组首项就是当前要展示的"队首"。
 *
 * 这里把以下两件事收口：
 *  1. 队列的读取 + 队首消费（accept 成功后调用 [removeLoadedHead]）
 *  2. 用户语言/国家偏好，给 Repository 选 accept_message 文案
 *
 * 与 Repository 的关系：本类不含业务判定，只暴露原始数据。
 */
class HkAnnouncementLocalDataSource @Inject constructor(
    private val sharedPreferences: SharedPreferences
) {

    private val gson = Gson()

    /**
     * 由 [loadHead] 读入、[removeLoadedHead] 消费的队列缓存。
     */
    private var loadedQueue: List<JsonObject> = emptyList()

    /**
     * 读取缓存队列并解析首项为 [AnnouncementModel]。
     *
     * 读到的队列总会缓存到 [loadedQueue]；
     * 队列为空或首项无法解析 → 返回 null（和"没有公告"等价）。
     */
    fun loadHead(): AnnouncementModel? {
        // The cache is replaced on every call, so a later removeLoadedHead acts on this read even
        // when the head turns out to be null.
        loadedQueue = readQueue()
        // An empty or unreadable queue returns null here, before any model parsing.
        val raw = loadedQueue.firstOrNull() ?: return null
        return try {
            gson.fromJson(raw, AnnouncementModel::class.java)
        } catch (e: JsonParseException) {
            // An unreadable head is reported as "no announcement", but it stays first in the
            // cache, so a removeLoadedHead call would still drop it.
            Timber.tag(TAG).w(e, "Announcement head is not readable")
            null
        }
    }

    /**
     * 从内存中的缓存队列移除队首并写回 SharedPreferences。
     * 若缓存队列为空（[loadHead] 未被调用），直接返回、不写盘。
     */
    fun removeLoadedHead() {
        if (loadedQueue.isEmpty()) return
        // For a cached queue [a, b, c], the head is dropped and [b, c] is written. Removing the
        // last entry writes "[]" rather than deleting the key.
        loadedQueue = loadedQueue.drop(1)
        sharedPreferences.edit()
            .putString("com.lorvara.sharePrefs.announcement", gson.toJson(loadedQueue))
            .apply()
    }

    /** 用户当前选择的语言码；用于给 Repository 选 accept_message 文案。 */
    fun selectedLanguage(): String = sharedPreferences.getString(
        "com.lorvara.sharePrefs.locale.language",
        DEFAULT_LANGUAGE
    ) ?: DEFAULT_LANGUAGE

    /** 用户当前选择的国家码（仅 language == "zh" 时参与 zh-CN 分支判断）。 */
    fun selectedCountry(): String = sharedPreferences.getString(
        "com.lorvara.sharePrefs.locale.country",
        DEFAULT_COUNTRY
    ) ?: DEFAULT_COUNTRY

    // region ===== Internal =====

    private fun readQueue(): List<JsonObject> {
        val raw = sharedPreferences.getString("com.lorvara.sharePrefs.announcement", null)
        // A missing key and an empty string both mean an empty queue, and no parse is attempted.
        if (raw.isNullOrEmpty()) return emptyList()
        return try {
            val type: Type = TypeToken.getParameterized(
                MutableList::class.java,
                JsonObject::class.java
            ).type
            // Gson yields null for an input such as the JSON literal null, so that case also
            // becomes an empty list.
            gson.fromJson<List<JsonObject>>(raw, type) ?: emptyList()
        } catch (e: JsonParseException) {
            Timber.tag(TAG).w(e, "Announcement queue is not readable")
            // A malformed stored string is logged and treated as an empty queue, and the stored
            // value is left untouched.
            emptyList()
        }
    }

    private companion object {
        const val TAG = "HkAnnouncementLocalDS"
        const val DEFAULT_LANGUAGE = "zh"
        const val DEFAULT_COUNTRY = "HK"
    }

    // endregion
}
