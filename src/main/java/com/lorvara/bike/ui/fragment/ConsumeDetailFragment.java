/*
 * Shows a wallet consumption list one page at a time. The first page is requested when the view is
 * created, and each load-more from the list asks the presenter for the next page of 20. Presenter
 * callbacks drive the view: the first success builds the adapter, later successes append, errors
 * roll the page counter back, an empty result shows a placeholder, and no-more-data stops paging.
 * currentPage is the state shared between each request and its callbacks.
 */
package com.lorvara.bike.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvara.assets.R;
import com.lorvara.bike.adapter.WalletConsumeDetailListAdapter;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.databinding.LayoutFragmentWalletConsumeDetailBinding;
import com.lorvara.bike.iview.IConsumeDetailView;
import com.lorvara.bike.presenter.ConsumeDetailPresenter;
import com.lorvara.bike.ui.widget.LoadMoreListView;
import com.lorvara.utils.ProgressDialogHelper;

public class ConsumeDetailFragment extends BaseFragment<IConsumeDetailView, ConsumeDetailPresenter>
        implements IConsumeDetailView {

    /**
     * Kept as text because the presenter takes the page size as a string.
     */
    private final static String PAGE_SIZE = "20";

    /**
     * Passed through to the presenter so it can tell a first-page request from an appended one.
     */
    private static final int QUERY_TYPE_FIRST_PAGE = 0;
    private static final int QUERY_TYPE_LOAD_MORE = 1;
    LayoutFragmentWalletConsumeDetailBinding binding;
    /**
     * 1-based page number of the latest request. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int currentPage = 1;
    private WalletConsumeDetailListAdapter adapter;




    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutFragmentWalletConsumeDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because a recreated view starts at page one with a new adapter, since
        // onDestroyView cleared the old one.
        currentPage = 1;
        getPresenter().getConsumeDetailList(getHeaderContent(),
                null,
                String.valueOf(currentPage),
                PAGE_SIZE,
                QUERY_TYPE_FIRST_PAGE);
    }

    private void initLoadMoreActions() {
        binding.lvWalletConsumeDetail.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request so that the success callback sees a
                // value above 1 and appends the result.
                int nextPageNumber = currentPage + 1;
                currentPage = nextPageNumber;
                getPresenter().getConsumeDetailList(getHeaderContent(),
                        null,
                        String.valueOf(currentPage),
                        PAGE_SIZE,
                        QUERY_TYPE_LOAD_MORE);
            }
        });
    }


    /**
     * The first success creates the adapter with the whole bean and only then registers load-more,
     * so paging cannot start before page 1 is shown. Later successes append only past page 1, so a
     * repeated page-1 result with an existing adapter is dropped.
     */
    private void initConsumeListViewWithData(ConsumeDetailBean data) {

        if (adapter == null) {
            adapter = new WalletConsumeDetailListAdapter(getActivity(), data);
            initLoadMoreActions();
            binding.lvWalletConsumeDetail.setAdapter(adapter);
        } else {
            if (currentPage > 1) {
                binding.lvWalletConsumeDetail.loadComplete();
                adapter.loadMore(data.getConsumeDetailList());
            }
        }
    }


    @Override
    public void dismissDialog() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling both lets the next view build a fresh adapter and listener through
        // initConsumeListViewWithData.
        binding = null;
        adapter = null;
    }

    @Override
    public ConsumeDetailPresenter createPresenter() {
        return new ConsumeDetailPresenter(getContext());
    }

    @Override
    public void showProgressDialog(int type) {
        switch (type) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(), ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int type) {
        switch (type) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            default:
                break;
        }

    }


    @Override
    public void onGetConsumeDetailListSuccess(ConsumeDetailBean data) {
        initConsumeListViewWithData(data);

    }


    @Override
    public void onGetConsumeDetailListError() {
        // Example: a failed load of page 3 sets currentPage back to 2, so the next load-more asks
        // for page 3 again. A page-1 failure keeps 1 and only shows the toast.
        if (currentPage > 1) {
            currentPage--;
            binding.lvWalletConsumeDetail.loadComplete();
        }
        showToast(getString(R.string.text_toast_on_load_more_error));
    }


    @Override
    public void onGetConsumeDetailListEmpty() {
        binding.llNoConsumeDetailPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData() {
        binding.lvWalletConsumeDetail.setNoMoreData();

    }
}
