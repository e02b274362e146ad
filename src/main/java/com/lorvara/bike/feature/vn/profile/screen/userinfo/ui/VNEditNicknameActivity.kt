/*
 * Lets the user edit a nickname. The field is pre-filled from the launching intent, and tapping
 * save sends the typed text to the view model. The activity then reacts to three view-model flows
 * while it is at least started: UI state swaps the save button for a progress indicator, a
 * save-success value returns `RESULT_OK` with the nickname and finishes, and string resource ids
 * are shown as toasts. The binding must be inflated before any of the setup steps in `onCreate`
 * touch views.
 */
package com.lorvara.bike.feature.vn.profile.screen.userinfo.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.profile.databinding.ActivityVnEditNicknameBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Edit Nickname Activity — a toolbar, a single text field and a save button
 * with a progress indicator.
 *
 * Start it with [createIntent]. On a successful save it finishes with
 * `RESULT_OK` and the saved nickname in [EXTRA_UPDATED_NICKNAME].
 */
@AndroidEntryPoint(AppCompatActivity::class)
class VNEditNicknameActivity : Hilt_VNEditNicknameActivity() {
    /**
     * Obtained through `viewModels()`, so the same instance is kept across configuration changes
     * such as rotation.
     */
    private val viewModel: VNEditNicknameViewModel by viewModels()

    /**
     * Assigned first in `onCreate`; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: ActivityVnEditNicknameBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnEditNicknameBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Runs after `setContentView` so the toolbar view already exists.
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        setupToolbar()
        setupInput()
        setupClickListeners()
        observeUiState()
        observeEvents()
    }

    private fun setupToolbar() {
        binding.toolbar.title = getString(R.string.ProfileViewEidtNickName)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupInput() {
        // A missing extra yields an empty field rather than null.
        val initialNickname = intent.getStringExtra(EXTRA_NICKNAME).orEmpty()
        binding.nicknameInput.setText(initialNickname)
        // Puts the cursor at the end, e.g. index 5 for "Rider".
        binding.nicknameInput.setSelection(initialNickname.length)
        binding.nicknameInput.requestFocus()
    }

    private fun setupClickListeners() {
        binding.saveButton.setOnClickListener {
            // The text is passed exactly as typed, with no trimming or checks in this method.
            val draft = binding.nicknameInput.text?.toString().orEmpty()
            viewModel.updateNickname(draft)
        }
    }

    private fun observeUiState() {
        lifecycleScope.launch {
            // Collection stops when the activity drops below `STARTED` and restarts when it
            // returns, so views are not updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state -> renderState(state) }
            }
        }
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted value sets the result and closes the screen.
                viewModel.saveSuccess.collect { savedNickname ->
                    val data = Intent().apply {
                        putExtra(EXTRA_UPDATED_NICKNAME, savedNickname)
                    }
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each value is a string resource id, resolved with `getString` before display.
                viewModel.toastResId.collect { resId ->
                    Toast.makeText(this@VNEditNicknameActivity, getString(resId), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun renderState(state: VNEditNicknameUiState) {
        val saving = state.isSaving
        binding.savingProgress.visibility = if (saving) View.VISIBLE else View.GONE
        // Hide the save button while the progress indicator is shown.
        binding.saveButton.visibility = if (saving) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        /** Input: current nickname to pre-populate the field. Optional. */
        const val EXTRA_NICKNAME: String = "extra_nickname"

        /** Output (on `RESULT_OK`): the saved nickname. */
        const val EXTRA_UPDATED_NICKNAME: String = "extra_updated_nickname"

        /**
         * Always sets the nickname extra, even when the string is empty.
         */
        fun createIntent(context: Context, currentNickname: String): Intent =
            Intent(context, VNEditNicknameActivity::class.java).apply {
                putExtra(EXTRA_NICKNAME, currentNickname)
            }
    }
}
