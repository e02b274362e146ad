/*
 * Hosts the referral screen, binding the layout to the view model, listing content sections
 * through the injected adapter and offering share and QR buttons. After view setup, initViewModel
 * registers observers and then requests the invite code, whose results fill shareMessage,
 * qrCodeValue and the adapter. The QR button stacks a QrCodeFragment over the qrFragment
 * container, and that fragment reads the same view model's invite code.
 */
package com.lorvara.bike.feature.referral.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.lorvara.assets.R
import com.lorvara.bike.core.utils.NavUtil
import com.lorvara.bike.feature.referral.databinding.ActivityReferralBinding
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.migration.CustomInjection
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class ReferralActivity : Hilt_ReferralActivity() {

    /**
     * Binding.
     */
    private lateinit var binding: ActivityReferralBinding

    /**
     * View model.
     */
    private val referralViewModel: ReferralViewModel by viewModels()

    /**
     * Share message.
     */
    private lateinit var shareMessage: String

    /**
     * Referral/invitation code.
     */
    private lateinit var qrCodeValue: String

    @Inject
    lateinit var referralAdapter: ReferralAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection is requested before super.onCreate and before initView reads referralAdapter,
        // which as a lateinit field would throw if still unset.
        CustomInjection.inject(this.application)
        super.onCreate(savedInstanceState)

        binding = ActivityReferralBinding.inflate(layoutInflater)
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.toolbar.title = getString(R.string.MoreViewInvitation)
        setSupportActionBar(binding.toolbar)
        // The !! relies on setSupportActionBar on the line above having installed the toolbar as
        // the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // initView runs first so the adapter is attached before any sectionList emission reaches
        // it.
        initView()
        initViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reports android.R.id.home; it goes to NavUtil and is consumed,
        // while other items fall through to default handling.
        if (item.itemId == android.R.id.home) {
            NavUtil.backToParentActivity(this)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Initializes the view.
     */
    private fun initView() {
        binding.cardContentSectionList.adapter = referralAdapter
        // shareMessage is set only after the view model emits a non-empty message. Reading it
        // before then is skipped, so the share button does nothing until a message arrives.
        binding.btnShareLink.setOnClickListener {
            if (!::shareMessage.isInitialized) return@setOnClickListener
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareMessage)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }

        // Each tap adds a new QrCodeFragment and pushes a back-stack entry, so two taps stack two
        // fragments; the fragment's back button or system back pops one entry.
        binding.btnQrcode.setOnClickListener {
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            val fragment = QrCodeFragment()
            fragmentTransaction.addToBackStack("QRFragment")
            fragmentTransaction.add(binding.qrFragment.id, fragment, "QRFragment")
            fragmentTransaction.commit()
        }
    }

    /**
     * Initializes required view model data.
     */
    private fun initViewModel() {
        binding.viewModel = referralViewModel

        referralViewModel.loading.observe(this) {
            // Loading status is observed but not handled.
        }

        referralViewModel.shareMessage.observe(this) {
            // Empty strings are ignored, so an earlier non-empty message stays in place.
            if (it.isEmpty()) return@observe
            shareMessage = it
        }

        referralViewModel.inviteCode.observe(this) {
            if (it.isEmpty()) return@observe
            // qrCodeValue is kept here, but the QR fragment reads inviteCode from the view model
            // directly.
            qrCodeValue = it
        }

        referralViewModel.sectionList.observe(this) {
            // Null or empty lists keep the previous rows; null entries are dropped before the
            // adapter replaces its whole list.
            if (it.isNullOrEmpty()) return@observe
            referralAdapter.updateSections(it.filterNotNull())
        }

        referralViewModel.errorMessage.observe(this) {
            // Each emitted error shows as a short toast, and an existing value is shown again when
            // observation restarts, such as after recreation.
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }

        // Get Invite Code
        referralViewModel.getInviteCode()
    }
}
