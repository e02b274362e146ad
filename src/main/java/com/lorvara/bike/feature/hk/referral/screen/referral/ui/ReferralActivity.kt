/*
 * Shows the invite card and lets the user share an invite message or open a QR code view. onCreate
 * inflates the binding, sets up the toolbar, insets, adapter and click handlers, starts observing,
 * and then asks the view model to load the invite code. Observation only begins once the activity
 * reaches STARTED, which happens after onCreate returns. The share handler reads uiState.value, so
 * uiState must keep a current value; collection then receives the latest state. Each state sets
 * the card title, the section list and whether both action buttons are enabled, and shows a toast
 * for any error.
 */
package com.lorvara.bike.feature.hk.referral.screen.referral.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.NavUtil
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.referral.databinding.ActivityHkReferralBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

// Invite link sharing call entrance
@AndroidEntryPoint(AppCompatActivity::class)
class ReferralActivity : Hilt_ReferralActivity()
{
    /**
     * Obtained through the viewModels delegate, so the same instance survives configuration
     * changes while the activity is recreated.
     */
    internal val viewModel: ReferralViewModel by viewModels()
    internal val adapter = ReferralAdapter()
    internal lateinit var binding: ActivityHkReferralBinding
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivityHkReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitle(getString(R.string.MoreViewInvitation))
        binding.toolbar.setNavigationOnClickListener {
            NavUtil.backToParentActivity(this)
        }

        setupEdgeToEdge()
        initView()
        observeViewModel()

        viewModel.loadInviteCode()
    }
    private fun setupEdgeToEdge()
    {
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        // Read once, outside the listener, so repeated inset passes do not stack. For example,
        // with padding 16 and a bottom bar of 48, every pass sets 64 rather than 64 and then 112.
        val originalPadding = binding.bottomActions.paddingBottom

        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomActions) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                v.paddingLeft, v.paddingTop, v.paddingRight,
                originalPadding + systemBars.bottom
            )
            // Returns the insets unconsumed, so other views in the hierarchy still receive them.
            insets
        }
    }

    private fun observeViewModel()
    {
        lifecycleScope.launch {

            // Collection is cancelled on stop and restarted on start, so views are not touched
            // while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                viewModel.uiState.collect { state ->
                    binding.cardTitle.text = state.title
                    adapter.submitList(state.sections)

                    binding.btnShareLink.isEnabled = state.isActionEnabled
                    binding.btnQrcode.isEnabled = state.isActionEnabled

                    // show error toast
                    state.errorMessage?.let {
                        Toast.makeText(
                            this@ReferralActivity,
                            R.string.text_loading_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                        viewModel.clearError()
                    }
                }
            }
        }
    }

    private fun initView()
    {
        // Adapter
        binding.cardContentSectionList.adapter = adapter

        // Share Link button
        binding.btnShareLink.setOnClickListener {
            // 获取最新的 uiState.shareMessage
            val message = viewModel.uiState.value.shareMessage

            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
            }

            // A null title leaves the system chooser with its default title.
            val shareIntent = Intent.createChooser(sendIntent, null)
            this.startActivity(shareIntent)
        }

        // QR Code button
        binding.btnQrcode.setOnClickListener {
            // Each click adds a new fragment over qrFragment's container. Because the transaction
            // is added to the back stack, a back press removes the fragment again.
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = ReferralQrCodeFragment()
            val fragmentTag = "QRFragment"

            transaction.addToBackStack(fragmentTag)
            transaction.add(binding.qrFragment.id, fragment, fragmentTag)
            transaction.commit()

        }
    }

    companion object
    {
        @JvmStatic
        fun createIntent(context: Context): Intent
        {
            // Carries no extras, because the screen loads everything it needs itself in onCreate.
            return Intent(context, ReferralActivity::class.java)
        }
    }
}
