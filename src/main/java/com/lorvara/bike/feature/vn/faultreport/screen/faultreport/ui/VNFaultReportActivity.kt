package com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.LocationServices
import com.google.android.material.imageview.ShapeableImageView
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.faultreport.databinding.ActivityVnFaultreportBinding
import com.lorvara.bike.feature.vn.faultreport.screen.faultreport.ui.model.VNFaultReportImageItem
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
 * VN fault reporting screen.
 *
 * Collects the bike number, fault parts, failure tags, remarks and up
 * to 5 photos (multi-pick + Luban compression) and submits them through
 * [VNFaultReportViewModel]. The bike number can be filled by scanning
 * via [SharedScanForResultContract].
 *
 * A power-bank form exists behind [FaultReportMode]; its submit path is
 * blocked (see [submitPowerBankPlaceholder]).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNFaultReportActivity : Hilt_VNFaultReportActivity() {

    /**
     * Which form is shown.
     *
     * - [EBIKE] — part cells + tag section visible
     * - [POWERBANK] — power-bank number + chips + remarks + photos
     */
    enum class FaultReportMode { EBIKE, POWERBANK }

    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityVnFaultreportBinding
    private val viewModel: VNFaultReportViewModel by viewModels()

    private var mode: FaultReportMode = FaultReportMode.EBIKE
    private val selectedPartCodes = mutableSetOf<String>()
    private var partCells: List<ShapeableImageView> = emptyList()
    private val tagChips: MutableList<Pair<TextView, String>> = mutableListOf()      // (chip, raw label)
    private val powerBankChips: MutableList<Triple<TextView, String, String>> = mutableListOf()  // (chip, key, raw label)

    /**
     * Photo-slot views mapped 1:1 with the photo grid:
     *  - [photoSlots]: slot container (FrameLayout) — VISIBLE while it
     *    holds a picture, GONE otherwise
     *  - [photoImageViews]: ShapeableImageView holding the actual photo
     *  - [photoCloseBadges]: ImageView overlay used as a "delete me"
     *    affordance
     */
    private val photoSlots = mutableListOf<android.widget.FrameLayout>()
    private val photoImageViews = mutableListOf<ShapeableImageView>()
    private val photoCloseBadges = mutableListOf<ImageView>()

    /** Full bike-number value (kept verbatim; only the part after the
     *  last `/` is shown in the input). */
    private var fullBikeNumber: String = ""

    /** Last known location, sent with the submit body. */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0

    /** Guard so the user can't double-submit while a request is
     *  in progress. */
    private var isSubmitting: Boolean = false

    /** Used by permission-request callback. The picker launchers are
     *  used by [openImagePickerMultiple]. */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var multiPickerLauncher:
            ActivityResultLauncher<androidx.activity.result.PickVisualMediaRequest>
    private lateinit var multiContentLauncher:
            ActivityResultLauncher<String>

    /** Scanner launcher — fills the bike-number input on success. */
    private lateinit var scannerLauncher:
            ActivityResultLauncher<com.lorvara.core.navigation.SharedScanResultSource>

    // ────────────────────────────────────────────────────────────
    //  Activity lifecycle
    // ────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnFaultreportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbarFaultreport, applyBottomInsets = false)
        applyBottomInsetsToSubmitContainer()
        binding.toolbarFaultreport.setNavigationOnClickListener { finish() }

        getExtraData()
        // Launchers must be registered here in onCreate; registerForActivityResult throws if
        // called after the activity is STARTED.
        registerLaunchers()
        initLocation()
        // The part, chip and photo lists must be filled before observeViewModel, because
        // renderPhotoSlots and isFormValid index into them.
        setUpPartCells()
        setUpTagChips()
        setUpPowerBankChips()
        setUpPhotoSlots()
        initActions()
        observeViewModel()
        // applyModeUi runs on first render so the default EBIKE blocks, pill styles and photo
        // notice are set before any user input.
        applyModeUi()
        updateSubmitEnabled()

        // Runs last, so a permission dialog appears over a fully built form.
        requestRequiredPermissions()
    }

    /**
     * Push the submit container's bottom padding above the
     * gesture / nav-bar inset so the footer doesn't collide with the
     * system affordance area in edge-to-edge mode. The layout's own
     * bottom padding is kept and the nav-bar inset is added on top.
     */
    private fun applyBottomInsetsToSubmitContainer() {
        val container = binding.bottomSubmitContainer
        // The layout's padding is captured once, outside the listener. Inset dispatches can
        // repeat, and reading paddingBottom inside would add the nav-bar inset again each time.
        // For example, 16 px of layout padding plus a 48 px nav bar gives 64 px.
        val initialPadBottom = container.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(container) { v, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                initialPadBottom + navInsets.bottom,
            )
            // Insets are returned unconsumed so other views still receive them.
            insets
        }
    }

    /**
     * Close the keyboard when the user taps anywhere outside the
     * focused [android.widget.EditText] (bike number / power-bank / remarks).
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focused = currentFocus
            if (focused is android.widget.EditText) {
                val r = android.graphics.Rect()
                focused.getGlobalVisibleRect(r)
                // Raw screen coordinates are compared with the global visible rect, so the test
                // works regardless of the view's parent.
                if (!r.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focused.clearFocus()
                    val imm = getSystemService(android.content.Context.INPUT_METHOD_SERVICE)
                            as android.view.inputmethod.InputMethodManager
                    imm.hideSoftInputFromWindow(focused.windowToken, 0)
                }
            }
        }
        // The event is always passed on, so the tap that closes the keyboard still reaches its
        // target.
        return super.dispatchTouchEvent(ev)
    }

    // ────────────────────────────────────────────────────────────
    //  Init
    // ────────────────────────────────────────────────────────────

    private fun getExtraData() {
        if (intent.hasExtra(EXTRA_BIKE_NUMBER)) {
            // orEmpty covers an extra that is present but null.
            fullBikeNumber = intent.getStringExtra(EXTRA_BIKE_NUMBER).orEmpty()
        }
    }

    private fun registerLaunchers() {
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            result.forEach { (perm, granted) ->
                Timber.d("VNFaultReportActivity-Permission: %s granted=%s", perm, granted)
            }
            // Location is read again after the prompt, so a grant made here is used without
            // reopening the screen. The first read in onCreate only works if permission was
            // already held.
            initLocation()
        }

        // maxItems caps a single pick at 5. onImagesPicked still trims the pick to the slots that
        // are free.
        multiPickerLauncher = registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(maxItems = VNFaultReportViewModel.MAX_IMAGES),
        ) { uris ->
            if (uris.isNotEmpty()) onImagesPicked(uris)
        }

        // Fallback picker with no item cap, so onImagesPicked does the trimming.
        multiContentLauncher = registerForActivityResult(
            ActivityResultContracts.GetMultipleContents(),
        ) { uris ->
            if (uris.isNotEmpty()) onImagesPicked(uris)
        }

        scannerLauncher = registerForActivityResult(SharedScanForResultContract(appNavigator)) { result ->
            if (!result.isNullOrEmpty()) {
                // A scanned value such as "a/b/123" shows "123". The full string is kept in
                // fullBikeNumber.
                val tail = result.split("/").last()
                binding.etFaultreportBikeNumber.setText(tail)
                // Puts the cursor after the inserted text.
                binding.etFaultreportBikeNumber.setSelection(tail.length)
                fullBikeNumber = result
            }
        }
    }

    private fun requestRequiredPermissions() {
        // Ask only for the location / camera permissions not granted yet.
        val perms = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
        )
        val missing = perms.filter {
            ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()
        if (missing.isNotEmpty()) permissionLauncher.launch(missing)
    }

    @SuppressLint("MissingPermission")
    private fun initLocation() {
        // Either fine or coarse permission is enough to read the last location.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            try {
                // lastLocation can be null when there is no cached fix. longitude and latitude
                // then stay 0.0 and are sent as "0.0".
                LocationServices.getFusedLocationProviderClient(this)
                    .lastLocation
                    .addOnSuccessListener(this) { location: Location? ->
                        if (location != null) {
                            longitude = location.longitude
                            latitude = location.latitude
                            Timber.d(
                                "VNFaultReportActivity location: %.6f  %.6f",
                                longitude, latitude,
                            )
                        }
                    }
            } catch (e: SecurityException) {
                Timber.w(e, "VNFaultReportActivity: location read failed")
            }
        }
    }

    private fun setUpPartCells() {
        partCells = listOf(
            binding.cellPartBasket,
            binding.cellPartHelmet,
            binding.cellPartFrontLight,
            binding.cellPartRearLight,
            binding.cellPartFrontWheel,
            binding.cellPartRearWheel,
            binding.cellPartFrontBrake,
            binding.cellPartRearBrake,
            binding.cellPartSaddle,
            binding.cellPartPanel,
            binding.cellPartKickstand,
            binding.cellPartPedal,
        )
        // Throws IllegalStateException at startup if the lists drift apart. Without this, zip
        // would silently drop the unmatched cells or codes.
        check(partCells.size == PARTS_CODES.size) {
            "partCells(${partCells.size}) and PARTS_CODES(${PARTS_CODES.size}) must stay in sync"
        }

        partCells.zip(PARTS_CODES).forEach { (cell, code) ->
            cell.setOnClickListener {
                // A tap toggles membership in selectedPartCodes, and the cell style always follows
                // it.
                val nowSelected = !selectedPartCodes.contains(code)
                if (nowSelected) selectedPartCodes.add(code)
                else selectedPartCodes.remove(code)
                applyPartCellStyle(cell, nowSelected)
                updateSubmitEnabled()
            }
        }
    }

    /**
     * Toggles a part cell's stroke + stroke-width between the
     * unselected (1 dp `border-primary`) and selected (5 dp `blue-500`)
     * states. Only the border weight + colour changes.
     */
    private fun applyPartCellStyle(cell: ShapeableImageView, selected: Boolean) {
        // Width is in pixels; for example, 5 dp at density 3.0 is 15 px.
        cell.strokeWidth = dpToPx(if (selected) 5f else 1f)
        val colorRes = if (selected) R.color.ds2026_blue_500 else R.color.ds2026_border_primary
        cell.strokeColor = ColorStateList.valueOf(resources.getColor(colorRes, null))
    }

    private fun dpToPx(dp: Float): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics,
        )
    }

    private fun setUpTagChips() {
        val inflater = LayoutInflater.from(this)
        val labels = listOf(
            getString(R.string.faultReportForVNBrakeFailure),         // brake
            getString(R.string.faultReportForVNIncorrectHeading),     // orientation / wrong heading
            getString(R.string.faultReportForVNPedalDamage),          // pedal damage
            getString(R.string.faultReportForVNWheelDamage),          // wheel damage
            getString(R.string.faultReportForVNUnableUnlock),         // unable to unlock
            getString(R.string.faultReportForVNUnableLock),           // unable to lock
            getString(R.string.faultReportForVNChainDerail),          // chain derailed
            getString(R.string.faultReportForVNSeatDamage),           // seat damaged
            getString(R.string.faultReportForVNBuckleDamage),         // buckle damaged
        )
        tagChips.clear()
        labels.forEach { label ->
            val chip = inflater.inflate(
                com.lorvara.bike.feature.vn.faultreport.R.layout.item_vn_faultreport_tag,
                binding.flexFaultreportTags,
                false,
            ) as TextView
            chip.text = label
            // The localized label is also what gets submitted as the tag value, so submitted tags
            // follow the device language.
            chip.tag = label
            chip.isSelected = false  // explicit reset
            chip.setOnClickListener {
                chip.isSelected = !chip.isSelected
                applyTagChipStyle(chip)
                updateSubmitEnabled()
            }
            binding.flexFaultreportTags.addView(chip)
            tagChips.add(chip to label)
        }
    }

    private fun setUpPowerBankChips() {
        powerBankChips.clear()
        val inflater = LayoutInflater.from(this)
        POWER_BANK_CHIP_KEYS.forEach { keyId ->
            val key = resources.getResourceEntryName(keyId)
            val label = getString(keyId)
            val chip = inflater.inflate(
                com.lorvara.bike.feature.vn.faultreport.R.layout.item_vn_faultreport_tag,
                binding.flexPowerbankTags,
                false,
            ) as TextView
            chip.text = label
            chip.tag = label
            chip.isSelected = false  // explicit reset
            chip.setOnClickListener {
                // single-select: clicking another chip deselects previous
                if (chip.isSelected) {
                    chip.isSelected = false
                } else {
                    powerBankChips.forEach { (other, _, _) ->
                        if (other.isSelected) {
                            other.isSelected = false
                            applyTagChipStyle(other)
                        }
                    }
                    chip.isSelected = true
                }
                applyTagChipStyle(chip)
                updateSubmitEnabled()
            }
            binding.flexPowerbankTags.addView(chip)
            powerBankChips.add(Triple(chip, key, label))
        }
    }

    /**
     * Toggle the visual state of a tag chip.
     *
     *  - **Unselected** — unselected tag background; text in
     *    `text-primary`
     *  - **Selected** — selected tag background; text in `bg-white`
     *
     * Looked up at call time so day/night flips re-tint live.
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

    // ────────────────────────────────────────────────────────────
    //  Photo grid
    // ────────────────────────────────────────────────────────────

    /**
     * Snapshots the 5 photo-slot views into the parallel mutable lists
     * [photoSlots] / [photoImageViews] / [photoCloseBadges]. Order is
     * positional (slot 1 → 5).
     */
    private fun setUpPhotoSlots() {
        // Lists are cleared so a second call doesn't append duplicate views.
        photoSlots.clear()
        photoImageViews.clear()
        photoCloseBadges.clear()
        val slotIds = intArrayOf(
            com.lorvara.bike.feature.vn.faultreport.R.id.photo_slot_1,
            com.lorvara.bike.feature.vn.faultreport.R.id.photo_slot_2,
            com.lorvara.bike.feature.vn.faultreport.R.id.photo_slot_3,
            com.lorvara.bike.feature.vn.faultreport.R.id.photo_slot_4,
            com.lorvara.bike.feature.vn.faultreport.R.id.photo_slot_5,
        )
        val imageIds = intArrayOf(
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_faultreport_image1,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_faultreport_image2,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_faultreport_image3,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_faultreport_image4,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_faultreport_image5,
        )
        val badgeIds = intArrayOf(
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_close_image1,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_close_image2,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_close_image3,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_close_image4,
            com.lorvara.bike.feature.vn.faultreport.R.id.iv_close_image5,
        )
        // The three id arrays must each hold 5 entries, in slot order.
        for (i in 0 until 5) {
            photoSlots.add(findViewById<android.widget.FrameLayout>(slotIds[i]))
            photoImageViews.add(findViewById<ShapeableImageView>(imageIds[i]))
            photoCloseBadges.add(findViewById<ImageView>(badgeIds[i]))
            // Tapping a slot's image or its close badge asks to delete
            // the picture shown in that slot.
            val deleteForSlot = View.OnClickListener {
                val current = viewModel.images.value.orEmpty()
                    .filter { it.uploadStatus != VNFaultReportImageItem.UploadStatus.DELETED }
                // The slot index maps to the index among non-deleted images, the same filter and
                // order renderPhotoSlots uses, so the tapped slot resolves to the picture it
                // shows. The list is read at tap time, not at setup, and a tap on an empty index
                // does nothing.
                current.getOrNull(i)?.let { item -> showDeletePictureDialog(item) }
            }
            photoImageViews[i].setOnClickListener(deleteForSlot)
            photoCloseBadges[i].setOnClickListener(deleteForSlot)
        }
    }

    /**
     * Click listeners and text watchers for the form.
     * Submit goes through [checkEmptyAndSend]; scanner fires
     * [scannerLauncher]; image-picker opens [openImagePickerMultiple].
     */
    private fun initActions() {
        binding.rlPickImages.setOnClickListener {
            // Opening the picker is refused once 5 images are active.
            if (viewModel.activeImageCount() < 5) openImagePickerMultiple()
        }
        binding.ivScanToGetBikeNumber.setOnClickListener {
            runCatching { scannerLauncher.launch(SharedScanResultSource.VN_FAULT_REPORT) }
                .onFailure { Timber.w(it, "VNFaultReportActivity: scan launch failed") }
        }
        binding.btnFaultreportSubmit.setOnClickListener { checkEmptyAndSend() }

        // Live form validation: flip submit enabled state on every input
        // change so users get visual feedback without re-tapping.
        binding.etFaultreportBikeNumber.addTextChangedListener(formInputWatcher)
        binding.etFaultreportPowerbankNumber.addTextChangedListener(formInputWatcher)
        binding.etFaultreportBikeRemarks.addTextChangedListener(formInputWatcher)

        // Pre-fill if the bike-number extra was passed in.
        if (fullBikeNumber.isNotEmpty()) {
            // setText fires formInputWatcher, so the submit state is refreshed for the pre-filled
            // number.
            val tail = fullBikeNumber.split("/")
            binding.etFaultreportBikeNumber.setText(tail.last())
        }
    }

    // ────────────────────────────────────────────────────────────
    //  Mode toggle (e-bike / power-bank)
    // ────────────────────────────────────────────────────────────

    /**
     * Switches to e-bike mode. Re-selecting the current mode is a
     * no-op (gated in [switchMode]).
     */
    private fun onEbikePillClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        switchMode(FaultReportMode.EBIKE)
    }

    private fun onPowerbankPillClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        switchMode(FaultReportMode.POWERBANK)
    }

    private fun switchMode(newMode: FaultReportMode) {
        // Re-selecting the current mode returns early, so it doesn't wipe the user's selections.
        if (newMode == mode) return
        mode = newMode
        // Drop part, tag and power-bank chip selections; typed text
        // fields are kept.
        clearEbikeSelections()
        clearPowerBankSelection()
        applyModeUi()
        updateSubmitEnabled()
    }

    /**
     * Toggles block visibility + pill style + photo-notice copy
     * per the active mode. Called on mode change AND on first render
     * (default mode is `EBIKE`). The product-type block itself stays
     * hidden.
     */
    private fun applyModeUi() {
        val isEbike = mode == FaultReportMode.EBIKE
        // The product-type block is always hidden, in both modes.
        binding.blockProductType.visibility = View.GONE
        binding.blockEbike.visibility = if (isEbike) View.VISIBLE else View.GONE
        binding.blockPowerbank.visibility = if (isEbike) View.GONE else View.VISIBLE

        applyProductPillStyles()

        // Photo notice copy differs per mode; lines are joined with \n
        // into a single TextView.
        applyPhotoNotice()
    }

    /**
     * Apply selected / unselected styling to the two product-type
     * pills (e-bike / power-bank).
     *
     * Selected   → product-selected bg + `blue-700` medium label
     * Unselected → part-unselected bg + `text-button` regular label
     */
    private fun applyProductPillStyles() {
        styleProductPill(binding.pillEbike, mode == FaultReportMode.EBIKE)
        styleProductPill(binding.pillPowerbank, mode == FaultReportMode.POWERBANK)
    }

    private fun styleProductPill(pill: TextView, selected: Boolean) {
        if (selected) {
            pill.setBackgroundResource(R.drawable.bg_ds2026_faultreport_product_selected)
            pill.setTextColor(resources.getColor(R.color.ds2026_blue_700, null))
            pill.typeface = android.graphics.Typeface.create("sans-serif-medium", android.graphics.Typeface.NORMAL)
        } else {
            pill.setBackgroundResource(R.drawable.bg_ds2026_faultreport_part_unselected)
            pill.setTextColor(resources.getColor(R.color.ds2026_text_button, null))
            pill.typeface = android.graphics.Typeface.create("sans-serif", android.graphics.Typeface.NORMAL)
        }
    }

    private fun applyPhotoNotice() {
        val labels = if (mode == FaultReportMode.EBIKE) listOf(
            R.string.faultReportForVNUploadPhoto,
            R.string.faultReportForVNStreetView,
            R.string.faultReportForVNMapNotice,
            R.string.faultReportForVNBrokenNotice,
        ) else listOf(
            R.string.faultReportForVNUploadPhoto,
            R.string.faultReportForVNMapNotice,
            R.string.vnFaultReportPowerBankBrokenNotice,
        )
        // EBIKE shows four notice lines; power-bank shows three, with its own broken-item notice.
        binding.tvFaultreportPhotoNotice.text = labels.joinToString("\n") { getString(it) }
    }

    private fun clearEbikeSelections() {
        selectedPartCodes.clear()
        // Every cell is restyled as unselected. Only the chips that were selected are restyled.
        partCells.forEach { applyPartCellStyle(it, false) }
        tagChips.forEach { (chip, _) ->
            if (chip.isSelected) {
                chip.isSelected = false
                applyTagChipStyle(chip)
            }
        }
    }

    private fun clearPowerBankSelection() {
        powerBankChips.forEach { (chip, _, _) ->
            if (chip.isSelected) {
                chip.isSelected = false
                applyTagChipStyle(chip)
            }
        }
    }

    // ────────────────────────────────────────────────────────────
    //  Submit + dispatch
    // ────────────────────────────────────────────────────────────

    /**
     * Validates the active form and submits it. Power-bank mode is
     * blocked at submit time — see [submitPowerBankPlaceholder].
     */
    private fun checkEmptyAndSend() {
        val remarks = binding.etFaultreportBikeRemarks.text?.toString().orEmpty()

        if (mode == FaultReportMode.POWERBANK) {
            val pbNumber = binding.etFaultreportPowerbankNumber.text?.toString().orEmpty()
            when {
                // A whitespace-only power-bank number counts as missing here.
                pbNumber.isBlank() -> {
                    showToast(getString(R.string.text_toast_please_input_bike_number))
                    return
                }
                getSelectedPowerBankLabel() == null -> {
                    showToast(getString(R.string.text_toast_please_select_failure_problem))
                    return
                }
                remarks.isBlank() -> {
                    showToast(getString(R.string.text_toast_please_input_remark))
                    return
                }
                // This and the EBIKE branch check only that every active image is uploaded.
                // isFormValid also requires at least one uploaded image before enabling the
                // button.
                !viewModel.allActiveImagesUploaded() -> {
                    showToast(getString(R.string.text_toast_please_select_photo))
                    return
                }
                else -> {
                    // Every power-bank path returns here, so the EBIKE code below only runs in
                    // EBIKE mode.
                    submitPowerBankPlaceholder(pbNumber, remarks)
                    return
                }
            }
            // notreachable
        }

        // The value sent is the visible input text, the part after the last `/` when scanned or
        // pre-filled, not fullBikeNumber.
        val bikeNumber = binding.etFaultreportBikeNumber.text?.toString().orEmpty()
        val tags = getSelectedTagLabels()
        // Filtering PARTS_CODES rather than copying the set sends parts in grid order, not click
        // order. Picking pedal and then basket sends ["basket", "pedal"].
        val parts = PARTS_CODES.filter { selectedPartCodes.contains(it) }

        when {
            bikeNumber.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_input_bike_number))
                return
            }
            parts.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_select_fault_parts))
                return
            }
            tags.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_select_failure_problem))
                return
            }
            remarks.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_input_remark))
                return
            }
            !viewModel.allActiveImagesUploaded() -> {
                showToast(getString(R.string.text_toast_please_select_photo))
                return
            }
            else -> viewModel.submitFaultReport(
                tags,
                parts,
                bikeNumber,
                remarks,
                longitude.toString(),
                latitude.toString(),
            )
        }
    }

    /**
     * Submit path for the power-bank mode. No request is sent: it only
     * logs a summary of the form and shows the
     * `comingSoonRegionUnavailable` toast; the screen stays open.
     */
    private fun submitPowerBankPlaceholder(deviceCode: String, remarks: String) {
        // Only presence flags, lengths and counts are logged, not the typed number or remarks.
        val selectedChip = powerBankChips.firstOrNull { it.first.isSelected }
        Timber.d(
            "VNFaultReportActivity submit blocked, mode=POWERBANK " +
                "(backend contract pending): " +
                "numberPresent=%s, " +
                "chipKey=%s, " +
                "chipLabel=%s, " +
                "remarksLength=%d, " +
                "uploadedImages=%d, " +
                "locationPresent=%s",
            deviceCode.isNotBlank(),
            selectedChip?.second,
            selectedChip?.third,
            remarks.length,
            viewModel.uploadedImageCount(),
            latitude != 0.0 || longitude != 0.0,
        )
        showToast(getString(R.string.comingSoonRegionUnavailable))
    }

    private fun getSelectedTagLabels(): List<String> =
        tagChips.filter { it.first.isSelected }.map { it.second }

    /** Returns the resolved (localized) label of the selected
     *  power-bank chip; `null` when no chip is selected. */
    private fun getSelectedPowerBankLabel(): String? =
        powerBankChips.firstOrNull { it.first.isSelected }?.third

    /**
     * Live form-validation. Returns true when the active mode has
     * everything filled in:
     *
     *  - **EBIKE** — bike number + at least one fault part + at least
     *    one failure-problem tag + non-blank remarks + photos.
     *  - **POWERBANK** — power-bank number + selected failure-problem
     *    chip + non-blank remarks + photos.
     */
    private fun isFormValid(): Boolean {
        val remarks = binding.etFaultreportBikeRemarks.text?.toString()
        val remarkOk = !remarks.isNullOrBlank()
        // At least one uploaded photo and every active photo uploaded.
        val photoOk = viewModel.hasUploadedImage() && viewModel.allActiveImagesUploaded()

        return if (mode == FaultReportMode.POWERBANK) {
            val pn = binding.etFaultreportPowerbankNumber.text?.toString()
            !pn.isNullOrBlank() &&
                getSelectedPowerBankLabel() != null &&
                remarkOk &&
                photoOk
        } else {
            val bn = binding.etFaultreportBikeNumber.text?.toString()
            !bn.isNullOrBlank() &&
                selectedPartCodes.isNotEmpty() &&
                getSelectedTagLabels().isNotEmpty() &&
                remarkOk &&
                photoOk
        }
    }

    /**
     * Re-evaluates [isFormValid] + toggles
     * `btn_faultreport_submit.isEnabled`, and tints the button
     * `ds2026_blue_500` when enabled or `ds2026_blue_100` when disabled.
     */
    private fun updateSubmitEnabled() {
        // While a request is in flight the button stays disabled even if the form is valid.
        val enable = isFormValid() && !isSubmitting
        binding.btnFaultreportSubmit.isEnabled = enable
        val tintRes = if (enable) R.color.ds2026_blue_500 else R.color.ds2026_blue_100
        binding.btnFaultreportSubmit.backgroundTintList =
            ColorStateList.valueOf(resources.getColor(tintRes, null))
    }

    private val formInputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        // Every keystroke in the three fields re-runs the full form check.
        override fun afterTextChanged(s: Editable?) = updateSubmitEnabled()
    }

    // ────────────────────────────────────────────────────────────
    //  State observation
    // ────────────────────────────────────────────────────────────

    private fun observeViewModel() {
        viewModel.uiState.observe(this) { state ->
            isSubmitting = state.isSubmitting
            // The progress view tracks state.isSubmitting.
            binding.faultreportProgress.visibility =
                if (state.isSubmitting) View.VISIBLE else View.GONE
            // Reflect submit-flight in the live-validation gate so the
            // button disables for the duration of the request.
            updateSubmitEnabled()

            // On success the screen closes and the return skips the error and upload-failure
            // handling for this emission.
            if (state.submitSuccess) {
                showToast(getString(R.string.text_toast_feedback_success))
                fullBikeNumber = ""
                // The success state is cleared before finishing.
                viewModel.clearTransient()
                finish()
                return@observe
            }
            state.errorMessage?.let { msg ->
                Timber.w("VNFaultReportActivity submit error: %s", msg)
                showToast(getString(R.string.text_toast_feedback_failed))
                fullBikeNumber = ""
                // The error is cleared after the toast. The screen stays open so the user can
                // retry.
                viewModel.clearTransient()
            }
            state.imageUploadFailedFilename?.let { name ->
                showToast(getString(R.string.FeedbackUploadPhotoFail))
                Timber.w("Image upload failed: %s", name)
                // The upload-failure notice is cleared after its toast is shown.
                viewModel.clearFailedImageNotice()
            }
        }

        viewModel.images.observe(this) { items ->
            renderPhotoSlots(items)
            // Photo changes affect photoOk, so validity is re-checked after every image update.
            updateSubmitEnabled()
        }
    }

    /**
     * Reflects the non-deleted [items] onto the 5-slot photo grid. The
     * first filled slots become visible with their picture; the rest
     * stay GONE. When all 5 slots are filled the add-picture card
     * goes GONE.
     */
    private fun renderPhotoSlots(items: List<VNFaultReportImageItem>) {
        val live = items.filter { it.uploadStatus != VNFaultReportImageItem.UploadStatus.DELETED }
        // All slots are hidden first, so a slot freed by a deletion goes GONE.
        photoSlots.forEach { it.visibility = View.GONE }
        live.take(photoSlots.size).forEachIndexed { idx, item ->
            val slot = photoSlots[idx]
            val imageView = photoImageViews[idx]
            slot.visibility = View.VISIBLE
            // A null pickedUri leaves the slot visible without loading a new picture.
            item.pickedUri?.let { uri ->
                Glide.with(this)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .thumbnail(0.3f)
                    .dontAnimate()
                    .into(imageView)
            }
        }
        // Hide the add-picture card once all 5 slots are filled.
        if (live.size >= photoSlots.size) {
            // The card is also made non-clickable, on top of the activeImageCount guard in
            // initActions.
            binding.rlPickImages.isClickable = false
            binding.rlPickImages.visibility = View.GONE
        } else {
            binding.rlPickImages.isClickable = true
            binding.rlPickImages.visibility = View.VISIBLE
        }
    }

    // ────────────────────────────────────────────────────────────
    //  Image picking + compression
    // ────────────────────────────────────────────────────────────

    private fun openImagePickerMultiple() {
        val pickerAvailable =
            ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)
        if (pickerAvailable) {
            runCatching {
                multiPickerLauncher.launch(
                    androidx.activity.result.PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build(),
                )
            }.onFailure { e ->
                Timber.tag(LOG_TAG).w(e, "Photo Picker (multiple) launch failed, fallback to SAF")
                multiContentLauncher.launch("image/*")
            }
            return
        }
        multiContentLauncher.launch("image/*")
    }

    private fun onImagesPicked(uris: List<Uri>) {
        if (uris.isEmpty()) return
        // Trims the pick to the free slots. For example, with 3 active images and 4 picked, only
        // the first 2 are processed. coerceAtLeast(0) turns a count above 5 into take(0), not a
        // negative take.
        val remaining = VNFaultReportViewModel.MAX_IMAGES - viewModel.activeImageCount()
        uris.take(remaining.coerceAtLeast(0)).forEach { startProcessImage(it) }
    }

    private fun startProcessImage(uri: Uri) {
        // The filename is the key that links this pending item to the later startUploadForPending
        // and markImageFailed calls.
        val filename = "picked_${System.currentTimeMillis()}_${java.util.UUID.randomUUID()}.jpg"
        // The item is added as PENDING before copying and compressing, so its slot shows at once
        // and a copy or compression failure can mark it failed by filename.
        viewModel.addPendingImage(
            VNFaultReportImageItem(
                filename = filename,
                pickedUri = uri,
                uploadStatus = VNFaultReportImageItem.UploadStatus.PENDING,
            ),
        )
        // Luban reads a plain file, so the content Uri is copied into the cache first. A null
        // result marks the item failed.
        val tmpFile = copyUriToCache(uri, filename)
        if (tmpFile == null) {
            viewModel.markImageFailed(filename)
            showToast(getString(R.string.FeedbackUploadPhotoFail))
            return
        }
        Luban.with(this)
            .load(tmpFile)
            .setTargetDir(cacheDir.absolutePath)
            .setCompressListener(object : OnCompressListener {
                override fun onStart() {}
                override fun onSuccess(compressed: File) {
                    viewModel.startUploadForPending(filename, compressed)
                    Timber.tag(LOG_TAG).v("compress success: %s", compressed.name)
                }
                override fun onError(e: Throwable) {
                    // A failed compression marks the item failed and shows the same toast as a
                    // failed copy.
                    viewModel.markImageFailed(filename)
                    Timber.tag(LOG_TAG).v("compress failed for %s", filename)
                    showToast(getString(R.string.FeedbackUploadPhotoFail))
                }
            })
            .launch()
    }

    /**
     * Copies the picked content into the cache dir so Luban can read
     * it as a plain file.
     */
    private fun copyUriToCache(uri: Uri, filename: String): File? {
        return try {
            val target = File(cacheDir, filename)
            // A null input stream skips the copy, and target is still returned.
            contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { out -> input.copyTo(out) }
            }
            target
        } catch (e: Exception) {
            Timber.e(e, "VNFaultReportActivity: copyUriToCache failed")
            null
        }
    }

    /**
     * Tap-to-delete dialog. On confirm, marks the image `DELETED`
     * in the view model.
     */
    private fun showDeletePictureDialog(item: VNFaultReportImageItem) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.AlertHint))
            .setMessage(getString(R.string.text_dialog_confirm_delete_pic))
            .setNegativeButton(getString(R.string.AlertCancel)) { d, _ -> d.dismiss() }
            .setPositiveButton(getString(R.string.AlertConfirm)) { d, _ ->
                viewModel.markImageDeleted(item.filename)
                d.dismiss()
            }
            .show()
    }

    // ────────────────────────────────────────────────────────────
    //  Utils
    // ────────────────────────────────────────────────────────────

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val LOG_TAG = "VNFaultReportActivity"

        const val EXTRA_BIKE_NUMBER = "bikeNumber"

        /**
         * Not referenced; the power-bank submit path is blocked in
         * [submitPowerBankPlaceholder] regardless.
         */
        private const val SHOW_POWER_BANK_MODE = false

        /**
         * Wire codes for the 12-cell part selector. **Order MUST
         * match** [partCells]; [setUpPartCells] pairs them by position.
         */
        val PARTS_CODES: List<String> = listOf(
            "basket",
            "helmet",
            "front_light",
            "rear_light",
            "front_wheel",
            "rear_wheel",
            "front_brake",
            "rear_brake",
            "saddle",
            "panel",
            "kickstand",
            "pedal",
        )

        /**
         * String ids of the power-bank failure chips; the resource entry
         * name serves as the chip key.
         */
        private val POWER_BANK_CHIP_KEYS: List<Int> = listOf(
            R.string.vnFaultReportDamagedCase,
            R.string.vnFaultReportDamagedIosCable,
            R.string.vnFaultReportDamagedTypeCCable,
            R.string.vnFaultReportNotCharging,
        )

        fun createIntent(context: Context, bikeNumber: String? = null): Intent {
            val intent = Intent(context, VNFaultReportActivity::class.java)
            // Null or blank numbers are not put in the Intent, so fullBikeNumber stays "" and
            // nothing is pre-filled.
            if (!bikeNumber.isNullOrBlank()) {
                intent.putExtra(EXTRA_BIKE_NUMBER, bikeNumber)
            }
            return intent
        }
    }
}
