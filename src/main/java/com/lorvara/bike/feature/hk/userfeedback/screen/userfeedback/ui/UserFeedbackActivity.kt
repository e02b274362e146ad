/*
 * Runs a screen for reporting a problem with a bike: the user picks issue tags, enters or scans a
 * bike number, types remarks and attaches one photo, and all four are required before the view
 * model's submitFeedback is called. onCreate wires things in a fixed order: the intent extra is
 * read before initActions so the number field can be prefilled, and the result launchers are
 * registered before the activity starts. State is shared through fields: fullBikeNumber holds a
 * full URL for the bike, longitude and latitude hold the last known location, and tempImageFile
 * holds the compressed photo. A picked image is previewed with Glide, copied into the cache
 * directory and compressed by Luban, and pickGeneration discards results from outdated picks. The
 * view model's uiState drives the progress bar, the submit button and the closing of the screen.
 */
package com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui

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
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.location.LocationServices
import com.lorvara.assets.R
import com.lorvara.bike.core.model.userfeedback.VNUserFeedbackResultModel
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.userfeedback.databinding.ActivityHkUserfeedbackBinding
import com.lorvara.bike.feature.hk.userfeedback.screen.userfeedback.ui.model.UserFeedbackTagItem
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.SharedScanForResultContract
import com.lorvara.core.navigation.SharedScanResultSource

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileOutputStream

import javax.inject.Inject

import timber.log.Timber

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

@AndroidEntryPoint(AppCompatActivity::class)
class UserFeedbackActivity : Hilt_UserFeedbackActivity() {

