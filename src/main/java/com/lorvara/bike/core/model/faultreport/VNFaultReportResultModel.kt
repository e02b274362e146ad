/*
 * Holds the state field Gson reads from a fault report response and turns it into a single success
 * flag.
 */
package com.lorvara.bike.core.model.faultreport

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 故障上报响应模型。
 *
 * state 为 success / ok / 1(忽略大小写)或为空时视为成功。
 */
data class VNFaultReportResultModel(
    @Expose
    @SerializedName("state")
    val state: String? = null
) : Serializable {
    /**
     * A blank value such as "  " also counts as success, while any other text, such as "fail" or
     * "0", gives false.
     */
    val isSuccess: Boolean
        get() = state.equals("success", ignoreCase = true) ||
            state.equals("ok", ignoreCase = true) ||
            state.equals("1", ignoreCase = true) ||
            state.isNullOrBlank()
}
