/*
 * Builds a UserInfoModel from responses whose "data" field may be an object, a JSON-encoded
 * string, null or absent. The flag and date are read directly, and the user is chosen by the shape
 * of "data". Shapes it cannot use are logged through Timber and become a null user instead of
 * failing the whole object.
 */
package com.lorvara.bike.core.model.shared

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.lorvara.bike.core.model.user.User
import timber.log.Timber
import java.lang.reflect.Type
import java.util.Date

/**
 * 自定義 UserInfoModel 反序列化器
 * 專門用於處理後端可能返回的不一致數據類型
 */
class UserInfoModelDeserializer : JsonDeserializer<UserInfoModel> {
    
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): UserInfoModel {
        
        // 基礎 JSON 驗證
        if (json == null || !json.isJsonObject) {
            Timber.w("UserInfoModel: root is not a JSON object: $json")
            // A root that is null or not an object yields a model with every field at its default.
            return UserInfoModel()
        }
        
        val jsonObject = json.asJsonObject
        
        // 解析基本欄位
        val isNewRegister = jsonObject.get("is_new_register")?.takeIf { !it.isJsonNull }?.asBoolean ?: false
        val lastLoginAt = if (jsonObject.has("last_login_at") && !jsonObject.get("last_login_at").isJsonNull) {
            // Passing the date back to the context applies whatever Date handling Gson is
            // configured with, and a null context leaves the date null.
            context?.deserialize<Date>(jsonObject.get("last_login_at"), Date::class.java)
        } else {
            null
        }
        
        // 特殊處理 data 欄位
        val userData = if (jsonObject.has("data")) {
            val dataElement = jsonObject.get("data")
            when {
                // An explicit "data": null arrives as JsonNull even though has() is true, so it is
                // handled here.
                dataElement == null || dataElement.isJsonNull -> {
                    Timber.w("UserInfoModel: data field is null")
                    null
                }
                // For example "data": "{...}" is parsed again as JSON and then read as a User,
                // while "data": "[1]" parses to an array and is rejected.
                dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString -> {
                    // 處理 data 為 String 的情況 - 嘗試解析為 JSON
                    val dataString = dataElement.asString
                    Timber.w("UserInfoModel: data field is string: $dataString")
                    
                    // The try also covers the User deserialization, so an error there also gives a
                    // null user.
                    try {
                        val parsedJson = JsonParser.parseString(dataString)
                        if (parsedJson.isJsonObject) {
                            context?.deserialize<User>(parsedJson, User::class.java)
                        } else {
                            Timber.e("UserInfoModel: data string is not valid JSON")
                            null
                        }
                    } catch (e: Exception) {
                        Timber.e(e, "UserInfoModel: Failed to parse data string")
                        null
                    }
                }
                dataElement.isJsonObject -> {
                    // 正常情況：data 是 JsonObject
                    context?.deserialize<User>(dataElement, User::class.java)
                }
                else -> {
                    // Numbers, booleans and arrays in "data" end up here.
                    Timber.w("UserInfoModel: unexpected data type")
                    null
                }
            }
        } else {
            // A missing "data" key is treated the same as a null one.
            null
        }
        
        return UserInfoModel(
            userData = userData,
            isNewRegister = isNewRegister,
            lastLoginAt = lastLoginAt
        )
    }
}
