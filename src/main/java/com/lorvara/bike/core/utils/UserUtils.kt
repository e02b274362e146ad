/*
 * Keeps the signed-in user's id, contact details, token and a logged-in flag in one private
 * SharedPreferences file, reached through a single lazily built instance per process. getInstance
 * must be called with a Context before anything else. Getters read straight from the file, and
 * setters write through asynchronous apply calls. The id is stored as a string and parsed to an
 * Int by the numeric helpers, which turn it into hex or four bytes. loginUser, logoutUser and
 * clearUserData change several keys in one edit.
 */
package com.lorvara.bike.core.utils

import android.content.Context
import android.content.SharedPreferences

class UserUtils private constructor(private val sharedPreferences: SharedPreferences) {

    companion object {
        private const val PREF_USER_ID = "com.lorvara.sharePrefs.userId"
        private const val PREF_USER_EMAIL = "user_email"
        private const val PREF_USER_PHONE = "user_phone"
        private const val PREF_USER_NAME = "user_name"
        private const val PREF_USER_TOKEN = "com.lorvara.sharePrefs.userToken"
        private const val PREF_USER_IS_LOGGED_IN = "com.lorvara.sharePrefs.userIsLogin"
        private const val DEFAULT_USER_ID = "0"

        @Volatile
        private var instance: UserUtils? = null

        fun getInstance(context: Context): UserUtils {
            // The volatile field lets the fast path skip the lock, and the second check inside the
            // lock stops two threads from each building an instance.
            return instance ?: synchronized(this) {
                instance ?: UserUtils(
                    context.getSharedPreferences("com.lorvara.sharedPrefs", Context.MODE_PRIVATE)
                ).also { instance = it }
            }
        }
    }

    // User ID methods
    fun getUserId(): String = sharedPreferences.getString(PREF_USER_ID, DEFAULT_USER_ID) ?: DEFAULT_USER_ID
    
    fun setUserId(userId: String) = sharedPreferences.edit().putString(PREF_USER_ID, userId).apply()
    
    /**
     * An id that does not parse as an Int, such as "abc" or "3000000000", gives 0. An unset id
     * also gives 0, because its default is "0".
     */
    fun getUserIdAsInt(): Int = try {
        getUserId().toInt()
    } catch (e: NumberFormatException) {
        DEFAULT_USER_ID.toIntOrNull() ?: 0
    }
    
    // User Info methods
    fun getUserEmail(): String? = sharedPreferences.getString(PREF_USER_EMAIL, null)
    
    fun setUserEmail(email: String?) = sharedPreferences.edit().putString(PREF_USER_EMAIL, email).apply()
    
    fun getUserPhone(): String? = sharedPreferences.getString(PREF_USER_PHONE, null)
    
    fun setUserPhone(phone: String?) = sharedPreferences.edit().putString(PREF_USER_PHONE, phone).apply()
    
    fun getUserName(): String? = sharedPreferences.getString(PREF_USER_NAME, null)
    
    fun setUserName(name: String?) = sharedPreferences.edit().putString(PREF_USER_NAME, name).apply()

    // Authentication methods
    fun getUserToken(): String? = sharedPreferences.getString(PREF_USER_TOKEN, null)
    
    fun setUserToken(token: String?) = sharedPreferences.edit().putString(PREF_USER_TOKEN, token).apply()
    
    /**
     * The flag is stored as an Int, where 1 means logged in and any other stored value reads as
     * logged out.
     */
    fun isUserLoggedIn(): Boolean = sharedPreferences.getInt(PREF_USER_IS_LOGGED_IN, 0) == 1
    
    fun setUserLoggedIn(isLoggedIn: Boolean) = sharedPreferences.edit()
        .putInt(PREF_USER_IS_LOGGED_IN, if (isLoggedIn) 1 else 0).apply()

    // Clear methods
    fun clearUserData() {
        sharedPreferences.edit()
            .remove(PREF_USER_ID)
            .remove(PREF_USER_EMAIL)
            .remove(PREF_USER_PHONE)
            .remove(PREF_USER_NAME)
            .remove(PREF_USER_TOKEN)
            .remove(PREF_USER_IS_LOGGED_IN)
            .apply()
    }
    
    // Convenience methods for the numeric user ID
    fun getUserIdAsHex(): String = String.format("%08x", getUserIdAsInt())
    
    /**
     * The most significant byte comes first, so id 258 (0x00000102) gives [0, 0, 1, 2].
     */
    fun getUserIdAsBytes(): ByteArray {
        val id = getUserIdAsInt()
        return byteArrayOf(
            (id shr 24 and 0xFF).toByte(),
            (id shr 16 and 0xFF).toByte(),
            (id shr 8 and 0xFF).toByte(),
            (id and 0xFF).toByte()
        )
    }
    
    /**
     * The flag alone is not enough, since logoutUser and setUserToken can leave it out of step
     * with the token.
     */
    fun hasValidCredentials(): Boolean = isUserLoggedIn() && !getUserToken().isNullOrEmpty()
    
    fun getDisplayName(): String = getUserName() ?: getUserEmail() ?: "User"
    
    // Update methods for profile changes
    fun updateUserProfile(userId: String? = null, email: String? = null, phone: String? = null, name: String? = null, token: String? = null) {
        // Only non-null arguments are written, so passing null keeps the stored value and this
        // method cannot clear a field.
        val editor = sharedPreferences.edit()
        userId?.let { editor.putString(PREF_USER_ID, it) }
        email?.let { editor.putString(PREF_USER_EMAIL, it) }
        phone?.let { editor.putString(PREF_USER_PHONE, it) }
        name?.let { editor.putString(PREF_USER_NAME, it) }
        token?.let { editor.putString(PREF_USER_TOKEN, it) }
        editor.apply()
    }
    
    /**
     * A null email or name is passed to putString here, which removes that key instead of keeping
     * the old value.
     */
    fun loginUser(userId: String, token: String, email: String? = null, name: String? = null) {
        sharedPreferences.edit()
            .putString(PREF_USER_ID, userId)
            .putString(PREF_USER_TOKEN, token)
            .putString(PREF_USER_EMAIL, email)
            .putString(PREF_USER_NAME, name)
            .putInt(PREF_USER_IS_LOGGED_IN, 1)
            .apply()
    }
    
    /**
     * The id, email, phone and name stay stored after logout, and only clearUserData removes them.
     */
    fun logoutUser() {
        sharedPreferences.edit()
            .putInt(PREF_USER_IS_LOGGED_IN, 0)
            .remove(PREF_USER_TOKEN)
            .apply()
    }
}
