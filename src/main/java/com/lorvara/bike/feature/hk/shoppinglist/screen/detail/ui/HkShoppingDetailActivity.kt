/*
 * Shows one shopping order's details. The activity inflates its binding, gives the view model a
 * formatter for the app locale, and wires up the item list and the two action buttons. It then
 * renders each state the view model emits while the screen is at least started. Clicks, closing
 * the QR dialog and resume are passed on to the view model. Rendering binds the content, opens or
 * closes the pickup QR dialog to match the state, and runs any pending effect, acknowledging it by
 * id.
 */
package com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.model.mart.ShoppingOrderModel
import com.lorvara.bike.core.utils.LocaleHelper
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.core.utils.session.HkSessionGenerationSource
import com.lorvara.bike.feature.hk.shoppinglist.databinding.HkShoppingDetailBinding
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailPendingEffect
import com.lorvara.bike.feature.hk.shoppinglist.screen.detail.ui.model.HkShoppingDetailUiState
import com.lorvara.bike.feature.hk.shoppinglist.screen.pickupqr.ui.HkPickupQrFragment
import com.lorvara.core.navigation.AppNavigator
import com.lorvara.core.navigation.Destination
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class HkShoppingDetailActivity : Hilt_HkShoppingDetailActivity() {

    private lateinit var binding: HkShoppingDetailBinding
    private lateinit var adapter: HkShoppingDetailAdapter

    @Inject
    lateinit var appNavigator: AppNavigator

    @Inject
    lateinit var sessionGenerationSource: HkSessionGenerationSource

    private val viewModel: HkShoppingDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HkShoppingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The locale is read from the context that LocaleHelper localizes, so formatting follows
        // the in-app language rather than the raw system context.
        val locale = LocaleHelper.getLocalizedContext(this).resources.configuration.locales[0]
        // The formatter is bound before state is observed or loading starts.
        viewModel.bindPresentation(HkShoppingDetailFormatter(locale))

        adapter = HkShoppingDetailAdapter()
        binding.hkShoppingDetailItems.hkShoppingDetailRecycler.layoutManager = LinearLayoutManager(this)
        binding.hkShoppingDetailItems.hkShoppingDetailRecycler.adapter = adapter
        // With no item animator, the list does not animate changes when it is rebound on every
        // state emission.
        binding.hkShoppingDetailItems.hkShoppingDetailRecycler.itemAnimator = null
        // The recycler sits inside hkShoppingDetailScroll, so the outer scroll view handles the
        // scrolling.
        binding.hkShoppingDetailItems.hkShoppingDetailRecycler.isNestedScrollingEnabled = false

        setupToolbar()
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.hkShoppingDetailToolbar, false)
        HkShoppingDetailContent.applyBottomInsets(binding.hkShoppingDetailScroll)

        binding.hkShoppingDetailActions.hkShoppingDetailPickupQr.setOnClickListener {
            viewModel.onQrClicked()
        }
        binding.hkShoppingDetailActions.hkShoppingDetailContactUs.setOnClickListener {
            viewModel.onContactClicked()
        }

        // When the QR dialog sends a result under this key, the view model is told so that
        // qrVisible can be cleared and syncQrSheet does not reopen the dialog.
        supportFragmentManager.setFragmentResultListener("hk_pickup_qr_request", this) { _, _ ->
            viewModel.onQrDismissed()
        }

        observeState()
        viewModel.ensureLoaded()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun setupToolbar() {
        binding.hkShoppingDetailToolbar.title = getString(R.string.title_shopping_detail)
        setSupportActionBar(binding.hkShoppingDetailToolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.hkShoppingDetailToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the current state is
            // rendered again; errors and effects must therefore be consumed or acknowledged to
            // avoid repeating them.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    render(state)
                }
            }
        }
    }

    private fun render(state: HkShoppingDetailUiState) {
        HkShoppingDetailContent.bind(binding, adapter, state.content)
        syncQrSheet(state)
        if (state.loadError != null) {
            Toast.makeText(this, getString(R.string.text_loading_failed), Toast.LENGTH_SHORT).show()
            // Consuming the error right after the toast keeps the next emission from showing it
            // again.
            viewModel.consumeError()
        }
        val effect = state.pendingEffect ?: return
        when (effect) {
            is HkShoppingDetailPendingEffect.OpenWhatsApp -> {
                // Effects from an earlier session are acknowledged without navigating.
                val isActiveSession = sessionGenerationSource.currentGeneration() == effect.sessionGeneration
                if (isActiveSession) {
                    appNavigator.navigate(
                        activity = this,
                        destination = Destination.SharedExternalView(
                            url = effect.url,
                        )
                    )
                }
                // The effect is acknowledged whether or not it navigated, so a stale effect is
                // dropped instead of being delivered again.
                viewModel.acknowledgeEffect(effect.id)
            }

            is HkShoppingDetailPendingEffect.ShowMissingContact -> {
                Toast.makeText(
                    this,
                    getString(R.string.text_loading_failed),
                    Toast.LENGTH_SHORT,
                ).show()
                viewModel.acknowledgeEffect(effect.id)
            }
        }
    }

    private fun syncQrSheet(state: HkShoppingDetailUiState) {
        // Looking the dialog up by tag stops repeated emissions from stacking several QR dialogs.
        val existing = supportFragmentManager.findFragmentByTag("HkPickupQrDialog")
        if (!state.qrVisible) {
            if (existing is HkPickupQrFragment) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // activity's state has been saved.
                existing.dismissAllowingStateLoss()
            }
            return
        }
        val orderNo = state.content?.orderNo.orEmpty()
        // With content null the order number becomes "", so no dialog opens even though qrVisible
        // is still true.
        if (existing == null && orderNo.isNotBlank()) {
            // The dialog gets the current session generation along with the order number.
            HkPickupQrFragment
                .newInstance(orderNo, sessionGenerationSource.currentGeneration())
                .show(supportFragmentManager, "HkPickupQrDialog")
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(
            context: Context,
            order: ShoppingOrderModel,
            sessionGeneration: Long,
        ): Intent {
            return Intent(context, HkShoppingDetailActivity::class.java).apply {
                // The cast selects putExtra's Serializable overload.
                putExtra("hk_shopping_detail_order", order as Serializable)
                putExtra("hk_shopping_detail_session_generation", sessionGeneration)
            }
        }
    }
}
