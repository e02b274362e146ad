package com.lorvara.bike.feature.shared.login.verify

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.bike.core.utils.AnalyticsUtils
import com.lorvara.bike.core.utils.AppLinkUtils
import com.lorvara.bike.core.utils.UpdateAvailableChecker
import com.lorvara.bike.core.utils.UpdateDialogHelper
import com.lorvara.bike.core.utils.UserUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.shared.login.databinding.ActivityPhoneVerifyBinding
import com.lorvara.bike.feature.shared.login.viewmodel.LoginViewModel
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class PhoneVerifyActivity : Hilt_PhoneVerifyActivity() {
    @Inject
    lateinit var appNavigator: AppNavigator

    private lateinit var binding: ActivityPhoneVerifyBinding

    // ViewModel provided through the activity's default factory
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Check if user is already logged in
        if (checkUserLoggedIn()) {
            // Returns before binding is inflated, so nothing below may run on this path; touching
            // the lateinit binding would throw.
            return
        }

        binding = ActivityPhoneVerifyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        SystemUiHelper.setupEdgeToEdgeWithInsets(
            this,
            binding.navHostFragment
        )

        // Track login screen
        AnalyticsUtils.getInstance(this).trackScreen(this, "Login")

        // Handles the link that launched the activity; links delivered to an existing instance
        // arrive through onNewIntent.
        handleAppLinkIntent(intent)

        // Check for app updates
        checkForUpdate()

        // Listen for login success events to trigger update check
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so a Success state
            // delivered again on resubscription repeats the update check.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loginViewModel.uiState.collect { state ->
                    // If login succeeded, check for updates
                    if (state is LoginViewModel.UiState.Success) {
                        checkForUpdate()
                    }
                }
            }
        }

        Timber.d("PhoneVerifyActivity: Created with LoginViewModel")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAppLinkIntent(intent)
    }

    /**
     * Check if user is already logged in and redirect to MainActivity
     * Returns true if user is logged in (to avoid continuing with login flow)
     */
    private fun checkUserLoggedIn(): Boolean {
        val userUtils = UserUtils.getInstance(this)

        // Both checks must pass; a user flagged as logged in without valid credentials stays on
        // this screen.
        if (userUtils.isUserLoggedIn() && userUtils.hasValidCredentials()) {
            Timber.d("PhoneVerifyActivity: User already logged in, redirecting to MainActivity")
            startMainActivity()
            // Finishing removes this screen, so Back from the main screen does not return to
            // login.
            finish()
            return true
        }

        return false
    }

    private fun handleAppLinkIntent(intent: Intent?) {
        // An intent without data carries no link and is ignored.
        val data = intent?.data ?: return
        val pathSegments = data.path

        if (AppLinkUtils.isLocoReferralUrl(pathSegments)) {
            // Referral link
            val inviteCode = data.getQueryParameter("invitecode")

            // A missing or empty invitecode leaves the ViewModel's invite code untouched.
            if (!inviteCode.isNullOrEmpty()) {
                Timber.d("Found invite code: $inviteCode")

                loginViewModel.setInviteCode(inviteCode)
            }
        }
    }

    private fun startMainActivity() {
        appNavigator.navigate(this, Destination.MainEntry)
    }

    /**
     * Check for app updates using UpdateAvailableChecker
     * Shows force/optional dialog based on update type
     */
    private fun checkForUpdate() {
        UpdateAvailableChecker.with(this)
            .onUpdateNeeded(object : UpdateAvailableChecker.OnUpdateNeededListener {
                override fun onUpdateNeeded(updateUrl: String?, isForceUpdate: Boolean) {
                    Timber.d("Update needed: url=$updateUrl, force=$isForceUpdate")
                    showUpdateDialog(updateUrl, isForceUpdate)
                }
            })
            .check()
    }

    /**
     * Show update dialog using UpdateDialogHelper
     *
     * @param updateUrl URL for the update
     * @param isForce true for force update, false for optional update
     */
    private fun showUpdateDialog(updateUrl: String?, isForce: Boolean) {
        // A dialog is shown only while the activity is not finishing or destroyed, because such a
        // window can no longer host it.
        if (!isFinishing && !isDestroyed) {
            UpdateDialogHelper.show(
                context = this,
                updateUrl = updateUrl,
                isForceUpdate = isForce
            )
        }
    }
}
