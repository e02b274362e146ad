/*
 * Describes one fault-report photo: its filename, the picked Uri, the uploaded URL once known, and
 * its upload progress.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.model

import android.net.Uri

data class VNFaultReportImageItem(
    val filename: String,
    val pickedUri: Uri? = null,
    val uploadedUrl: String? = null,
    val uploadStatus: UploadStatus = UploadStatus.PENDING,
) {
    enum class UploadStatus { PENDING, UPLOADING, UPLOADED, FAILED, DELETED }
}
