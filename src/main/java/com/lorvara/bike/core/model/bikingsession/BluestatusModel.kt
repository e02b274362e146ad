/*
 * Holds lock status fields that Gson reads from the server keys state, execute and clearcmd.
 * Callers read clearcmd, which ensures the command carries the "40" prefix.
 */
package com.lorvara.bike.core.model.bikingsession

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class BluestatusModel(
    @SerializedName("state")
    @Expose
    val state: Int = 0,
    
    @SerializedName("execute")
    @Expose
    val execute: Int = 0,
    
    // Server returns without "40" prefix, we'll add it in the getter
    @SerializedName("clearcmd")
    @Expose
    val serverClearcmd: String = ""
) : Serializable {
    
    // getter 會添加 "40" 前綴返回完整的 clearcmd
    val clearcmd: String
        get() = if (serverClearcmd.isNotEmpty() && !serverClearcmd.startsWith("40", ignoreCase = true)) {
            "40$serverClearcmd"
        } else {
            // An empty value stays empty, and a value already starting with 40 in any case is
            // unchanged. So "ab12" gives "40ab12", and "40ab12" is not doubled.
            serverClearcmd
        }
}
