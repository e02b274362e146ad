/*
 * Describes one fault-report image by its filename, with an optional picked Uri, an uploaded URL
 * and an upload status.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.model

import android.net.Uri

data class FaultReportImageItem(
    val filename: String,
    val pickedUri: Uri? = null,
    val uploadedUrl: String? = null,
    val uploadStatus: UploadStatus = UploadStatus.PENDING,
) {
    /**
     * A new item starts as PENDING unless a status is given.
     */
    enum class UploadStatus {
        PENDING,
        UPLOADING,
        UPLOADED,
        FAILED,
        DELETED
    }
}
