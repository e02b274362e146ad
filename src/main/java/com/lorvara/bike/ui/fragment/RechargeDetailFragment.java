/*
 * Lists the wallet's recharge history in pages of twenty. The first page is requested when the
 * view is created, and the first successful response builds the adapter and installs the load-more
 * listener. Each load-more raises currentPage and requests the next page, and later responses are
 * appended to the adapter. A failure shows a toast and rolls the page back, an empty result shows
 * a placeholder, and the end of the data is passed on to the list.
 */
package com.lorvara.bike.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvara.assets.R;
import com.lorvara.bike.adapter.WalletRechargeDetailListAdapter;
import com.lorvara.bike.bean.RechargeDetailBean;
import com.lorvara.bike.databinding.LayoutFragmentWalletRechargeDetailBinding;
import com.lorvara.bike.iview.IRechargeDetailView;
import com.lorvara.bike.presenter.RechargeDetailPresenter;
import com.lorvara.bike.ui.widget.LoadMoreListView;
import com.lorvara.utils.ProgressDialogHelper;

/**
 * 钱包充值明细 Fragment
 */
public class RechargeDetailFragment extends BaseFragment<IRechargeDetailView, RechargeDetailPresenter>
    implements IRechargeDetailView {

  /**
   * Kept as a string because the presenter takes both the page number and the page size as
   * strings.
   */
  private static final String PAGE_SIZE = "20";
  private static final int QUERY_TYPE_FIRST_PAGE = 0; // 首次查询
  private static final int QUERY_TYPE_LOAD_MORE = 1; // 加载更多

  private WalletRechargeDetailListAdapter adapter;
  LayoutFragmentWalletRechargeDetailBinding binding;
  /**
   * The page number starts at 1; it is raised before each load-more request and lowered again on
   * failure, so a retry asks for the same page.
   */
  private int currentPage = 1;

  @SuppressWarnings("all")
  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = LayoutFragmentWalletRechargeDetailBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reset because the fragment can outlive its view; onDestroyView also clears the adapter, so
    // the first response after this rebuilds the list.
    currentPage = 1;
    getPresenter().getRechargeDetailList(getHeaderContent(), String.valueOf(currentPage), PAGE_SIZE,
        QUERY_TYPE_FIRST_PAGE);
  }

  private void initLoadMoreActions() {

    // Installed only when the adapter is first created, so load-more cannot fire before the first
    // page has arrived.
    binding.lvWalletRechargeDetail.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
      @Override public void onLoadMore() {
        currentPage++;
        getPresenter().getRechargeDetailList(getHeaderContent(), String.valueOf(currentPage),
            PAGE_SIZE, QUERY_TYPE_LOAD_MORE);
      }
    });
  }

  private void initRechargeListViewWithData(RechargeDetailBean rechargeDetailBean) {
    // The first response builds the adapter from the whole bean. Later responses are appended only
    // when currentPage > 1, so after page 2 loads, currentPage is 2 and its rows are added; a
    // page-1 response arriving when an adapter already exists is ignored.
    if (adapter == null) {
      adapter = new WalletRechargeDetailListAdapter(getContext(), rechargeDetailBean);
      initLoadMoreActions();
      binding.lvWalletRechargeDetail.setAdapter(adapter);
    } else {
      if (currentPage > 1) {
        binding.lvWalletRechargeDetail.loadComplete();
        adapter.loadMore(rechargeDetailBean.getRechargeDetailList());
      }
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    binding = null;
    // Clearing the adapter makes the next view build a fresh adapter and listener and not reuse
    // one that is tied to the old list.
    adapter = null;
  }

  @NonNull @Override public RechargeDetailPresenter createPresenter() {
    return new RechargeDetailPresenter(getContext());
  }

  /**
   * Only TYPE_TEXT_LOADING shows a dialog, and any other id is ignored, as in
   * dismissProgressDialog.
   */
  @Override public void showProgressDialog(int dialogId) {
    switch (dialogId) {
      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(),
            ProgressDialogHelper.TYPE_TEXT_LOADING,
            getString(R.string.text_loading));
        break;
      default:
        break;
    }
  }

  @Override public void dismissProgressDialog(int dialogId) {
    switch (dialogId) {
      case ProgressDialogHelper.TYPE_TEXT_LOADING:
        ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
        break;
      default:
        break;
    }
  }

  @Override public void dismissDialog() {

  }

  @Override public void onGetRechargeDetailSuccess(RechargeDetailBean rechargeDetailBean) {
    initRechargeListViewWithData(rechargeDetailBean);
  }

  /**
   * For example, if a load-more from page 2 to 3 fails, currentPage goes back to 2 and
   * loadComplete ends the footer state, so the next scroll asks for page 3 again; a first-page
   * failure shows only the toast.
   */
  @Override public void onGetRechargeDetailError() {
    showToast(getString(R.string.text_toast_on_load_more_error));
    if (currentPage > 1) {
      currentPage--;
      binding.lvWalletRechargeDetail.loadComplete();
    }
  }

  @Override public void onGetRechargeDetailListEmpty() {
    // The list itself is left as it is, and only the placeholder is made visible.
    binding.llNoRechargeDetailPlaceHolder.setVisibility(View.VISIBLE);
  }

  @Override public void onNoMoreData() {
    binding.lvWalletRechargeDetail.setNoMoreData();
  }
}
