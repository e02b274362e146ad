/*
 * Lists the user's credit history in pages, with a toolbar menu item that opens the credit terms
 * in the web view. onCreate requests page 1; both the success and the empty callbacks pass the
 * returned data to the same list setup, which builds the adapter and header once and appends later
 * pages. currentPage moves forward on each load-more and back when a load-more fails.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lorvara.assets.R;
import com.lorvara.bike.adapter.CreditDetailListAdapter;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.databinding.ActivityCreditBinding;
import com.lorvara.bike.iview.ICreditView;
import com.lorvara.bike.presenter.CreditPresenter;
import com.lorvara.bike.ui.widget.LoadMoreListView;
import com.lorvara.utils.ProgressDialogHelper;

public class CreditActivity extends BaseMvpActivity<ICreditView, CreditPresenter>
        implements ICreditView {
    private CreditDetailListAdapter adapter;
    /**
     * These shadow the inherited constants of the same names and values, so code in this class
     * uses the private copies.
     */
    private static final String PAGE_SIZE = "20";
    private static final int QUERY_TYPE_FIRST_PAGE = 0;
    private static final int QUERY_TYPE_LOAD_MORE = 1;
    private int currentPage = 1;
    ActivityCreditBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarCredit, getString(R.string.MyCreditNavTitle));
        initToolBarMenuAction();
        getPresenter().getConsumeDetailList(getHeaderContent(), null,
                String.valueOf(currentPage),PAGE_SIZE, QUERY_TYPE_FIRST_PAGE);
    }

    private void initToolBarMenuAction() {
        binding.toolbarCredit.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Every menu item is reported as handled, but only the credit tip opens the terms
                // page, without a share menu.
                if (itemId == com.lorvara.bike.R.id.action_credit_tip) {
                    jumpToWebView(getString(R.string.MYCreditVCLinkTitleKey),
                            "https://bikeshare.example/bike/tnc?inapp=1#credit", false);
                }
                return true;
            }
        });
    }

    private void initCreditListViewWithData(ConsumeDetailBean consumeDetailBean) {
        // The adapter is created once, from the first data received, even an empty result, since
        // the empty callback also lands here.
        if (adapter == null) {
            adapter = new CreditDetailListAdapter(this, consumeDetailBean);
            // The credit header is added only when that first data belongs to page 1, before the
            // adapter is attached.
            if (currentPage == 1) {
                binding.lvCredit.addCreditHeader();
            }
            initLoadMoreActions();
            binding.lvCredit.setAdapter(adapter);
        } else {
            // Later pages stop the footer's loading state and append their entries; a repeat page
            // 1 leaves the list as it is.
            if (currentPage > 1) {
                binding.lvCredit.loadComplete();
                adapter.loadMore(consumeDetailBean.getConsumeDetailList());
            }
        }
    }

    private void initLoadMoreActions() {
        binding.lvCredit.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getPresenter().getConsumeDetailList(getHeaderContent(),null, String.valueOf(currentPage),PAGE_SIZE, QUERY_TYPE_LOAD_MORE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the toolbar's credit tip item handled in initToolBarMenuAction.
        getMenuInflater().inflate(com.lorvara.bike.R.menu.menu_credit, menu);
        return true;
    }

    @Override
    public CreditPresenter createPresenter() {
        return new CreditPresenter(this);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion
                        .showProgressMVPDialog(
                                this,
                                ProgressDialogHelper.TYPE_TEXT_LOADING,
                                getString(R.string.text_loading)
                        );
                break;
        }
    }

    @Override
    public void dismissDialog() {
        ProgressDialogHelper.Companion
                .dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
    }

    @Override
    public void onGetConsumeDetailListSuccess(ConsumeDetailBean consumeDetailBean) {
        initCreditListViewWithData(consumeDetailBean);
    }

    @Override
    public void onGetConsumeDetailListError() {
        // Only a failed load-more, while the list is still loading, rolls the page back, e.g. 4 to
        // 3, and tells the list the fetch failed; a failed first page just shows the toast.
        if (binding.lvCredit.isLoading()) {
            currentPage--;
            binding.lvCredit.getDataError();
        }
        showToast(getString(R.string.text_toast_on_load_more_error));
    }

    @Override
    public void onGetConsumeDetailListEmpty(ConsumeDetailBean consumeDetailBean) {
        initCreditListViewWithData(consumeDetailBean);
    }

    @Override
    public void onNoMoreData() {
        binding.lvCredit.setNoMoreData();
    }
}
