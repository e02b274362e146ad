/*
 * Collects a bike fault report (bike number, chosen part codes, problem tags, a remark and up to
 * five photos) and hands it to FaultReportViewModel for submission. onCreate runs its setup in a
 * fixed order: the Intent extra is read before initActions so the number can be prefilled, and
 * every launcher is registered before anything can launch it. Each picked image is copied into
 * cacheDir, compressed with Luban and queued on the view model. The activity redraws its photo
 * slots whenever viewModel.images changes, so slot i always shows the i-th item that is not
 * DELETED. The view model also owns submit progress and results, which come back through uiState
 * and drive toasts and finishing.
 */
package com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.LocationServices
import com.google.android.material.imageview.ShapeableImageView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.faultreport.R as FaultReportR
import com.lorvara.bike.feature.hk.faultreport.databinding.ActivityHkFaultreportBinding
import com.lorvara.bike.feature.hk.faultreport.screen.faultreport.ui.model.FaultReportImageItem
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.SharedScanForResultContract
import com.lorvara.core.navigation.SharedScanResultSource
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import timber.log.Timber
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Fault-report screen (HK variant).
 *
 * Up to 5 photo slots show the picked images; images marked as deleted are left out.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class FaultReportActivity : Hilt_FaultReportActivity() {

    private lateinit var binding: ActivityHkFaultreportBinding
    /**
     * Holds the image list and submit state; this activity only mirrors them and forwards user
     * actions.
     */
    private val viewModel: FaultReportViewModel by viewModels()

    /**
     * Both stay 0.0 until a cached location arrives; without one the report is sent with "0.0" for
     * each coordinate.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    /**
     * mutableSetOf keeps insertion order, so the parts list sent on submit follows the order in
     * which cells were turned on.
     */
    private val selectedPartCodes = mutableSetOf<String>()
    private val partCellMap = mutableMapOf<Int, String>()
    /**
     * Each chip is paired with its label; whether it is chosen lives only in the chip's isSelected
     * flag.
     */
    private val tagChips = mutableListOf<Pair<TextView, String>>()

    /**
     * These three lists run in parallel: index i in each is the frame, image and close badge of
     * the same slot, filled once in setUpPhotoSlots.
     */
    private val photoSlots = mutableListOf<FrameLayout>()
    private val photoImageViews = mutableListOf<ShapeableImageView>()
    private val photoCloseBadges = mutableListOf<ImageView>()

    /**
     * May hold a full scan result with "/" segments, while the field shows only the last segment;
     * it is cleared after a submit success or error.
     */
    private var fullBikeNumber: String = ""

    @Inject
    lateinit var appNavigator: AppNavigator

    /**
     * Activity-result launchers have to be registered before the activity is started, which is why
     * registerLaunchers runs inside onCreate.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var multiPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var multiContentLauncher: ActivityResultLauncher<String>
    private lateinit var scannerLauncher: ActivityResultLauncher<SharedScanResultSource>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkFaultreportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbarFaultreport, false)
        binding.toolbarFaultreport.setNavigationOnClickListener { finish() }

        getExtraData()
        registerLaunchers()
        initLocation()
        setUpPartCells()
        setUpTagChips()
        setUpPhotoSlots()
        initActions()
        observeViewModel()

        // Runs last, after the first initLocation; when permissions were missing, that first call
        // returned early and the permission callback tries again.
        requestRequiredPermissions()
    }

    /**
     * A tap outside the focused EditText clears its focus and hides the keyboard; the event is
     * still passed on, so the tapped view gets it as well.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                // getGlobalVisibleRect gives screen coordinates, the same space as rawX and rawY,
                // so the contains check compares like with like.
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun getExtraData() {
        // If the extra is missing or null, fullBikeNumber stays "" and initActions prefills
        // nothing.
        if (intent.hasExtra(EXTRA_BIKE_NUMBER)) {
            fullBikeNumber = intent.getStringExtra(EXTRA_BIKE_NUMBER) ?: ""
        }
    }

    private fun registerLaunchers() {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            results.forEach { (perm, granted) ->
                Timber.d("FaultReportActivity-Permission: %s granted=%s", perm, granted)
            }
            // Runs whatever the user chose; initLocation checks the permission again itself and
            // returns if it is still denied.
            initLocation()
        }

        // The system picker itself caps a pick at 5; onImagesPicked then trims to the slots still
        // free.
        multiPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(5)
        ) { uris ->
            if (uris.isNotEmpty()) onImagesPicked(uris)
        }

        // The fallback content picker has no count limit, so only onImagesPicked bounds it.
        multiContentLauncher = registerForActivityResult(
            ActivityResultContracts.GetMultipleContents()
        ) { uris ->
            if (uris.isNotEmpty()) onImagesPicked(uris)
        }

        scannerLauncher = registerForActivityResult(SharedScanForResultContract(appNavigator)) { result ->
            if (!result.isNullOrEmpty()) {
                // A result like "a/b/12345" puts "12345" in the field while fullBikeNumber keeps
                // the whole string; submit sends the field text, not fullBikeNumber.
                val bikeNumber = result.split("/").last()
                binding.etFaultreportBikeNumber.setText(bikeNumber)
                // Puts the cursor after the inserted number.
                binding.etFaultreportBikeNumber.setSelection(bikeNumber.length)
                fullBikeNumber = result
            }
        }
    }

    private fun requestRequiredPermissions() {
        val perms = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
        )
        // Only permissions not yet granted are asked for; if both are already held, no dialog
        // appears and the first initLocation stands.
        val toRequest = perms.filterNot { p ->
            ActivityCompat.checkSelfPermission(this, p) == PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (toRequest.isNotEmpty()) {
            permissionLauncher.launch(toRequest)
        }
    }

    @SuppressLint("MissingPermission")
    private fun initLocation() {
        // Either fine or coarse location is enough here, even though only fine location is ever
        // requested.
        val granted = ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        if (!granted) return
        // The catch covers a permission that is withdrawn between the check above and the location
        // call.
        try {
            val client = LocationServices.getFusedLocationProviderClient(this)
            // lastLocation gives only a cached fix and may be null, leaving the coordinates at
            // 0.0; binding the listener to the activity ties its lifetime to the activity's.
            client.lastLocation.addOnSuccessListener(this) { loc ->
                if (loc != null) {
                    longitude = loc.longitude
                    latitude = loc.latitude
                    Timber.d("FaultReportActivity location: %.6f  %.6f", longitude, latitude)
                }
            }
        } catch (se: SecurityException) {
            Timber.w(se, "FaultReportActivity: location read failed")
        }
    }

    private fun setUpPartCells() {
        val map = listOf(
            binding.cellPartBasket to "basket",
            binding.cellPartHandles to "handles",
            binding.cellPartSeat to "seat",
            binding.cellPartLock to "lock",
            binding.cellPartLeftWheel to "left_wheel",
            binding.cellPartBikeBody to "bike_body",
            binding.cellPartRightWheel to "right_wheel",
            binding.cellPartPedals to "pedals",
            binding.cellPartChain to "chain",
            binding.cellPartCframe to "cframe"
        )
        // Each tap toggles the code in selectedPartCodes and swaps the cell's background to match,
        // so the set and the visuals stay in step.
        map.forEach { (cell, code) ->
            partCellMap[cell.id] = code
            cell.setOnClickListener {
                if (selectedPartCodes.contains(code)) {
                    selectedPartCodes.remove(code)
                    cell.setBackgroundResource(R.drawable.bg_ds2026_faultreport_part_unselected)
                } else {
                    selectedPartCodes.add(code)
                    cell.setBackgroundResource(R.drawable.bg_ds2026_faultreport_part_selected)
                }
            }
        }
    }

    private fun setUpTagChips() {
        // The localized label text itself is what goes into the submitted tag list, so submitted
        // values follow the device language.
        val tags = listOf(
            getString(R.string.FeedbackBrakeProblem),
            getString(R.string.FeedbackHeadProblem),
            getString(R.string.FeedbackPedalProblem),
            getString(R.string.FeedbackWheelProblem),
            getString(R.string.FeedbackUnlockProblem),
            getString(R.string.FeedbackLockProblem),
            getString(R.string.FeedbackChainProblem),
            getString(R.string.FeedbackSeatBuckleProblem),
            getString(R.string.FeedbackSeatProblem)
        )
        tagChips.clear()
        val inflater = LayoutInflater.from(this)
        tags.forEach { tagText ->
            val tv = inflater.inflate(
                FaultReportR.layout.item_hk_faultreport_tag,
                binding.flexFaultreportTags,
                false
            ) as TextView
            tv.text = tagText
            // The view tag holds the same label as the pair in tagChips.
            tv.tag = tagText
            tv.isSelected = false
            tv.setOnClickListener {
                // isSelected is flipped before restyling so applyTagChipStyle sees the new state.
                tv.isSelected = !tv.isSelected
                applyTagChipStyle(tv)
            }
            binding.flexFaultreportTags.addView(tv)
            tagChips.add(tv to tagText)
        }
    }

    /**
     * Chosen chips get white text on the selected background, the others primary text on the
     * unselected one.
     */
    private fun applyTagChipStyle(chip: TextView) {
        if (chip.isSelected) {
            chip.setBackgroundResource(R.drawable.bg_ds2026_feedback_tag_selected)
            chip.setTextColor(resources.getColor(R.color.ds2026_bg_white, null))
        } else {
            chip.setBackgroundResource(R.drawable.bg_ds2026_feedback_tag_unselected)
            chip.setTextColor(resources.getColor(R.color.ds2026_text_primary, null))
        }
    }

    /**
     * 预热 5 个坐标 slot（findViewById）。具体可见性由 [renderPhotoSlots] 基于
     * `viewModel.images` 的 status != DELETED 项控制。
     */
    private fun setUpPhotoSlots() {
        photoSlots.clear()
        photoImageViews.clear()
        photoCloseBadges.clear()

        val slotIds = intArrayOf(
            FaultReportR.id.photo_slot_1, FaultReportR.id.photo_slot_2, FaultReportR.id.photo_slot_3,
            FaultReportR.id.photo_slot_4, FaultReportR.id.photo_slot_5
        )
        val imageIds = intArrayOf(
            FaultReportR.id.iv_faultreport_image1, FaultReportR.id.iv_faultreport_image2,
            FaultReportR.id.iv_faultreport_image3, FaultReportR.id.iv_faultreport_image4,
            FaultReportR.id.iv_faultreport_image5
        )
        val closeIds = intArrayOf(
            FaultReportR.id.iv_close_image1, FaultReportR.id.iv_close_image2, FaultReportR.id.iv_close_image3,
            FaultReportR.id.iv_close_image4, FaultReportR.id.iv_close_image5
        )
        // Five is the fixed slot count, matching the picker limit and the checks in initActions
        // and onImagesPicked.
        for (i in 0 until 5) {
            val slot = findViewById<FrameLayout>(slotIds[i])
            val iv = findViewById<ShapeableImageView>(imageIds[i])
            val close = findViewById<ImageView>(closeIds[i])
            photoSlots.add(slot)
            photoImageViews.add(iv)
            photoCloseBadges.add(close)

            // The listener captures the index, not an item, and looks the item up at tap time.
            // With images [A, B(deleted), C], tapping slot 1 filters to [A, C] and picks C, the
            // same mapping renderPhotoSlots uses; an index past the end does nothing.
            val onDelete = View.OnClickListener {
                val current = viewModel.images.value.orEmpty()
                val item = current.filter {
                    it.uploadStatus != FaultReportImageItem.UploadStatus.DELETED
                }.getOrNull(i)
                if (item != null) showDeletePictureDialog(item)
            }
            // Tapping the photo and tapping its close badge both open the same delete dialog.
            iv.setOnClickListener(onDelete)
            close.setOnClickListener(onDelete)
        }
    }

    private fun initActions() {
        binding.rlPickImages.setOnClickListener {
            // Besides this guard, renderPhotoSlots hides the add area once five images are active.
            if (viewModel.activeImageCount() >= 5) return@setOnClickListener
            openImagePickerMultiple()
        }
        binding.ivScanToGetBikeNumber.setOnClickListener {
            try {
                scannerLauncher.launch(SharedScanResultSource.HK_FAULT_REPORT)
            } catch (e: Throwable) {
                Timber.w(e, "FaultReportActivity: scan launch failed")
            }
        }
        binding.btnFaultreportSubmit.setOnClickListener { checkEmptyAndSend() }

        // Uses the same last-segment rule as the scanner callback.
        if (fullBikeNumber.isNotEmpty()) {
            val short = fullBikeNumber.split("/").let { it[it.size - 1] }
            binding.etFaultreportBikeNumber.setText(short)
        }
    }

    /**
     * The checks run in order (bike number, parts, tags, remark, photo) and the first failure
     * toasts and stops; text is not trimmed, so whitespace alone passes the empty checks.
     */
    private fun checkEmptyAndSend() {
        val bikeNumberEd = binding.etFaultreportBikeNumber.text?.toString() ?: ""
        val remarksEd = binding.etFaultreportBikeRemarks.text?.toString() ?: ""
        val tags = getSelectedTagLabels()
        val parts = selectedPartCodes.toList()

        if (bikeNumberEd.isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_bike_number))
            return
        }
        if (parts.isEmpty()) {
            showToast(getString(R.string.text_toast_please_select_fault_parts))
            return
        }
        if (tags.isEmpty()) {
            showToast(getString(R.string.text_toast_please_select_failure_problem))
            return
        }
        if (remarksEd.isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_remark))
            return
        }
        if (!viewModel.hasAtLeastOneActiveImage()) {
            showToast(getString(R.string.text_toast_please_select_photo))
            return
        }

        // Coordinates are sent as Double.toString text, for example "0.0" when no location was
        // found.
        viewModel.submitFaultReport(
            tags,
            parts,
            bikeNumberEd,
            remarksEd,
            longitude.toString(),
            latitude.toString()
        )
    }

    /**
     * The result follows chip order in the layout, not the order in which chips were tapped.
     */
    private fun getSelectedTagLabels(): List<String> =
        tagChips.filter { it.first.isSelected }.map { it.second }

    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            binding.faultreportProgress.visibility =
                if (state.isSubmitting) View.VISIBLE else View.GONE
            // Disabling submit while a request runs blocks a second tap from sending again.
            binding.btnFaultreportSubmit.isEnabled = !state.isSubmitting

            // On success, return@observe skips the error and image branches, since the activity is
            // finishing.
            if (state.submitSuccess) {
                showToast(getString(R.string.text_toast_feedback_success))
                fullBikeNumber = ""
                viewModel.clearTransient()
                finish()
                return@observe
            }
            // A failed submit keeps the form open with all entries, but resets fullBikeNumber.
            if (state.errorMessage != null) {
                Timber.w("FaultReportActivity submit error: %s", state.errorMessage)
                showToast(getString(R.string.text_toast_feedback_failed))
                fullBikeNumber = ""
                viewModel.clearTransient()
            }
            // This notice is separate from the submit result and is cleared through the view model
            // after the toast is shown.
            if (state.imageUploadFailedFilename != null) {
                showToast(getString(R.string.FeedbackUploadPhotoFail))
                Timber.w("Image upload failed: %s", state.imageUploadFailedFilename)
                viewModel.clearFailedImageNotice()
            }
        }

        viewModel.images.observe(this) { list ->
            renderPhotoSlots(list)
        }
    }

    private fun renderPhotoSlots(items: List<FaultReportImageItem>) {
        // Because slots are refilled from index 0, deleting an image moves every later image one
        // slot to the left.
        val active = items.filter {
            it.uploadStatus != FaultReportImageItem.UploadStatus.DELETED
        }
        // 先把所有 slot 隐藏，再按 active 顺序回填到前 N 个
        photoSlots.forEach { it.visibility = View.GONE }
        // take(5) keeps idx inside the five slot lists even if more items are active.
        active.take(5).forEachIndexed { idx, item ->
            val slot = photoSlots[idx]
            val iv = photoImageViews[idx]
            slot.visibility = View.VISIBLE
            // A null pickedUri shows the slot but leaves whatever image it held before.
            item.pickedUri?.let { uri ->
                Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .dontAnimate()
                    .into(iv)
            }
        }
        // 容量满时隐藏整个"加图按钮区"；否则显示
        if (active.size >= 5) {
            // Clickability changes along with visibility, so the area cannot take clicks while
            // hidden.
            binding.rlPickImages.isClickable = false
            binding.rlPickImages.visibility = View.GONE
        } else {
            binding.rlPickImages.isClickable = true
            binding.rlPickImages.visibility = View.VISIBLE
        }
    }

    private fun openImagePickerMultiple() {
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            try {
                multiPickerLauncher.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
                return
            } catch (e: Throwable) {
                Timber.tag("FaultReportActivity").w(e, "Photo Picker (multiple) launch failed, fallback to SAF")
            }
        }
        multiContentLauncher.launch("image/*")
    }

    private fun onImagesPicked(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // With 3 active images and 4 picked, remaining is 2 and only the first two are processed;
        // coerceAtLeast(0) turns a negative count into taking none.
        val remaining = 5 - viewModel.activeImageCount()
        uris.take(remaining.coerceAtLeast(0)).forEach { uri ->
            startProcessImage(uri)
        }
    }

    private fun startProcessImage(originalUri: Uri) {
        // Luban is given a File, so the content Uri is first copied into cacheDir. The copy's
        // unique name, "picked_<millis>_<suffix>.jpg", becomes the filename later used to mark
        // the item deleted.
        val src = copyUriToCache(originalUri) ?: return
        // This cache filename is the item's key, later passed to markImageDeleted.
        val captured = src.name

        Luban.with(this)
            .load(src)
            .setTargetDir(cacheDir.absolutePath)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                // A failed compression only shows a toast; nothing is queued, so no slot appears
                // for that image.
                override fun onError(e: Throwable) {
                    Timber.tag("FaultReportActivity").v("compress failed for %s", captured)
                    showToast(getString(R.string.FeedbackUploadPhotoFail))
                }

                override fun onSuccess(compressed: File) {
                    // The original Uri is kept for showing the image, while the compressed file is
                    // what gets uploaded.
                    val pending = FaultReportImageItem(
                        filename = captured,
                        pickedUri = originalUri,
                        uploadStatus = FaultReportImageItem.UploadStatus.UPLOADING
                    )
                    viewModel.queueImageUpload(pending, compressed)
                    Timber.tag("FaultReportActivity").v("compress success: %s", compressed.name)
                }
            })
            .launch()
    }

    private fun copyUriToCache(uri: Uri): File? {
        return try {
            // createTempFile adds its own unique part between prefix and suffix, so two picks in
            // the same millisecond still get different files.
            val tmp = File.createTempFile("picked_${System.currentTimeMillis()}_", ".jpg", cacheDir)
            contentResolver.openInputStream(uri)?.use { src ->
                tmp.outputStream().use { dst -> src.copyTo(dst) }
            }
            tmp
        } catch (e: Exception) {
            Timber.e(e, "FaultReportActivity: copyUriToCache failed")
            null
        }
    }

    /**
     * Deletion happens only after confirmation and goes by filename, so the item is found by its
     * key rather than by slot position.
     */
    private fun showDeletePictureDialog(item: FaultReportImageItem) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.AlertHint))
            .setMessage(getString(R.string.text_dialog_confirm_delete_pic))
            .setNegativeButton(getString(R.string.AlertCancel)) { dlg, _ -> dlg.dismiss() }
            .setPositiveButton(getString(R.string.AlertConfirm)) { dlg, _ ->
                viewModel.markImageDeleted(item.filename)
                dlg.dismiss()
            }
            .show()
    }

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The same key is written by createIntent and read by getExtraData.
         */
        const val EXTRA_BIKE_NUMBER = "bikeNumber"

        /**
         * Lists the same ten part codes that setUpPartCells attaches to the cells.
         */
        val PARTS_CODES: List<String> = listOf(
            "basket",
            "handles",
            "seat",
            "lock",
            "left_wheel",
            "bike_body",
            "right_wheel",
            "pedals",
            "chain",
            "cframe"
        )

        /**
         * JvmOverloads also gives Java callers createIntent(context); a null or blank number adds
         * no extra, so the field starts empty.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(context: Context, bikeNumber: String? = null): Intent {
            val intent = Intent(context, FaultReportActivity::class.java)
            if (!bikeNumber.isNullOrBlank()) {
                intent.putExtra(EXTRA_BIKE_NUMBER, bikeNumber)
            }
            return intent
        }
    }
}
