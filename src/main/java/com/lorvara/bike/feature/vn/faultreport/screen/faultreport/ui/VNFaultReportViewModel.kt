/*
 * Keeps the fault-report photos and the screen state as LiveData, moving each photo through
 * pending, uploading, uploaded, failed or deleted, and finally submits the report. A photo is
 * added with addPendingImage and then handed to startUploadForPending, which launches
 * performUpload; that coroutine writes the result back to the entry found by filename. Every
 * change copies the current list, replaces one item and posts the whole new list, so observers
 * always see a fresh list. Deleted photos stay in the list, so counts and submission filter on
 * status rather than on list size.
 */
package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.model.VNFaultReportImageItem
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.model.VNFaultReportUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class VNFaultReportViewModel @Inject constructor(
    private val repository: VNFaultReportRepository
) : ViewModel() {

    private val _uiState = MutableLiveData(VNFaultReportUiState())
    val uiState: LiveData<VNFaultReportUiState> get() = _uiState

    private val _images = MutableLiveData<List<VNFaultReportImageItem>>(emptyList())
    val images: LiveData<List<VNFaultReportImageItem>> get() = _images

    /**
     * The cap counts only non-deleted entries, so the list itself can grow past MAX_IMAGES: with
     * five photos of which one is deleted, a new add is accepted and the list holds six. When the
     * cap is reached, the item is dropped without any signal.
     */
    fun addPendingImage(item: VNFaultReportImageItem) {
        val list = _images.value ?: emptyList()
        val activeCount = list.count { it.uploadStatus != VNFaultReportImageItem.UploadStatus.DELETED }
        if (activeCount >= MAX_IMAGES) return
        _images.value = list + item.copy(uploadStatus = VNFaultReportImageItem.UploadStatus.PENDING)
    }

    fun startUploadForPending(filename: String, compressedFile: File) {
        val current = _images.value ?: emptyList()
        val idx = current.indexOfFirst { it.filename == filename }
        // An unknown filename or a deleted entry stops here, so a deleted photo is never uploaded.
        if (idx < 0 || current[idx].uploadStatus == VNFaultReportImageItem.UploadStatus.DELETED) return
        val list = current.toMutableList()
        // The status is set before the upload starts, so observers show UPLOADING at once.
        list[idx] = list[idx].copy(uploadStatus = VNFaultReportImageItem.UploadStatus.UPLOADING)
        _images.value = list
        performUpload(filename, compressedFile)
    }

    fun markImageFailed(filename: String) {
        val list = (_images.value ?: emptyList()).toMutableList()
        val idx = list.indexOfFirst { it.filename == filename }
        // A missing or deleted entry is left alone, so a late failure cannot bring back a removed
        // photo.
        if (idx < 0 || list[idx].uploadStatus == VNFaultReportImageItem.UploadStatus.DELETED) return
        list[idx] = list[idx].copy(uploadStatus = VNFaultReportImageItem.UploadStatus.FAILED)
        _images.value = list
    }

    private fun performUpload(filename: String, compressedFile: File) {
        viewModelScope.launch {
            val result = repository.uploadImage(filename, compressedFile)
            // The list is read again after the suspending upload, because the photo may have been
            // deleted or changed while the upload was running.
            val list = (_images.value ?: emptyList()).toMutableList()
            val idx = list.indexOfFirst { it.filename == filename }
            // If the photo was deleted meanwhile, the upload result is discarded.
            if (idx < 0 || list[idx].uploadStatus == VNFaultReportImageItem.UploadStatus.DELETED) return@launch

            val updated = if (result.isSuccess) {
                list[idx].copy(
                    uploadedUrl = result.getOrNull(),
                    uploadStatus = VNFaultReportImageItem.UploadStatus.UPLOADED
                )
            } else {
                // A failure also records the filename in the UI state. It stays there until
                // clearFailedImageNotice resets it.
                Timber.tag(TAG).w(result.exceptionOrNull(), "Image upload failed for %s", filename)
                val current = _uiState.value ?: VNFaultReportUiState()
                _uiState.value = current.copy(imageUploadFailedFilename = filename)
                list[idx].copy(uploadStatus = VNFaultReportImageItem.UploadStatus.FAILED)
            }
            list[idx] = updated
            _images.value = list
        }
    }

    fun markImageDeleted(filename: String) {
        // Deleted images stay in the list; an uploaded URL is tagged with a "_Delete" suffix
        val list = (_images.value ?: emptyList()).toMutableList()
        val idx = list.indexOfFirst { it.filename == filename }
        if (idx < 0) return
        // A URL such as "abc" becomes "abc_Delete". A photo that was never uploaded keeps a null
        // URL.
        list[idx] = list[idx].copy(
            uploadedUrl = list[idx].uploadedUrl?.plus("_Delete"),
            uploadStatus = VNFaultReportImageItem.UploadStatus.DELETED
        )
        _images.value = list
    }

    fun clearFailedImageNotice() {
        val current = _uiState.value ?: VNFaultReportUiState()
        if (current.imageUploadFailedFilename != null) {
            _uiState.value = current.copy(imageUploadFailedFilename = null)
        }
    }

    /**
     * Pending, uploading, failed and uploaded photos all count here.
     */
    fun activeImageCount(): Int {
        val list = _images.value ?: emptyList()
        return list.count { it.uploadStatus != VNFaultReportImageItem.UploadStatus.DELETED }
    }

    fun hasAtLeastOneActiveImage(): Boolean = activeImageCount() > 0

    fun uploadedImageCount(): Int {
        val list = _images.value ?: emptyList()
        return list.count { it.uploadStatus == VNFaultReportImageItem.UploadStatus.UPLOADED }
    }

    fun hasUploadedImage(): Boolean = uploadedImageCount() > 0

    /**
     * An empty active list gives false, and so does any photo that is still pending, uploading or
     * failed. For example, three active photos with two uploaded gives false.
     */
    fun allActiveImagesUploaded(): Boolean {
        val list = (_images.value ?: emptyList()).filter {
            it.uploadStatus != VNFaultReportImageItem.UploadStatus.DELETED
        }
        if (list.isEmpty()) return false
        return list.all { it.uploadStatus == VNFaultReportImageItem.UploadStatus.UPLOADED }
    }

    /**
     * The URL list is taken when this is called, so uploads that finish during submission are not
     * included.
     */
    fun submitFaultReport(
        brokenIds: List<String>,
        partCodes: List<String>,
        bikeNumber: String,
        remarks: String,
        lon: String,
        lat: String
    ) {
        // Only URLs of successfully uploaded images are sent with the report
        val uploadedUrls = (_images.value ?: emptyList())
            .filter { it.uploadStatus == VNFaultReportImageItem.UploadStatus.UPLOADED }
            .mapNotNull { it.uploadedUrl }

        viewModelScope.launch {
            try {
                // Replacing the whole state clears any earlier error and any failed-upload notice.
                _uiState.value = VNFaultReportUiState(isSubmitting = true)
                val result = repository.submitFaultReport(
                    brokenIds,
                    partCodes,
                    bikeNumber,
                    remarks,
                    lon,
                    lat,
                    uploadedUrls
                )
                _uiState.value = if (result.isSuccess) {
                    VNFaultReportUiState(submitSuccess = true)
                } else {
                    // A failure without a message leaves errorMessage null.
                    VNFaultReportUiState(errorMessage = result.exceptionOrNull()?.message)
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "submitFaultReport error")
                _uiState.value = VNFaultReportUiState(errorMessage = e.message)
            }
        }
    }

    /**
     * Only the one-shot submit flags are reset. isSubmitting and the failed-upload filename are
     * kept.
     */
    fun clearTransient() {
        val current = _uiState.value ?: VNFaultReportUiState()
        _uiState.value = current.copy(submitSuccess = false, errorMessage = null)
    }

    companion object {
        /**
         * Checked against active, non-deleted photos, not against the total list size.
         */
        const val MAX_IMAGES = 5
        const val TAG = "VNFaultReportViewModel"
    }
}
