/*
 * Shows the user's saved cards in a list, lets them delete one after a confirmation dialog, and
 * opens a bottom sheet to add one. onCreate inflates the binding, wires insets, toolbar and list,
 * starts collecting two view-model flows while the activity is at least STARTED, then asks the
 * view model to load cards. The uiState flow drives the loading bar, a one-time error toast, the
 * adapter contents and the swap between the list and the empty state. The deleteCardState flow
 * toggles the same loading bar and shows a failure toast. Both deleting and adding go back through
 * the view model: deleteCard for removal, and loadCards again when the add sheet's callback fires.
 */
package com.lorvara.bike.feature.vn.wallet2026.screen.savedcard.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.FormatSpecifierUtils
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.vn.wallet2026.databinding.ActivityVnMyCard2026Binding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class VNMyCard2026Activity : Hilt_VNMyCard2026Activity() {

    private lateinit var binding: ActivityVnMyCard2026Binding
    private val viewModel: SavedCardViewModel by viewModels()
    private lateinit var adapter: VNMyCard2026Adapter
    /**
     * Holds whether the last collected state had an error, so a toast appears once per run of
     * errors. For example, the states error, error, ok, error give two toasts, because the ok
     * state re-arms it.
     */
    private var errorToastShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVnMyCard2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Setup edge-to-edge inset handling using SystemUiHelper
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, applyBottomInsets = false)
        // The toolbar helper is told not to apply bottom insets, so the bottom system-bar inset is
        // applied here as padding on the content container. Returning the insets unconsumed lets
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                view.paddingLeft, view.paddingTop, view.paddingRight, systemBars.bottom
            )
            insets
        }

        setupToolbar()
        setupRecyclerView()
        observeViewModel()
        // Runs on every creation, including after a configuration change, because the view model
        // from viewModels() is kept across it.
        viewModel.loadCards()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        binding.toolbar.inflateMenu(com.lorvara.bike.feature.vn.wallet2026.R.menu.menu_my_card_2026)
        // Returning true marks only the add-card item as handled; any other item id is reported as
        // unhandled.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == com.lorvara.bike.feature.vn.wallet2026.R.id.action_add_card) {
                showAddCardBottomSheet()
                true
            } else {
                false
            }
        }
    }

    private fun setupRecyclerView() {
        // The adapter only receives a delete callback, so every delete from the list passes
        // through the confirmation dialog first.
        adapter = VNMyCard2026Adapter(
            onDeleteClick = { card -> showDeleteConfirmationDialog(card) },
        )
        binding.rvCards.layoutManager = LinearLayoutManager(this)
        binding.rvCards.adapter = adapter
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Cancels both collectors when the activity drops below STARTED and relaunches them on
            // return, so views are not updated while stopped. Each flow gets its own child launch
            // because a single collect suspends and would never reach the second.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        // Loading indicator
                        binding.pbLoading.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                        // Error handling
                        val showErrorToast = state.hasError && !errorToastShown
                        // Assigned before the check uses it, so the comparison on the previous
                        // line saw the old value.
                        errorToastShown = state.hasError
                        if (showErrorToast) {
                            Toast.makeText(
                                this@VNMyCard2026Activity, getString(R.string.text_error_unknown_reason), Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Update list
                        adapter.submitList(state.cards)

                        // Empty state
                        val showEmpty = !state.isLoading && state.cards.isEmpty()
                        // The empty view appears only once loading has finished with no cards, so
                        // an empty list during loading keeps the list shown.
                        binding.layoutEmptyState.visibility = if (showEmpty) View.VISIBLE else View.GONE
                        binding.rvCards.visibility = if (showEmpty) View.GONE else View.VISIBLE
                    }
                }

                launch {
                    viewModel.deleteCardState.collect { state ->
                        when (state) {
                            is DeleteCardUiState.Loading -> {
                                // Delete progress reuses the same loading bar that uiState
                                // controls.
                                binding.pbLoading.visibility = View.VISIBLE
                            }
                            is DeleteCardUiState.Success -> {
                                binding.pbLoading.visibility = View.GONE
                                // Reset after handling so the terminal state is not left standing
                                // for the next collection.
                                viewModel.resetDeleteCardState()
                            }
                            is DeleteCardUiState.Error -> {
                                binding.pbLoading.visibility = View.GONE
                                val errorMessage = FormatSpecifierUtils.format(
                                    this@VNMyCard2026Activity,
                                    R.string.vnTextDeleteCardFailedUnknownError,
                                    "support@wallet.example"
                                ) ?: ""
                                Toast.makeText(this@VNMyCard2026Activity, errorMessage, Toast.LENGTH_SHORT).show()
                                viewModel.resetDeleteCardState()
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    private fun showDeleteConfirmationDialog(card: CardItem) {
        DialogHelper2026.newDialog(this).setTitleRes(com.lorvara.assets.R.string.myWalletV3RemoveCreditCard).setMessageRes(com.lorvara.assets.R.string.CardGroupConfirmToRemove)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                // Only the confirm button deletes; cancel and dismissing the dialog do nothing.
                viewModel.deleteCard(card.id)
            }.setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel, null).setCancelable(true).show()
    }

    private fun showAddCardBottomSheet() {
        val addCardBottomSheet = AddCardBottomSheet.newInstance {
            // Reloading from the sheet's callback makes a newly added card show up in the list.
            viewModel.loadCards()
        }
        addCardBottomSheet.show(supportFragmentManager, "AddCardBottomSheet")
    }
}
