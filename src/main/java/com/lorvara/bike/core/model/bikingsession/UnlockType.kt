/*
 * Distinguishes a ride's first unlock from a later re-unlock, serialized as lowercase strings.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.SerializedName

/**
 * 解鎖類型
 */
enum class UnlockType {
    @SerializedName("initial")
    INITIAL,
    
    @SerializedName("re_unlock")
    RE_UNLOCK
}
