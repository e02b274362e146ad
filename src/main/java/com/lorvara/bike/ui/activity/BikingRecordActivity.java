/*
 * Shows the user's riding records in a paged list, fetching a page of records and then calorie
 * data for those rides before rendering. The record callback stores the page and requests calories
 * by ride id; the calorie callback copies calorie and distance into the stored page by index and
 * hands it to the list. currentPage is the shared page counter, advanced on load more and rolled
 * back on error.
 */
package com.lorvara.bike.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lorvara.Constants;
import com.lorvara.assets.R;
import com.lorvara.bike.adapter.BikingRecordAdapter;
import com.lorvara.bike.bean.ConsumeDetailBean;
import com.lorvara.bike.databinding.ActivityBikingRecordBinding;
import com.lorvara.bike.iview.IBikingRecordView;
import com.lorvara.bike.presenter.BikingRecordPresenter;
import com.lorvara.bike.ui.widget.LoadMoreListView;
import com.lorvara.utils.ProgressDialogHelper;

import java.util.List;

public class BikingRecordActivity extends BaseMvpActivity<IBikingRecordView, BikingRecordPresenter>
        implements IBikingRecordView {
    private BikingRecordAdapter adapter;
    private ConsumeDetailBean consumeDetailBean;
    ActivityBikingRecordBinding binding;
    /**
     * Page numbers start at 1; the load-more listener advances this before each request, and the
     * error callback rolls it back.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBikingRecordBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initToolBarWithBackAction(binding.toolbarBikingRecord, getString(R.string.MyJourneyViewNavTitle));
        // First request, page 1 with query type 0; rendering waits for both the record and the
        // calorie callbacks.
        getPresenter().getBikingRecordList(getHeaderContent(), "2", String.valueOf(currentPage), PAGE_SIZE, QUERY_TYPE_FIRST_PAGE);
    }

    private void initLoadMoreActions() {
        binding.lvBikingRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getPresenter().getBikingRecordList(getHeaderContent(), "2", String.valueOf(currentPage), PAGE_SIZE, QUERY_TYPE_LOAD_MORE);
            }
        });
    }

    private void initBikingListViewWithData(ConsumeDetailBean bikingRecordBean) {
        // A null adapter means nothing is on screen yet, so the list and its load-more listener
        // are set up only once, with the first data received.
        if (adapter == null) {
            adapter = new BikingRecordAdapter(this, bikingRecordBean);
            initLoadMoreActions();
            binding.lvBikingRecord.setAdapter(adapter);
        } else {
            // Later pages end the footer's loading state and append their entries; page 1 arriving
            // again with an adapter in place changes nothing.
            if (currentPage > 1) {
                binding.lvBikingRecord.loadComplete();
                adapter.loadMore(bikingRecordBean.getConsumeDetailList());
            }
        }
    }

    @Override
    public BikingRecordPresenter createPresenter() {
        return new BikingRecordPresenter(this);
    }

    @Override
    public void dismissDialog() {}

    @Override
    public void showProgressDialog(int requestCode) {
        // Only the text-loading code shows a dialog; other request codes are ignored, and
        // dismissProgressDialog mirrors this.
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
    public void dismissProgressDialog(int requestCode) {
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion
                        .dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void onGetBikingRecordListSuccess(ConsumeDetailBean bikingRecordBean) {
        consumeDetailBean = bikingRecordBean;
        List<ConsumeDetailBean.ConsumeDetail> consumeDetails = consumeDetailBean.getConsumeDetailList();
        Integer size = consumeDetails.size();
        // Collects one ride id per record, in list order, so the calorie request covers exactly
        // this page.
        String[] rideIdsArr = new String[size];
        for (int i = 0; i < size; i++) {
            rideIdsArr[i] = consumeDetails.get(i).getRideIds();
        }
        getPresenter().getHealthCalorieData(getHeaderContent(), Constants.WEIGHT, rideIdsArr, QUERY_TYPE_FIRST_PAGE);
    }

    @Override
    public void onGetBikingHealthCaloriesSuccess(ConsumeDetailBean bikingHealthCalories) {
        List<ConsumeDetailBean.ConsumeDetail> caloriesList = bikingHealthCalories.getConsumeDetailList();
        // Entries are matched by index, so the calorie list must follow the same order as the
        // stored records and be no longer than them.
        for (int i = 0; i < caloriesList.size(); i++) {
            double calorie = caloriesList.get(i).getCalorie();
            // Distance is divided by 1000, e.g. 2500 becomes 2.5, before it replaces the record's
            // value.
            double distance = caloriesList.get(i).getDistance() / 1000.0;
            consumeDetailBean.getConsumeDetailList().get(i).setCalorie(calorie);
            consumeDetailBean.getConsumeDetailList().get(i).setDistance(distance);
        }
        initBikingListViewWithData(consumeDetailBean);
    }

    @Override
    public void onGetBikingRecordListError() {
        // A failed load-more undoes its page increment, e.g. from 3 back to 2, so the next
        // load-more asks for page 3 again; a failed first page only shows the toast.
        if (currentPage > 1) {
            currentPage--;
            binding.lvBikingRecord.loadComplete();
        }
        showToast(getString(R.string.text_toast_on_load_more_error));
    }

    @Override
    public void onGetBikingRecordListEmpty() {
        binding.llNoBikingRecordPlaceHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNoMoreData() {
        binding.lvBikingRecord.setNoMoreData();
    }
}
