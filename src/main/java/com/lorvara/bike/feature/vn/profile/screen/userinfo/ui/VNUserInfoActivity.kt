/*
 * Shows the signed-in user's profile screen. Fields come from the view model's uiState flow, and
 * one-off toasts and a logout signal come from its event flows, all collected only while the
 * activity is at least STARTED. User actions leave through activity-result launchers: the gallery
 * picker yields a Uri that is read into a multipart part for the view model, and the nickname
 * editor returns a new nickname that is pushed into the view model. Logout goes through a confirm
 * dialog, the view model and then the logoutSuccess flow, which triggers local cleanup and a
 * splash restart.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.notification.FcmTopicSync
import com.lorvara.bike.core.utils.session.SessionResetBridge
import com.lorvara.bike.feature.vn.profile.databinding.ActivityVnUserInfoBinding
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * LOCOBIKE — VN User Info
 *
 * Displays user info: avatar, user ID, nickname, phone.
 * Supports avatar update via gallery picker.
 * Sign Out button with confirmation dialog.
 * Tester-only "Delete account" link (placeholder).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNUserInfoActivity : Hilt_VNUserInfoActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras; everything the screen shows is loaded from the
         * view model in onResume.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, VNUserInfoActivity::class.java)
        }
    }

    /**
     * Assigned in onCreate before any listener or collector is set up; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVnUserInfoBinding

    private val viewModel: VNUserInfoViewModel by viewModels()

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var sessionResetBridge: SessionResetBridge

    /**
     * Launchers are registered as property initializers so registration happens before the
     * activity reaches STARTED. A cancelled pick delivers a null Uri, and nothing happens.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { uploadAvatar(it) }
        }

    private val editNicknameLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val updatedNickname =
                    result.data?.getStringExtra("extra_updated_nickname")
                // Only a RESULT_OK result with a non-blank nickname reaches the view model; a
                // cancelled edit or a missing or blank extra leaves state unchanged.
                if (!updatedNickname.isNullOrBlank()) {
                    viewModel.onNicknameUpdated(updatedNickname)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVnUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)
        // Runs after the edge-to-edge setup so the scroll content is padded above the system bars.
        applyContentBottomInsets()

        setupToolbar()
        setupClickListeners()
        // Both observers start here once; repeatOnLifecycle restarts their collection each time
        // the activity returns to STARTED.
        observeUiState()
        observeEvents()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the first show and every return from the nickname editor or
        // gallery refresh the data.
        viewModel.loadUserInfo()
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.ProfileViewMyProfile)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupClickListeners() {
        // Delete account underline
        binding.deleteAccountLink.paintFlags =
            binding.deleteAccountLink.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG

        // Avatar click → open gallery
        binding.avatarContainer.setOnClickListener {
            pickImageLauncher.launch("image/*")
        }

        // Nickname row → open edit nickname screen
        binding.nicknameRow.setOnClickListener {
            // Reads the current snapshot, so if loading has not finished the editor gets whatever
            // nickname the state holds at that moment.
            val currentNickname = viewModel.uiState.value.nickname
            val intent = VNEditNicknameActivity.createIntent(this, currentNickname)
            editNicknameLauncher.launch(intent)
        }

        // Logout button → confirmation dialog
        binding.logoutButton.setOnClickListener {
            showLogoutConfirmDialog()
        }

        // Delete account link (Tester-only, placeholder)
        binding.deleteAccountLink.setOnClickListener {
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own child coroutine because collect suspends; collecting both
                // in one coroutine would block the second flow.
                launch {
                    viewModel.toastResId.collect { resId ->
                        Toast.makeText(this@VNUserInfoActivity, getString(resId), Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    viewModel.logoutSuccess.collect {
                        clearSessionAndRedirect()
                    }
                }
            }
        }
    }

    private fun render(state: VNUserInfoUiState) {
        // Info values
        binding.userIdValue.text = state.userId
        binding.nicknameValue.text = state.nickname
        binding.phoneValue.text = state.phoneNumber

        // Avatar
        if (state.avatarUrl.isNotBlank()) {
            // A blank URL skips loading, so the previously shown image stays in place.
            Glide.with(this)
                .load(state.avatarUrl)
                .circleCrop()
                .into(binding.avatarImage)
        }

        // Loading overlay
        binding.loadingProgress.visibility =
            if (state.isLoading) View.VISIBLE else View.GONE

        // Avatar upload progress
        binding.avatarProgress.visibility =
            if (state.isUpdatingAvatar) View.VISIBLE else View.GONE

        // Logout button enabled state
        binding.logoutButton.isEnabled = !state.isLoggingOut

        // ── Tester-only link ──
        binding.deleteAccountLink.visibility =
            if (state.isTester) View.VISIBLE else View.GONE
    }

    /**
     * Post-logout cleanup: resets the session via [SessionResetBridge], clears shared preferences,
     * re-pins the system locale, reconciles FCM topics, then navigates to [Destination.SharedSplashRestart].
     */
    private fun clearSessionAndRedirect() {
        // The session is reset before preferences are wiped and before navigation, so the
        // restarted flow starts without the old session.
        sessionResetBridge.onExplicitLogoutSessionReset()
        // Clear shared preferences
        val sharedPrefs = getSharedPreferences("com.lorvara.sharedPrefs", android.content.Context.MODE_PRIVATE)
        // apply() clears the in-memory map at once and writes to disk in the background.
        sharedPrefs.edit().clear().apply()

        LocaleHelper.resetToCurrentSystemLocaleAndPin(this)
        FcmTopicSync.reconcile(this)
        // Runs last, after locale and notification topics are settled for a signed-out state.
        appNavigator.navigate(this, Destination.SharedSplashRestart)
    }

    /**
     * Apply bottom system inset as bottom padding on the content ScrollView.
     */
    private fun applyContentBottomInsets() {
        // The padding is captured once so each inset dispatch adds to a fixed base. For example, a
        // base of 16 px with a 48 px bar gives 64 px every time, not 112 px on a second pass.
        val originalPaddingBottom = binding.contentScroll.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentScroll) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft,
                v.paddingTop,
                v.paddingRight,
                originalPaddingBottom + systemBarsInsets.bottom
            )
            // Insets are returned unconsumed so other listeners in the hierarchy still receive
            // them.
            insets
        }
    }

    /**
     * Show sign-out confirmation dialog.
     */
    private fun showLogoutConfirmDialog() {
        // Only the positive button calls logout; the null negative listener just dismisses the
        // dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(getString(R.string.AlertHint))
            .setMessage(getString(R.string.ConfirmGoBack))
            .setPositiveButton(R.string.Logout) { _, _ ->
                viewModel.logout()
            }
            .setNegativeButton(R.string.AlertCancel, null)
            .show()
    }

    // ── Avatar Upload ────────────────────────────────────────────────────────────

    private fun uploadAvatar(uri: Uri) {
        // A null part means the read failed or had no stream, so the view model is never called.
        val multipartPart = uriToMultipart(uri) ?: return
        viewModel.updateAvatar(multipartPart)
    }

    private fun uriToMultipart(uri: Uri): MultipartBody.Part? {
        return try {
            // A null stream returns null without a toast; only thrown exceptions show the failure
            // toast.
            val inputStream = contentResolver.openInputStream(uri) ?: return null
            // The whole image is read into memory, and use closes the stream even if reading
            // throws.
            val bytes = inputStream.use { it.readBytes() }

            // The bytes are sent unchanged under the part name "avatar", with a fixed image/jpeg
            // media type and filename.
            val requestBody = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
            MultipartBody.Part.createFormData("avatar", "avatar.jpg", requestBody)
        } catch (_: Exception) {
            // Any exception while opening or reading the Uri shows the failure toast and returns
            // null, so the upload is skipped.
            Toast.makeText(this, getString(R.string.text_toast_update_avatar_failed), Toast.LENGTH_SHORT).show()
            null
        }
    }
}