    companion object {
        /**
         * Key of the optional bike number extra; getExtraData reads it back under the same key.
         */
        const val EXTRA_BIKE_NUMBER = "bikeNumber"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            bikeNumber: String? = null,
        ): Intent {
            return Intent(context, UserFeedbackActivity::class.java).apply {
                // A null or blank number is left out, so the extra is absent, fullBikeNumber stays
                // empty and the bike number field starts blank.
                if (!bikeNumber.isNullOrBlank()) {
                    putExtra(EXTRA_BIKE_NUMBER, bikeNumber)
                }
            }
        }
    }

    @Inject
    lateinit var appNavigator: AppNavigator

    private val viewModel: UserFeedbackViewModel by viewModels()

    private lateinit var binding: ActivityHkUserfeedbackBinding

    /**
     * tagItems and tagChips are parallel lists filled together by setUserFeedbackTags, so one
     * index addresses both a tag's state and its chip view.
     */
    private val tagItems = mutableListOf<UserFeedbackTagItem>()
    private val tagChips = mutableListOf<TextView>()

    private lateinit var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    private lateinit var getContentLauncher: ActivityResultLauncher<String>

    private lateinit var scannerLauncher: ActivityResultLauncher<SharedScanResultSource>

    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Compressed photo to upload; it is set only when compression of the latest pick succeeds and
     * is reset by clearPickedImage, and submission stops while it is null.
     */
    private var tempImageFile: File? = null
    /**
     * Counter stamped on each compression job; a job whose stamp no longer matches when it
     * finishes is ignored.
     */
    private var pickGeneration = 0

    /**
     * Holds either a full URL whose last path segment is the bike number, built from the extra or
     * returned by the scanner, or an empty string.
     */
    private var fullBikeNumber = ""
    /**
     * Stay 0.0 when there is no permission or no last location, and are then sent as "0.0".
     */
    private var longitude = 0.0
    private var latitude = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHkUserfeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbarUserfeedback, false)
        binding.toolbarUserfeedback.setTitle(getString(R.string.MoreViewReport))
        binding.toolbarUserfeedback.setNavigationOnClickListener {
            finish()
        }

        // Must run before initActions, which prefills the bike number field from fullBikeNumber.
        getExtraData()
        // Activity result launchers must be registered before the activity is started, so this
        // call stays in onCreate.
        registerLaunchers()
        // Reads the location at once if permission was granted earlier; otherwise the permission
        // callback calls initLocation again.
        initLocation()
        setUserFeedbackTags()
        initActions()
        observeViewModel()
        // Runs last because it launches permissionLauncher, which registerLaunchers must already
        // have created.
        requestRequiredPermissions()
    }

    /**
     * A tap outside the focused text field clears its focus and hides the keyboard; the event is
     * still passed on to normal dispatch either way.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            currentFocus?.let { focusedView ->
                if (focusedView is EditText) {
                    val rect = Rect()
                    // Gives the field's bounds in screen coordinates, the same space as rawX and
                    // rawY.
                    focusedView.getGlobalVisibleRect(rect)
                    if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        focusedView.clearFocus()
                        val inputMethodManager =
                            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun handleResult(result: VNUserFeedbackResultModel) {
    }

    private fun getExtraData() {
        if(intent.hasExtra(EXTRA_BIKE_NUMBER)) {
            // Appends the extra to a fixed prefix so that later code can split on "/" and recover
            // the number as the last segment.
            fullBikeNumber = "http://rental.example/h/" + intent.getStringExtra(EXTRA_BIKE_NUMBER)
        }
    }

    /**
     * Creates the four launchers; both image launchers route to onImagePicked, and a cancelled
     * pick, which yields a null Uri, is ignored.
     */
    private fun registerLaunchers() {
        // 1. 权限请求
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            results.forEach { (perm, granted) ->
                Timber.d("UserFeedbackActivity-Permission: %s granted=%s", perm, granted)
            }
            // 位置权限授权后再初始化位置
            initLocation()
        }

        // 2. Photo Picker（首选）
        pickMediaLauncher = registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            uri?.let { onImagePicked(it) }
        }

        // 3. 兜底 GetContent
        getContentLauncher = registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->
            uri?.let { onImagePicked(it) }
        }

        // The scanner returns a URL; one ending in "/AB123" puts "AB123" in the field with the
        // cursor at its end, while the whole URL goes to fullBikeNumber, and a null or empty
        // result changes neither.
        scannerLauncher = registerForActivityResult(
            SharedScanForResultContract(appNavigator)
        ) { url ->
            if (!url.isNullOrEmpty()) {
                val lastBikeNo = url.split("/").last()
                binding.etUserfeedbackBikeNumber.setText(lastBikeNo)
                binding.etUserfeedbackBikeNumber.setSelection(lastBikeNo.length)
                fullBikeNumber = url
            }
        }
    }

    /** 请求位置和相机权限 */
    private fun requestRequiredPermissions() {
        val candidates = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA
        )
        // Only permissions not yet granted are requested; when both are already granted no request
        // is launched and the callback does not run.
        val missing = candidates.filter {
            ActivityCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }.toTypedArray()

        if (missing.isNotEmpty()) {
            permissionLauncher.launch(missing)
        }
    }

    /** ====================== 位置 ====================== */

    @SuppressLint("MissingPermission")
    private fun initLocation() {
        // Returns unless fine or coarse location is granted; either one is enough.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) return

        try {
            val client = LocationServices.getFusedLocationProviderClient(this)
            // lastLocation can yield null, for example when there is no recent fix, and the
            // coordinates then keep their previous values; the listener is bound to this activity
            // so it is dropped when the activity stops.
            client.lastLocation.addOnSuccessListener(this) { loc ->
                if (loc != null) {
                    longitude = loc.longitude
                    latitude = loc.latitude
                    Timber.d(
                        "UserFeedbackActivity location: %.6f  %.6f",
                        loc.longitude, loc.latitude
                    )
                }
            }
        } catch (e: SecurityException) {
            Timber.w(e, "UserFeedbackActivity: location read failed")
        }
    }

    /** ====================== 反馈标签 ====================== */

    private fun setUserFeedbackTags() {
        // Clearing first keeps a rebuild from duplicating: a second call still gives four tags and
        // four chips, not eight.
        tagItems.clear()
        tagItems.addAll(
            listOf(
                UserFeedbackTagItem(getString(R.string.FeedbackImproperlyUsage)),
                UserFeedbackTagItem(getString(R.string.FeedbackImproperlyParking)),
                UserFeedbackTagItem(getString(R.string.FeedbackOtherIssues)),
                UserFeedbackTagItem(getString(R.string.FeedbackBikeStatus))
            )
        )

        tagChips.clear()
        binding.flUserfeedbackTags.removeAllViews()
        val inflater = LayoutInflater.from(this)
        // Each chip's click listener captures its index, which is why tagItems and tagChips must
        // keep the same order.
        tagItems.forEachIndexed { index, tagItem ->
            val chip =
                inflater.inflate(
                    com.lorvara.bike.feature.hk.userfeedback.R.layout.item_hk_userfeedback_tag,
                    binding.flUserfeedbackTags,
                    false
                ) as TextView
            chip.text = tagItem.content
            chip.setOnClickListener { toggleTagAt(index) }
            binding.flUserfeedbackTags.addView(chip)
            tagChips.add(chip)
        }
    }

    /** 切换标签选中状态；ID 依次为 "1"、"2"、"6"、"7" */
    private fun toggleTagAt(index: Int) {
        val item = tagItems[index]
        item.isSelected = !item.isSelected
        // The id is assigned only when a tag is toggled, but getSelectedTagIds filters by
        // isSelected, so only tags toggled on contribute their ids.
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

    /**
     * Returns ids in tag order, not click order: selecting the third tag and then the first gives
     * ["1", "6"].
     */
    private fun getSelectedTagIds(): List<String> =
        tagItems.mapNotNull { if (it.isSelected) it.id else null }

    /** ====================== 交互 ====================== */

    private fun initActions() {
        binding.rlPickImages.setOnClickListener { openImagePicker() }

        binding.ivUserfeedbackPickedClose.setOnClickListener { clearPickedImage() }

        // 扫码加载车号
        binding.ivScanToGetBikeNumber.setOnClickListener {
            try {
                scannerLauncher.launch(SharedScanResultSource.HK_USER_FEEDBACK)
            } catch (t: Throwable) {
                Timber.w(t, "UserFeedbackActivity: scan launch failed")
            }
        }

        binding.btnUserfeedbackSubmit.setOnClickListener { checkEmptyAndSend() }

        // Prefills the bike number field with the last segment of the URL built from the intent
        // extra.
        if(fullBikeNumber.length > 0 ){
            val list = fullBikeNumber.split("/")
            binding.etUserfeedbackBikeNumber.setText(list.last())
        }
    }

    /** 校验并发送 */
    private fun checkEmptyAndSend() {
        // For example, selecting the first and third tags gives badTypes "1|6".
        val selectedTags = getSelectedTagIds()
        val badTypes: String? = if (selectedTags.isEmpty()) null else selectedTags.joinToString("|")
        val bikeNo = binding.etUserfeedbackBikeNumber.text?.toString().orEmpty()
        val remarks = binding.etUserfeedbackBikeRemarks.text?.toString().orEmpty()

        // Checks run in a fixed order and stop at the first failure: an entirely empty form, then
        // bike number, tags, remarks and photo, each with its own toast.
        if (badTypes == null && bikeNo.isEmpty() && remarks.isEmpty() && tempImageFile == null) {
            showToast(getString(R.string.text_toast_need_input_content))
            return
        }
        if (bikeNo.isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_bike_number))
            return
        }
        if (badTypes == null || badTypes.isEmpty()) {
            showToast(getString(R.string.text_toast_please_select_feedback_content))
            return
        }
        if (remarks.isEmpty()) {
            showToast(getString(R.string.text_toast_please_input_remark))
            return
        }
        if (tempImageFile == null) {
            showToast(getString(R.string.text_toast_please_select_photo))
            return
        }

        // When fullBikeNumber holds a URL from the extra or a scan whose last segment matches the
        // typed text, that URL is sent; otherwise the typed text is. It is cleared only after a submit result.
        val bikeNumber = if(fullBikeNumber.length > 0 && fullBikeNumber.split("/").last() == bikeNo) fullBikeNumber else bikeNo

        // Location is sent as text; with no fix both values are "0.0".
        viewModel.submitFeedback(
            wrongId = badTypes,
            bikeCode = bikeNumber,
            remarks = remarks,
            imageFile = tempImageFile,
            lon = longitude.toString(),
            lat = latitude.toString()
        )
    }

    /** ====================== ViewModel 状态观察 ====================== */

    private fun observeViewModel() {
        // Each emission sets the progress visibility and disables submit while uploading, so a
        // second submit cannot start during an upload.
        viewModel.uiState.observe(this) { state ->
            binding.userfeedbackProgress.visibility =
                if (state.isUploading) View.VISIBLE else View.GONE
            binding.btnUserfeedbackSubmit.isEnabled = !state.isUploading

            // After either outcome the URL is cleared, so a retry after a failure sends the typed
            // number unless a new scan sets the URL again.
            if (state.submitSuccess) {
                showToast(getString(R.string.text_toast_feedback_success))
                fullBikeNumber = ""
                viewModel.clearTransient()
                finish()
            } else if (state.errorMessage != null) {
                Timber.w("UserFeedbackActivity submit error: %s", state.errorMessage)
                showToast(getString(R.string.text_toast_feedback_failed))
                fullBikeNumber = ""
                viewModel.clearTransient()
            }
        }
    }

    /** ====================== 图片选择 ====================== */

    private fun openImagePicker() {
        // Uses the Photo Picker when it is available; if it is unavailable or its launch throws,
        // control falls through to GetContent for any image type.
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)) {
            try {
                pickMediaLauncher.launch(
                    PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        .build()
                )
                return
            } catch (t: Throwable) {
                Timber.tag("UserFeedbackActivity").w(t, "Photo Picker launch failed, fallback to GetContent")
            }
        }
        getContentLauncher.launch("image/*")
    }

    private fun onImagePicked(uri: Uri) {
        // A result can arrive while the screen is closing; in that case nothing is touched.
        if (isDestroyed || isFinishing) return

        binding.flUserfeedbackPickedPhotoSlot.visibility = View.VISIBLE
        binding.rlPickImages.visibility = View.GONE

        // The preview loads straight from the Uri with no disk cache and apart from compression,
        // so it can appear before the upload file is ready.
        Glide.with(this)
            .load(uri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .thumbnail(0.3f)
            .dontAnimate()
            .into(binding.ivUserfeedbackPickedImage)

        // A failed copy returns null and skips compression, leaving the preview shown but
        // tempImageFile unchanged.
        copyUriToCache(uri)?.let { file ->
            val generation = ++pickGeneration
            Luban.with(this)
                .load(file)
                .setTargetDir(cacheDir.absolutePath)
                .setCompressListener(object : OnCompressListener {
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        if (generation != pickGeneration) return
                        tempImageFile = file
                        Timber.tag("OnCompressListener").v("compress success")
                    }

                    // tempImageFile is not updated on failure, so submission asks for a photo
                    // unless a file from an earlier pick is still set.
                    override fun onError(e: Throwable) {
                        Timber.tag("OnCompressListener").v("compress failed")
                    }
                })
                .launch()
        }
    }

    private fun copyUriToCache(uri: Uri): File? = try {
        // The millisecond timestamp keeps file names distinct across picks; the copies are not
        // deleted here.
        val out = File(cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(out).use { output -> input.copyTo(output) }
        }
        out
    } catch (e: Exception) {
        Timber.e(e, "UserFeedbackActivity: copyUriToCache failed")
        null
    }

    private fun clearPickedImage() {
        Glide.with(this).clear(binding.ivUserfeedbackPickedImage)
        binding.ivUserfeedbackPickedImage.setImageDrawable(null)
        binding.flUserfeedbackPickedPhotoSlot.visibility = View.GONE
        binding.rlPickImages.visibility = View.VISIBLE
        tempImageFile = null
        // Bumping the generation makes a compression still running for the cleared image drop its
        // result instead of reattaching a file.
        pickGeneration++
    }

    /** ====================== 工具 ====================== */

    private fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }
}
