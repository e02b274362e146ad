/*
 * Hosts a feedback form for reporting a bike: the user picks issue tags, enters or scans a bike
 * number, writes a remark and attaches one photo, and the device's last known location is sent
 * along. Launchers are registered in onCreate before any can be launched, and the bike number
 * passed in the intent is read before the actions are wired so the field can be pre-filled. A
 * picked photo is previewed with Glide, copied into cacheDir and compressed with Luban; the
 * compressed file is the only image submitted. Submission goes through VNUserFeedbackViewModel,
 * whose uiState drives the progress bar, the result toasts and closing the screen.
 */
package com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui

import android.Manifest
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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.LocationServices
import com.lorvara.assets.R
import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.userfeedback.databinding.ActivityVnUserfeedbackBinding
import com.lorvara.bike.feature.vn.userfeedback.screen.userfeedback.ui.model.VNUserFeedbackTagItem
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
 * Hilt injects appNavigator before onCreate runs; the scanner contract uses it to open the shared
 * scanner.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNUserFeedbackActivity : Hilt_VNUserFeedbackActivity() {

    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityVnUserfeedbackBinding
    private val viewModel: VNUserFeedbackViewModel by viewModels()

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var getContentLauncher: ActivityResultLauncher<String>

    /**
     * Holds the compressed photo; it stays null until a Luban compression succeeds, and
     * checkEmptyAndSend requires it to be non-null.
     */
    private var tempImageFile: File? = null
    /**
     * Counts photo picks and removals, so a compression callback can tell whether its photo is
     * still the current one.
     */
    private var imagePickGeneration = 0

    /**
     * Holds the full scanned or intent-derived value; when it is non-empty it is submitted in
     * place of the typed bike number.
     */
    private var fullBikeNumber = ""

    private lateinit var scannerLauncher: ActivityResultLauncher<SharedScanResultSource>

    /**
     * Both coordinates stay 0.0 when there is no permission or no last known fix, and they are
     * then submitted as "0.0".
     */
    private var latitude = 0.0
    private var longitude = 0.0

    companion object {
        const val EXTRA_BIKE_NUMBER = "bikeNumber"

        /**
         * A null or blank bikeNumber adds no extra, so getExtraData leaves fullBikeNumber empty.
         */
        fun createIntent(context: Context, bikeNumber: String? = null): Intent {
            return Intent(context, VNUserFeedbackActivity::class.java).apply {
                if (!bikeNumber.isNullOrBlank()) {
                    putExtra(EXTRA_BIKE_NUMBER, bikeNumber)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnUserfeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbarUserfeedback, false)
        binding.toolbarUserfeedback.title = getString(R.string.MoreViewReport)
        binding.toolbarUserfeedback.setNavigationOnClickListener { finish() }

        // Must run before initActions, which fills the bike-number field from fullBikeNumber.
        getExtraData()
        // Registration comes before requestRequiredPermissions and any click handler, because
        // those launch the lateinit launchers.
        registerLaunchers()
        // Succeeds at once when permission was granted earlier; otherwise the permission callback
        // calls it again.
        initLocation()
        setUserFeedbackTags()
        initActions()
        observeViewModel()
        requestRequiredPermissions()
    }

    /**
     * Tapping anywhere outside the focused EditText clears its focus and hides the keyboard; the
     * event is still passed on, so the tapped view gets it as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (focusedView is EditText) {
                val rect = Rect()
                focusedView.getGlobalVisibleRect(rect)
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    focusedView.clearFocus()
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun getExtraData() {
        if (intent.hasExtra("bikeNumber")) {
            fullBikeNumber = "http://bike.example/h/" + intent.getStringExtra("bikeNumber")
        }
    }

    private fun registerLaunchers() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                result.forEach { (perm, granted) ->
                    Timber.d("VNUserFeedbackActivity-Permission: %s granted=%s", perm, granted)
                }
                // Retried after every permission result whatever was granted; initLocation checks
                // the permission itself and returns early without it.
                initLocation()
            }

        pickMediaLauncher =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                uri?.let { 
                    onImagePicked(it)
                }
            }

        getContentLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let { 
                    onImagePicked(it)
                }
            }

        scannerLauncher = registerForActivityResult(SharedScanForResultContract(appNavigator)) { url ->
            if (!url.isNullOrEmpty()) {
                // Keeps the text after the last slash, for example "a/b/123" gives "123"; a URL
                // ending in a slash gives an empty field.
                val bikeNum = url.split("/").last()
                binding.etUserfeedbackBikeNumber.setText(bikeNum)
                binding.etUserfeedbackBikeNumber.setSelection(bikeNum.length)
                // The full scanned URL, not the shortened text, becomes the value that is
                // submitted.
                fullBikeNumber = url
            }
        }
    }

    private fun requestRequiredPermissions() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
        )

        // Only permissions not yet granted are requested; when all are granted no dialog is
        // launched.
        val deniedPermissions = permissions.filter {
            ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        if (deniedPermissions.isNotEmpty()) {
            permissionLauncher.launch(deniedPermissions)
        }
    }

    private fun initLocation() {
        // Location is read when either fine or coarse location is granted, even though only fine
        // location is requested.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        try {
            // Uses the cached last fix, which can be null; the coordinates are then left at their
            // previous values.
            LocationServices.getFusedLocationProviderClient(this)
                .lastLocation
                .addOnSuccessListener(this) { loc ->
                    if (loc != null) {
                        longitude = loc.longitude
                        latitude = loc.latitude
                        Timber.d("VNUserFeedbackActivity location: %.6f  %.6f", longitude, latitude)
                    }
                }
        } catch (e: SecurityException) {
            Timber.w(e, "VNUserFeedbackActivity: location read failed")
        }
    }

    private fun setUserFeedbackTags() {
        // Clearing tagItems, tagChips and the container first keeps each list index matched to
        // exactly one chip if this runs again.
        tagItems.clear()
        tagItems.addAll(
            listOf(
                VNUserFeedbackTagItem(content = getString(R.string.FeedbackImproperlyUsage)),
                VNUserFeedbackTagItem(content = getString(R.string.FeedbackImproperlyParking)),
                VNUserFeedbackTagItem(content = getString(R.string.FeedbackOtherIssues)),
                VNUserFeedbackTagItem(content = getString(R.string.FeedbackBikeStatus))
            )
        )

        tagChips.clear()
        binding.flUserfeedbackTags.removeAllViews()
        val inflater = LayoutInflater.from(this)
        tagItems.forEachIndexed { index, item ->
            val chip = inflater.inflate(
                com.lorvara.bike.feature.vn.userfeedback.R.layout.item_vn_userfeedback_tag,
                binding.flUserfeedbackTags,
                false
            ) as TextView
            chip.text = item.content
            // The click captures the position in the list, which toggleTagAt uses to find both the
            // item and its chip.
            chip.setOnClickListener { toggleTagAt(index) }
            binding.flUserfeedbackTags.addView(chip)
            tagChips.add(chip)
        }
    }

    private fun toggleTagAt(index: Int) {
        val item = tagItems[index]
        item.isSelected = !item.isSelected
        // Maps positions to ids as 0 to "1", 1 to "2", 2 to "6" and 3 to "7"; the id is set only
        // on the first toggle, so an item that was never tapped cannot be selected without one.
        item.id = if (index > 1) (index + 4).toString() else (index + 1).toString()
        applyChipStyle(tagChips[index], item.isSelected)
    }

    private fun applyChipStyle(chip: TextView, selected: Boolean) {
        if (selected) {
            chip.setBackgroundResource(R.drawable.bg_ds2026_feedback_tag_selected)
            chip.setTextColor(resources.getColor(R.color.ds2026_bg_white, null))
        } else {
            chip.setBackgroundResource(R.drawable.bg_ds2026_feedback_tag_unselected)
            chip.setTextColor(resources.getColor(R.color.ds2026_text_primary, null))
        }
    }

    private fun getSelectedTagIds(): List<String> {
        // Selected ids keep list order, for example selecting positions 0 and 3 gives ["1", "7"].
        return tagItems.mapNotNull { item -> if (item.isSelected) item.id else null }
    }

    private fun initActions() {
        binding.rlPickImages.setOnClickListener {
            openImagePicker()
        }

        binding.ivUserfeedbackPickedClose.setOnClickListener {
            clearPickedImage()
        }

        binding.ivScanToGetBikeNumber.setOnClickListener {
            runCatching { scannerLauncher.launch(SharedScanResultSource.VN_USER_FEEDBACK) }
                .onFailure { Timber.w(it, "VNUserFeedbackActivity: scan launch failed") }
        }

        binding.btnUserfeedbackSubmit.setOnClickListener {
            checkEmptyAndSend()
        }

        // Shows only the last path segment of the intent value, while fullBikeNumber keeps the
        // full string for submission.
        if (fullBikeNumber.isNotEmpty()) {
            val pushBikeNumber = fullBikeNumber.split("/")
            binding.etUserfeedbackBikeNumber.setText(pushBikeNumber.last())
        }
    }

    private fun checkEmptyAndSend() {
        // An empty selection becomes null rather than an empty string, for example ids 1 and 7
        // join as "1|7".
        val tagStr = getSelectedTagIds().takeIf { it.isNotEmpty() }?.joinToString("|")
        val bikeNum = binding.etUserfeedbackBikeNumber.text?.toString().orEmpty()
        val remark = binding.etUserfeedbackBikeRemarks.text?.toString().orEmpty()

        // True when any one field is filled; a completely empty form gets a general prompt instead
        // of the bike-number prompt.
        val hasAnyContent = tagStr != null || bikeNum.isNotEmpty() || remark.isNotEmpty() || tempImageFile != null
        // Checks run in a fixed order (bike number, tags, remark, photo), and only the first
        // missing field gets a toast.
        when {
            !hasAnyContent -> {
                showToast(getString(R.string.text_toast_need_input_content))
            }
            bikeNum.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_input_bike_number))
            }
            tagStr.isNullOrEmpty() -> {
                showToast(getString(R.string.text_toast_please_select_feedback_content))
            }
            remark.isEmpty() -> {
                showToast(getString(R.string.text_toast_please_input_remark))
            }
            tempImageFile == null -> {
                showToast(getString(R.string.text_toast_please_select_photo))
            }
            else -> {
                // The typed text is sent only when neither the intent nor a scan set
                // fullBikeNumber.
                val reportNum = fullBikeNumber.ifEmpty { bikeNum }
                viewModel.submitFeedback(
                    tagStr,
                    reportNum,
                    remark,
                    tempImageFile,
                    longitude.toString(),
                    latitude.toString(),
                )
            }
        }
    }

    private fun observeViewModel() {
        // While uploading, the submit button is disabled so the same report cannot be sent twice.
        viewModel.uiState.observe(this) { state ->
            binding.userfeedbackProgress.visibility = if (state.isUploading) View.VISIBLE else View.GONE
            binding.btnUserfeedbackSubmit.isEnabled = !state.isUploading

            if (state.submitSuccess) {
                showToast(getString(R.string.text_toast_feedback_success))
                // Clearing fullBikeNumber after either outcome makes any later submit use the bike
                // number typed in the field.
                fullBikeNumber = ""
                viewModel.clearTransient()
                finish()
            } else if (state.errorMessage != null) {
                Timber.w("VNUserFeedbackActivity submit error: %s", state.errorMessage!!)
                showToast(getString(R.string.text_toast_feedback_failed))
                fullBikeNumber = ""
                viewModel.clearTransient()
            }
        }
    }

    private fun handleResult(result: VNUserFeedbackResultModel) {
        // 由 observeViewModel 通过 uiState.errorMessage / submitSuccess 闭环
    }

    /**********************************************************************************/
    // MARK: - 图片选择 (Photo Picker + GetContent 兜底)
    /**********************************************************************************/

    private fun openImagePicker() {
        // The system photo picker is used when the device has it; a launch failure or a missing
        // picker falls back to a GetContent image chooser.
        val useNative = ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)
        if (useNative) {
            runCatching {
                pickMediaLauncher.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
            }.onFailure {
                Timber.tag("VNUserFeedbackActivity").w(it, "Photo Picker launch failed, fallback to GetContent")
                getContentLauncher.launch("image/*")
            }
        } else {
            getContentLauncher.launch("image/*")
        }
    }

    private fun onImagePicked(uri: Uri) {
        // A result that arrives while the activity is closing is dropped before any view or file
        // work.
        if (isDestroyed || isFinishing) return
        // Example: picking photo A takes generation 1, picking B before A finishes takes 2, and
        // A's later callback then sees 1 != 2 and is ignored.
        val generation = ++imagePickGeneration

        binding.flUserfeedbackPickedPhotoSlot.visibility = View.VISIBLE
        binding.rlPickImages.visibility = View.GONE

        // The preview loads straight from the uri, skips the disk cache and shows a 0.3-size
        // thumbnail first; it does not wait for compression.
        Glide.with(this)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .thumbnail(0.3f)
            .dontAnimate()
            .into(binding.ivUserfeedbackPickedImage)

        // Luban needs a real File, so the content is copied into cacheDir first; a failed copy
        // skips compression and leaves tempImageFile unchanged.
        copyUriToCache(uri)?.let { src ->
            Luban.with(this)
                .load(src)
                .setTargetDir(cacheDir.absolutePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        // A result for a photo that was since removed or replaced is ignored.
                        if (generation != imagePickGeneration) return
                        tempImageFile = file
                        Timber.tag(OnCompressListener::class.java.simpleName).v("compress success")
                    }
                    // On error tempImageFile keeps its previous value, so the submit check depends
                    // on an earlier successful compression.
                    override fun onError(e: Throwable?) {
                        Timber.tag(OnCompressListener::class.java.simpleName).v("compress failed")
                    }
                }).launch()
        }
    }

    /** 把 Uri 内容流拷到 cacheDir，给 Luban 一个真实 File 压缩 */
    private fun copyUriToCache(uri: Uri): File? = try {
        // A millisecond timestamp gives each copy its own name in cacheDir.
        val out = File(cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        contentResolver.openInputStream(uri)?.use { input ->
            out.outputStream().use { output -> input.copyTo(output) }
        }
        out
    } catch (e: Exception) {
        Timber.e(e, "VNUserFeedbackActivity: copyUriToCache failed")
        null
    }

    private fun clearPickedImage() {
        // Clearing the Glide target stops a load that is still running from drawing the removed
        // photo later.
        Glide.with(this).clear(binding.ivUserfeedbackPickedImage)
        binding.ivUserfeedbackPickedImage.setImageDrawable(null)
        binding.flUserfeedbackPickedPhotoSlot.visibility = View.GONE
        binding.rlPickImages.visibility = View.VISIBLE
        // Bumping the generation makes any compression still running for the removed photo drop
        // its result, so tempImageFile stays null.
        imagePickGeneration++
        tempImageFile = null
    }

    /**********************************************************************************/
    // MARK: - Tags（i>1 时 id=i+4）
    /**********************************************************************************/

    private val tagItems: MutableList<VNUserFeedbackTagItem> = mutableListOf()
    /**
     * Kept in step with tagItems by index; toggleTagAt reads both lists at the same position.
     */
    private val tagChips: MutableList<TextView> = mutableListOf()

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
