/*
 * Keeps the image list and screen state for a bike fault report, and sends the report with the
 * URLs of the images that uploaded. queueImageUpload adds an item as UPLOADING, uploads it in
 * viewModelScope and sets UPLOADED or FAILED when the result returns. markImageDeleted marks an
 * item DELETED but leaves it in the list. submitFaultReport takes the URLs of UPLOADED items and
 * replaces the whole UI state with the outcome. Every lookup matches items by filename, so with
 * duplicate filenames only the first match is ever updated.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.model.FaultReportImageItem
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.model.FaultReportUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class FaultReportViewModel @Inject constructor(
    private val repository: FaultReportRepository
) : ViewModel() {

    companion object {
        const val TAG = "FaultReportViewModel"
        /**
         * The limit counts only items that are not DELETED, so a deleted image frees a slot even
         * though it stays in the list.
         */
        const val MAX_IMAGES = 5
    }

    private val _uiState = MutableLiveData(FaultReportUiState())
    val uiState: LiveData<FaultReportUiState> = _uiState

    private val _images = MutableLiveData<List<FaultReportImageItem>>(emptyList())
    val images: LiveData<List<FaultReportImageItem>> = _images

    // The caller compresses the image beforehand; this only tracks and uploads it.
    fun queueImageUpload(item: FaultReportImageItem, compressedFile: File) {
        val current = _images.value ?: emptyList()
        // Ignore new images once the active (non-deleted) limit is reached.
        val activeCount = current.count { it.uploadStatus != FaultReportImageItem.UploadStatus.DELETED }
        // Example: five items with one DELETED give activeCount 4, so a new image is accepted and
        // the list grows to six entries.
        if (activeCount >= MAX_IMAGES) return

        val uploadingItem = item.copy(uploadStatus = FaultReportImageItem.UploadStatus.UPLOADING)
        _images.value = current + uploadingItem

        viewModelScope.launch {
            val result = repository.uploadImage(item.filename, compressedFile)
            val updated = (_images.value ?: emptyList()).toMutableList()
            // The list is read again after the upload suspends, because deletions or other uploads
            // may have changed it in the meantime.
            val idx = updated.indexOfFirst { it.filename == item.filename }
            // An item deleted while its upload ran keeps DELETED, and the upload result is
            // dropped.
            if (idx >= 0 && updated[idx].uploadStatus != FaultReportImageItem.UploadStatus.DELETED) {
                updated[idx] = if (result.isSuccess) {
                    updated[idx].copy(
                        uploadedUrl = result.getOrNull(),
                        uploadStatus = FaultReportImageItem.UploadStatus.UPLOADED
                    )
                } else {
                    // Record the failed filename so the UI can show a notice, then mark the item failed.
                    Timber.tag(TAG).w(result.exceptionOrNull(), "Image upload failed for %s", item.filename)
                    // Only the latest failed filename is held, so a second failure replaces the
                    // first before the UI shows it.
                    _uiState.value = (_uiState.value ?: FaultReportUiState()).copy(
                        imageUploadFailedFilename = item.filename
                    )
                    updated[idx].copy(uploadStatus = FaultReportImageItem.UploadStatus.FAILED)
                }
                _images.value = updated
            }
        }
    }

    // Marks the image as deleted and tags its uploaded URL with a "_Delete" suffix.
    fun markImageDeleted(filename: String) {
        val current = (_images.value ?: emptyList()).toMutableList()
        val idx = current.indexOfFirst { it.filename == filename }
        if (idx >= 0) {
            val item = current[idx]
            // Example: uploadedUrl "a.jpg" becomes "a.jpg_Delete", while an item that never
            // uploaded keeps a null URL.
            current[idx] = item.copy(
                uploadedUrl = item.uploadedUrl?.let { "${it}_Delete" },
                uploadStatus = FaultReportImageItem.UploadStatus.DELETED
            )
            _images.value = current
        }
    }

    fun clearFailedImageNotice() {
        val state = _uiState.value ?: FaultReportUiState()
        // Setting the value only when a filename is present stops observers from getting an
        // unchanged state.
        if (state.imageUploadFailedFilename != null) {
            _uiState.value = state.copy(imageUploadFailedFilename = null)
        }
    }

    // Counts images that are not marked as deleted.
    fun activeImageCount(): Int =
        (_images.value ?: emptyList()).count { it.uploadStatus != FaultReportImageItem.UploadStatus.DELETED }

    fun hasAtLeastOneActiveImage(): Boolean = activeImageCount() > 0

    fun submitFaultReport(
        brokenIds: List<String>,
        partCodes: List<String>,
        bikeNumber: String,
        remarks: String,
        lon: String,
        lat: String
    ) {
        // The URLs are taken before the coroutine starts, so uploads that finish after this call
        // are left out, and any UPLOADED item with a null URL is dropped.
        val active = (_images.value ?: emptyList())
        // Only successfully uploaded image URLs are submitted.
        val images = active.filter { it.uploadStatus == FaultReportImageItem.UploadStatus.UPLOADED }
            .mapNotNull { it.uploadedUrl }
        viewModelScope.launch {
            try {
                // Building a new state instead of copying it also clears
                // imageUploadFailedFilename.
                _uiState.value = FaultReportUiState(isSubmitting = true)
                val result = repository.submitFaultReport(
                    brokenIds,
                    partCodes,
                    bikeNumber,
                    remarks,
                    lon,
                    lat,
                    images
                )
                _uiState.value = if (result.isSuccess) {
                    FaultReportUiState(submitSuccess = true)
                } else {
                    // errorMessage stays null if the failure has no message.
                    FaultReportUiState(
                        errorMessage = result.exceptionOrNull()?.message
                    )
                }
            } catch (e: Exception) {
                Timber.tag(TAG).e(e, "submitFaultReport error")
                _uiState.value = FaultReportUiState(errorMessage = e.message)
            }
        }
    }

    /**
     * Resets the one-shot success and error flags, presumably after the UI has handled them.
     */
    fun clearTransient() {
        val current = _uiState.value ?: FaultReportUiState()
        // isSubmitting and imageUploadFailedFilename are kept as they are.
        _uiState.value = current.copy(submitSuccess = false, errorMessage = null)
    }
}
