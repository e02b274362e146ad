/*
 * Shows featured MediaLinkConfig entries in a paged, pull-to-refresh list under a toolbar with an
 * up arrow. The first page asks the FeaturedPresenter for 20 records at offset 0. An
 * endless-scroll listener then asks for 10 more at an offset equal to the current list size, for
 * as long as hasMore holds. onGetFeaturedConfigSuccess appends or replaces the data, recomputes
 * hasMore from the reported total and notifies the adapter. The swipe spinner is turned on by each
 * load and off by success or completion. A refresh clears the list and starts again from offset 0.
 */
package com.lorvara.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.lorvara.assets.R;
import com.lorvara.base.adapter.FeaturedListAdapter;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IFeaturedView;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.base.presenter.FeaturedPresenter;
import com.lorvara.bike.databinding.ActivityLayoutRecyclerViewWithToolbarBinding;
import com.lorvara.bike.iview.ILocationCenter;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.fun.listener.EndlessRecyclerViewScrollListener;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.ui.activity.ActivityDetailActivity;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * The presenter reaches this view through the IFeaturedView callbacks. ILocationCenter lets others
 * store and read a location kept here.
 */
public class FeaturedListActivity extends BaseMvpActivity<IFeaturedView, FeaturedPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ILocationCenter, IFeaturedView {
    private static final String TAG = "FeaturedListActivity";

    /**
     * Size of the first page, used both in onCreate and after a refresh.
     */
    private static final int INIT_RECORD_COUNT = 20;
    /**
     * Size of each page fetched while scrolling.
     */
    private static final int LIMIT = 10;
    /**
     * Request code whose dialog is shown or dismissed by showProgressDialog and
     * dismissProgressDialog; any other code is ignored.
     */
    private static final int LOAD_LIST_REQUEST = 16;

    FeaturedListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * This list is shared with the adapter, and the first successful page replaces this reference
     * with the response's list.
     */
    List<MediaLinkConfig> mFeaturedList;

    ActivityLayoutRecyclerViewWithToolbarBinding binding;

    /**
     * Becomes false once the loaded count reaches the server total, which stops further scroll
     * loads until a refresh.
     */
    private boolean hasMore = true;

    // map
    private LatLng currentLatLng = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFeaturedList = new ArrayList<>();

        binding = ActivityLayoutRecyclerViewWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Registers this activity with the shared ActivityManagerUtils instance.
        ActivityManagerUtils.getInstance().addActivity(this);

        binding.activityListToolbar.setTitle(getString(R.string.HomeHeaderFeatured));
        setSupportActionBar(binding.activityListToolbar);
        // The up arrow this enables is handled in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.activityListSwipeContainer.setOnRefreshListener(this);
        binding.activityListRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.activityListRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new FeaturedListAdapter(this, mFeaturedList);
        binding.activityListRecyclerView.setAdapter(mAdapter);

        // endless scroll to get more records
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.tag(TAG).d("has more records");
                    // The offset is the number of records already held, so the request carries on
                    // where the last page ended.
                    loadActivityList(mFeaturedList.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };
        binding.activityListRecyclerView.addOnScrollListener(scrollListener);

        // The first load runs once the adapter and scroll listener are in place, because its
        // callback notifies that adapter.
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up navigation goes through LocoUtils.backToParentActivity instead of the default
            // behaviour.
            LocoUtils.backToParentActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the adapter count 0, so the next success replaces the list instead
        // of appending to it.
        resetActivityList();
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onGetFeaturedConfigSuccess(BaseBean<List<MediaLinkConfig>> response) {
        List<MediaLinkConfig> resultList = response.getData();

        // The count is taken before the new items are added. It decides whether to append or
        // replace, and it is where the inserted range starts.
        final int curSize = mAdapter.getItemCount();
        if (curSize > 0) {
            mFeaturedList.addAll(resultList);
        } else {
            mFeaturedList = resultList;
        }

        // With a total of 35: after 20 records hasMore is true, after 30 it is true, and after 35
        // it is false.
        hasMore = mFeaturedList.size() < response.getTotal();

        mAdapter.setDataList(mFeaturedList);
        // Posting to the RecyclerView defers the notification until the current call has returned.
        binding.activityListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // notify data has changed
                if (mFeaturedList.size() > 0) {
                    // With 20 items held and 10 received, this reports 10 items inserted at
                    // position 20.
                    mAdapter.notifyItemRangeInserted(curSize, mFeaturedList.size() - curSize);
                } else {
                    // Reached only when the list is still empty after the response, for example
                    // when the first page has no records.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // reset refreshing
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetFeaturedConfigError() {
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetFeaturedConfigComplete() {
        // Stops the spinner after an error as well, which the success path alone would not do.
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        switch (requestCode) {
            case LOAD_LIST_REQUEST:
                ProgressDialogHelper.Companion.showProgressMVPDialog(FeaturedListActivity.this,
                        LOAD_LIST_REQUEST, getString(R.string.text_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissDialog() {}
    @Override
    public void dismissProgressDialog(int requestCode) {
        switch (requestCode) {
            case LOAD_LIST_REQUEST:
                ProgressDialogHelper.Companion.dismissBaseDialog(LOAD_LIST_REQUEST);
                break;
            default:
                break;
        }
    }

    @Override
    public FeaturedPresenter createPresenter() {
        return new FeaturedPresenter(this);
    }

    @Override
    public void setLocation(LatLng latLng) {
        this.currentLatLng = latLng;
    }

    @Override
    public LatLng getLocation() {
        return this.currentLatLng;
    }

    private void gotoActivityDetail(View view, Activity activity) {
        Intent intent = new Intent(this, ActivityDetailActivity.class);
        intent.putExtra("com.lorvara.fun.extraActivityId", activity.getId());
        intent.putExtra("com.lorvara.fun.extraActivityTitle", activity.getTitle());
        intent.putExtra("com.lorvara.fun.extraActivityCover", activity.getCoverUrl());
        intent.putExtra("com.lorvara.fun.extraCurLocation", currentLatLng);
        startActivity(intent);
    }

    private void resetActivityList() {
        // Guarded against null because the field is reassigned from the response data.
        if (mFeaturedList != null) {
            mFeaturedList.clear();
            hasMore = true;
            mAdapter.setDataList(mFeaturedList);
            mAdapter.notifyDataSetChanged();
            // Drops the views the layout manager holds, so old rows are not shown while the first
            // page reloads.
            mLayoutManager.removeAllViews();
        }
    }

    /**
     * Shows the refresh spinner until the presenter answers. The request sends the header content,
     * the offset and the limit.
     */
    private void loadActivityList(int offset, int limit) {
        binding.activityListSwipeContainer.setRefreshing(true);

        ((FeaturedPresenter)getPresenter()).getFeaturedConfig(getHeaderContent(), offset, limit);

    }

}
