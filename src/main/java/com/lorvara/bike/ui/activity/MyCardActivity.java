/*
 * Shows the user's saved payment cards and lets them add or delete one, with a presenter doing the
 * network calls and reporting back through the view callbacks below. Each onResume asks for the
 * list again. The flag isLoadingCardList is raised by that request and lowered by whichever of the
 * success, error or empty callbacks arrives. While the flag is up, both the add-card menu item and
 * the long-press delete only show a refreshing toast. A successful list fills the adapter and
 * records the card count that caps adding at five, and a successful delete triggers a fresh list
 * request.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvara.bike.adapter.MyCardListAdapter;
import com.lorvara.bike.bean.StripeBean;
import com.lorvara.bike.databinding.ActivityMyCardBinding;
import com.lorvara.bike.iview.ICardListView;
import com.lorvara.bike.presenter.CardListPresenter;
import com.lorvara.utils.ProgressDialogHelper;

import java.util.HashMap;
import java.util.Map;

public class MyCardActivity extends BaseMvpActivity<ICardListView, CardListPresenter> implements ICardListView {

    ActivityMyCardBinding binding;
    private MyCardListAdapter adapter;
    /**
     * Card count from the last successful list load; only onGetCardListSuccess writes it, so it
     * stays 0 until the first load succeeds.
     */
    private int cardAmount;
    /**
     * Blocks the add and delete actions while the list is being refreshed; requestCardListData
     * sets it and each of the three list callbacks clears it.
     */
    private boolean isLoadingCardList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarMyCardList, getString(com.lorvara.assets.R.string.CardGroupMyCreditCard));
        initActions();
    }

    @Override
    public CardListPresenter createPresenter() {
        return new CardListPresenter(this);
    }

    /**
     * Raising the flag before sending means taps that arrive before the reply are turned away.
     */
    private void requestCardListData() {
        isLoadingCardList = true;
        Map<String, String> params = new HashMap<>();
        params.put("action", "listcard");
        getPresenter().getCardList(getHeaderContent(), params);
    }

    /**
     * The card list is reloaded only once onDeleteCardSuccess fires, not here.
     */
    private void requestDeleteCard(final String cardId) {
        Map<String, String> params = new HashMap<>();
        params.put("action", "deletecard");
        params.put("card_id", cardId);
        getPresenter().deleteCard(getHeaderContent(), params);
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    /// INIT ACTIONS
    /////////////////////////////////////////////////////////////////////////////////////////////
    private void initActions() {
        binding.toolbarMyCardList.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == com.lorvara.bike.R.id.action_add_card) {
                    // at most 5 cards can be added
                    if (!isLoadingCardList) {
                        // Counts 0 to 4 allow another card; with cardAmount at 5 the user gets the
                        // limit toast instead of AddCardActivity.
                        if (cardAmount < 5) {
                            jumpTo(AddCardActivity.class);
                        } else {
                            showToast(getString(com.lorvara.assets.R.string.CardGroupRemind));
                        }
                    } else {
                        showToast(getString(com.lorvara.assets.R.string.text_toast_refreshing_cards));
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds the adapter on the first load and afterwards only hands it the new data, then
     * attaches it to the list view and registers the long-press handler again on every call.
     */
    private void loadCardList(final StripeBean.DataBean cardList) {
        if (adapter == null) {
            adapter = new MyCardListAdapter(this, cardList);
        } else {
            adapter.refreshData(cardList);
        }

        binding.lvCardList.setAdapter(adapter);
        adapter.setOnCardViewLongClickListener(new MyCardListAdapter.OnCardViewLongClickListener() {
            @Override
            public void onCardViewLongClick(int cardIndex, final String cardId) {
                // Long press opens the delete dialog only when no refresh is pending, so the id
                // comes from the list currently shown.
                if (!isLoadingCardList) {
                    showDeleteConfirmDialog(cardId);
                } else {
                    showToast(getString(com.lorvara.assets.R.string.text_toast_refreshing_cards));
                }
            }
        });
    }

    /**
     * The delete request is sent only from the positive button; cancelling just closes the dialog.
     */
    private void showDeleteConfirmDialog(final String cardId) {
        new MaterialDialog.Builder(this)
                .title(getString(com.lorvara.assets.R.string.AlertHint))
                .negativeText(com.lorvara.assets.R.string.AlertCancel)
                .positiveText(getString(com.lorvara.assets.R.string.text_delete))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        requestDeleteCard(cardId);
                    }
                })
                .content(getString(com.lorvara.assets.R.string.CardGroupConfirmToRemove))
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the list when returning from
        // AddCardActivity.
        requestCardListData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lorvara.bike.R.menu.menu_my_card, menu);
        return true;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// HANDLE ACTIVITY UI AND RESPONSE                                            dialog controller
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void showProgressDialog(int sourceId) {
        // sourceId picks the indicator: RESULT_CANCELED shows the inline progress bar, the two
        // helper types show a modal dialog with loading or deleting text, and any other value is
        // ignored.
        switch (sourceId) {
            case RESULT_CANCELED:
                binding.pbLoadingCardList.setVisibility(View.VISIBLE);
                break;
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
                break;
            case ProgressDialogHelper.TYPE_DELETE_CARD:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_DELETE_CARD, getString(com.lorvara.assets.R.string.text_deleting_card));
                break;
            default:
                break;
        }

    }

    @Override
    public void dismissDialog() {
        // Hides only the inline bar; the helper dialogs are closed through dismissProgressDialog.
        if (binding.pbLoadingCardList.getVisibility() == View.VISIBLE) {
            binding.pbLoadingCardList.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissProgressDialog(int sourceId) {
        switch (sourceId) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            case ProgressDialogHelper.TYPE_DELETE_CARD:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_DELETE_CARD);
                break;
            default:
                break;
        }

    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// HANDLE ACTIVITY UI AND RESPONSE                                                     iView
    /////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onGetCardListSuccess(StripeBean.DataBean cardList) {
        isLoadingCardList = false;
        // The five-card limit checks this size; for example, three returned cards leave room for
        // two more.
        cardAmount = cardList.getCardlist().size();
        // A non-empty result hides the empty placeholder and shows the delete hint, the reverse of
        // onGetCardListEmpty.
        binding.llNoCardPlaceHolder.setVisibility(View.GONE); // card empty place holder
        binding.tvDeleteCardTips.setVisibility(View.VISIBLE);
        loadCardList(cardList);
    }

    @Override
    public void onGetCardListError() {
        isLoadingCardList = false;
        showToast(getString(com.lorvara.assets.R.string.text_error_try_again));
    }

    @Override
    public void onGetCardListEmpty() {
        // clear data on list view if the card list is empty.
        isLoadingCardList = false;
        if (adapter != null) {
            // The adapter is cleared only if a list was shown before; on a first empty result only
            // the placeholder appears.
            adapter.setEmptyData();
        }
        binding.tvDeleteCardTips.setVisibility(View.INVISIBLE);
        binding.llNoCardPlaceHolder.setVisibility(View.VISIBLE); // card empty place holder
    }

    @Override
    public void onDeleteCardSuccess() {
        showToast(getString(com.lorvara.assets.R.string.text_delete_card_success));
        dismissBaseDialog();
        // Fetching again after a delete refreshes both the list and cardAmount, so the add limit
        // reflects the removal.
        requestCardListData();
    }

    @Override
    public void onDeleteCardError() {
        showToast(getString(com.lorvara.assets.R.string.text_delete_card_failed_unknown_error));
    }

}
