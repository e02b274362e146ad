/*
 * Holds a user response made of an optional User, a new-registration flag and the last login time.
 * Its getters read through the nullable user and return fallbacks when it is absent.
 */
package com.lorvara.bike.core.model.shared

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.lorvara.bike.core.model.user.User
import java.io.Serializable
import java.util.Date

/**
 * With no userData, getUserId gives 0 and isUserVerified gives false, and a user counts as
 * verified only when isVerification is exactly the string "1".
 */
data class UserInfoModel(
    @Expose
    @SerializedName("data")
    val userData: User? = null,
    
    @Expose
    @SerializedName("is_new_register")
    val isNewRegister: Boolean = false,
    
    @Expose
    @SerializedName("last_login_at")
    val lastLoginAt: Date? = null
) : Serializable {
    
    /**
     * 便捷方法：檢查是否為新用戶
     */
    fun isNewUser(): Boolean = isNewRegister
    
    /**
     * 便捷方法：獲取用戶ID
     */
    fun getUserId(): Int = userData?.userId ?: 0
    
    /**
     * 便捷方法：獲取電話號碼
     */
    fun getPhoneNumber(): String? = userData?.phoneNumber
    
    /**
     * 便捷方法：檢查用戶是否已驗證
     */
    fun isUserVerified(): Boolean = userData?.isVerification == "1"
}
