/*
 * Shows the user's saved cards from SavedCardViewModel, deletes a card after a confirmation
 * dialog, and adds one through AddCardBottomSheet. onCreate wires the views, starts the observers
 * and loads the cards. The two flows from the view model then drive the list, the empty view and
 * the spinner. pendingOpenAddCard makes the add sheet open by itself once, and it is kept across
 * recreation. The fragment tag "AddCardBottomSheet" keeps more than one sheet from being shown.
 */
package com.lorvara.bike.feature.hk.wallet2026.screen.savedcard.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvara.assets.R
import com.lorvara.bike.core.model.stripe.CardItem
import com.lorvara.bike.core.utils.DialogHelper2026
import com.lorvara.bike.core.utils.helper.SystemUiHelper
import com.lorvara.bike.feature.hk.wallet2026.databinding.ActivityMyCard2026Binding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * 2026 我的信用卡頁面
 * 
 * 顯示已綁定的信用卡列表
 * 支援刪除操作
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MyCard2026Activity : Hilt_MyCard2026Activity() {
    
    /**
     * Assigned at the start of onCreate. Every setup method and collector reads it, so none may
     * run earlier.
     */
    private lateinit var binding: ActivityMyCard2026Binding
    /**
     * Built in setupRecyclerView. The uiState collector calls submitList on it, so the setup must
     * come before observeViewModel.
     */
    private lateinit var adapter: MyCard2026Adapter

    private val viewModel: SavedCardViewModel by viewModels()

    /**
     * True means the add sheet should still open by itself. maybeOpenDirectAddCardSheet clears it,
     * and onSaveInstanceState stores it.
     */
    private var pendingOpenAddCard = false
    
    companion object {
        private const val STATE_PENDING_OPEN_ADD_CARD = "my_card_2026.state.pending_open_add_card"
        const val EXTRA_OPEN_ADD_CARD = "my_card_2026.open_add_card"

        /**
         * openAddCard defaults to false, so callers that leave it out get only the list.
         */
        fun createIntent(context: Context, openAddCard: Boolean = false): Intent {
            return Intent(context, MyCard2026Activity::class.java).apply {
                putExtra(EXTRA_OPEN_ADD_CARD, openAddCard)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCard2026Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // 設定 System UI
        SystemUiHelper.setupEdgeToEdgeWithInsets(this, binding.toolbar, false)

        // 處理 Edge-to-Edge 模式：contentContainer 依 system bars insets 更新 padding
        ViewCompat.setOnApplyWindowInsetsListener(binding.contentContainer) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 只更新底部 padding
            view.updatePadding(bottom = systemBarsInsets.bottom)
            // The insets are returned without being consumed, so child views still receive them.
            insets
        }

        // Saved state takes priority over the extra, because the intent still carries the extra
        // after recreation. Example: launched with true, the sheet opens and the flag turns false,
        // then the screen rotates; false is restored and no second sheet is opened.
        pendingOpenAddCard =
            if (savedInstanceState != null)
                savedInstanceState.getBoolean(STATE_PENDING_OPEN_ADD_CARD, false)
            else
                intent.getBooleanExtra(EXTRA_OPEN_ADD_CARD, false)

        setupToolbar()
        setupRecyclerView()
        // This must follow setupRecyclerView, because the collectors use adapter.
        observeViewModel()

        // This also runs again on every recreation, so the list is fetched fresh.
        viewModel.loadCards()

        if (pendingOpenAddCard) {
            // 等 view tree ready 再開 sheet
            binding.root.post { maybeOpenDirectAddCardSheet() }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps a pending auto-open alive if the activity is recreated before the posted call
        // runs.
        outState.putBoolean(STATE_PENDING_OPEN_ADD_CARD, pendingOpenAddCard)
    }
    
    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        
        // 設置 menu
        binding.toolbar.inflateMenu(com.lorvara.bike.feature.hk.wallet2026.R.menu.menu_my_card_2026)
        // Returning true marks the click as handled; other items fall through with false.
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                com.lorvara.bike.feature.hk.wallet2026.R.id.action_add_card -> {
                    showAddCardBottomSheet()
                    true
                }
                else -> false
            }
        }
    }
    
    private fun setupRecyclerView() {
        adapter = MyCard2026Adapter { card ->
            showDeleteConfirmationDialog(card)
        }
        
        binding.rvCards.layoutManager = LinearLayoutManager(this)
        binding.rvCards.adapter = adapter
    }
    
    private fun observeViewModel() {
        // 觀察卡片列表狀態
        lifecycleScope.launch {
            // The collectors run only while the activity is at least STARTED. They are cancelled
            // on stop and start again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.uiState.collect { state ->
                        binding.pbLoading.isVisible = state.isLoading

                        // The text of errorMessage is ignored; every state that carries one shows
                        // the same generic toast.
                        state.errorMessage?.let {
                            // 顯示文案統一由 Activity 決定
                            Toast.makeText(
                                this@MyCard2026Activity,
                                getString(R.string.text_error_unknown_reason),
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        adapter.submitList(state.cards)

                        // The empty view appears only after loading ends with no cards. Example:
                        // isLoading=false with 0 cards hides the list and shows the empty view;
                        // isLoading=true with 0 cards keeps the list visible and the empty view
                        // hidden.
                        val showEmpty = !state.isLoading && state.cards.isEmpty()
                        binding.layoutEmptyState.isVisible = showEmpty
                        binding.rvCards.isVisible = !showEmpty
                    }
                }

                launch {
                    viewModel.deleteCardState.collect { state ->
                        when (state) {
                            is DeleteCardUiState.Loading -> {
                                // Both collectors write pbLoading, so the spinner shows whichever
                                // state wrote to it last.
                                binding.pbLoading.visibility = View.VISIBLE
                            }
                            is DeleteCardUiState.Success -> {
                                binding.pbLoading.visibility = View.GONE
                                // Hands the state back to the view model once handled, so the same
                                // result is not processed twice.
                                viewModel.resetDeleteCardState()
                            }
                            is DeleteCardUiState.Error -> {
                                binding.pbLoading.visibility = View.GONE
                                // 刪除失敗訊息也由 Activity 決定
                                Toast.makeText(
                                    this@MyCard2026Activity,
                                    getString(R.string.text_delete_card_failed_unknown_error),
                                    Toast.LENGTH_SHORT
                                ).show()
                                viewModel.resetDeleteCardState()
                            }
                            else -> {
                                // ignore
                            }
                        }
                    }
                }
            }
        }
    }

    
    /**
     * 顯示刪除確認對話框
     */
    private fun showDeleteConfirmationDialog(card: CardItem) {
        DialogHelper2026.newDialog(this)
            .setTitleRes(com.lorvara.assets.R.string.myWalletV3RemoveCreditCard)
            .setMessageRes(com.lorvara.assets.R.string.CardGroupConfirmToRemove)
            .setPositiveButtonRes(com.lorvara.assets.R.string.AlertConfirm) {
                // Only the id is sent. The outcome comes back through deleteCardState.
                viewModel.deleteCard(card.id)
            }
            .setNegativeButtonRes(com.lorvara.assets.R.string.AlertCancel, null)
            .setCancelable(true)
            .show()
    }
    
    /**
     * 如果需要，開啟新增卡片對話框
     */
    private fun maybeOpenDirectAddCardSheet() {
        // Does nothing if the auto-open was already used or never requested.
        if (!pendingOpenAddCard) return

        // 如果已經開了，就消耗掉 flag
        val existing = supportFragmentManager.findFragmentByTag("AddCardBottomSheet")
        // A sheet found here, for example one the fragment manager restored, counts as the
        // auto-open, so the flag is only cleared.
        if (existing != null) {
            pendingOpenAddCard = false
            return
        }

        pendingOpenAddCard = false
        showAddCardBottomSheet()
    }

    private fun showAddCardBottomSheet() {
        // 已顯示時不重複開啟
        if (supportFragmentManager.findFragmentByTag("AddCardBottomSheet") != null) return

        // The callback reloads the list so a newly added card appears.
        val bottomSheet = AddCardBottomSheet.newInstance(
            {
                // 添加成功後重新載入列表
                viewModel.loadCards()
            }
        )
        // This tag must match the lookups in both methods, or the duplicate checks stop working.
        bottomSheet.show(supportFragmentManager, "AddCardBottomSheet")
    }

}
