/*
 * Lists fruit entries, held as Activity models, in a paged list that supports pull-to-refresh. The
 * first load asks FruitPresenter for 20 records from offset 0. Scrolling near the end asks for 10
 * more, starting at the current list size, while hasMore is true. onGetFruitConfigSuccess merges
 * each page, sets hasMore by comparing the list size with the response total, and tells the
 * adapter what was added. Tapping a row opens ActivityDetailActivity for that entry's id.
 * Refreshing clears the list and reloads the first page.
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
import com.lorvara.base.adapter.FruitListAdapter;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IFruitView;
import com.lorvara.base.presenter.FruitPresenter;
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
 * IFruitView carries the presenter's results back, and ILocationCenter exposes currentLatLng to
 * callers.
 */
public class FruitListActivity extends BaseMvpActivity<IFruitView, FruitPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, ILocationCenter, IFruitView {
    private static final String TAG = "FruitListActivity";

    /**
     * Records requested at offset 0, both on creation and on refresh.
     */
    private static final int INIT_RECORD_COUNT = 20;
    /**
     * Records requested by each later scroll-triggered load.
     */
    private static final int LIMIT = 10;
    /**
     * The only request code the progress dialog methods act on.
     */
    private static final int LOAD_LIST_REQUEST = 16;

    FruitListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Replaced by the response list when the adapter is empty, and appended to otherwise.
     */
    List<Activity> mFruitList;

    ActivityLayoutRecyclerViewWithToolbarBinding binding;

    /**
     * Starts true; each success recomputes it, and a reset sets it back to true.
     */
    private boolean hasMore = true;

    // map
    private LatLng currentLatLng = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFruitList = new ArrayList<>();

        binding = ActivityLayoutRecyclerViewWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActivityManagerUtils.getInstance().addActivity(this);

        binding.activityListToolbar.setTitle(getString(R.string.title_dashboard_fruit));
        setSupportActionBar(binding.activityListToolbar);
        // The home button this shows is routed to LocoUtils.backToParentActivity in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.activityListSwipeContainer.setOnRefreshListener(this);
        binding.activityListRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.activityListRecyclerView.setLayoutManager(mLayoutManager);
        // The click handler starts the detail screen with only the id extra, passing no title,
        // cover or location.
        mAdapter = new FruitListAdapter(this, mFruitList, (view, fruit, imageView) -> {
            Intent intent = new Intent(this, ActivityDetailActivity.class);
            intent.putExtra("com.lorvara.fun.extraActivityId", fruit.getId());
            startActivity(intent);
        });
        binding.activityListRecyclerView.setAdapter(mAdapter);

        // endless scroll to get more records
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.tag(TAG).d("has more records");
                    // The list size doubles as the next offset: after 20 records the next request
                    // is offset 20 with limit 10.
                    loadActivityList(mFruitList.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };
        binding.activityListRecyclerView.addOnScrollListener(scrollListener);

        // Issued after setup, because the success callback relies on mAdapter and the RecyclerView
        // being ready.
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            LocoUtils.backToParentActivity(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Resetting first empties the adapter, so the reloaded page replaces the list rather than
        // being appended.
        resetActivityList();
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onGetFruitConfigSuccess(BaseBean<List<Activity>> response) {
        List<Activity> resultList = response.getData();

        // Read before merging, so it marks where the new rows begin in the notification below.
        final int curSize = mAdapter.getItemCount();
        if (curSize > 0) {
            mFruitList.addAll(resultList);
        } else {
            mFruitList = resultList;
        }

        // For a total of 25: the first page of 20 leaves hasMore true, and the next page of 5
        // brings the size to 25 and sets it false.
        hasMore = mFruitList.size() < response.getTotal();

        mAdapter.setDataList(mFruitList);
        binding.activityListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // notify data has changed
                if (mFruitList.size() > 0) {
                    // Notifies only the newly added tail, for example 10 rows starting at position
                    // 20.
                    mAdapter.notifyItemRangeInserted(curSize, mFruitList.size() - curSize);
                } else {
                    // Reached when the list ends up empty, where no insertion range can be
                    // reported.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // reset refreshing
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetFruitConfigError() {
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetFruitConfigComplete() {
        // Runs after a response of either kind and stops the spinner, covering the error path.
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        switch (requestCode) {
            // Shows a loading dialog only for LOAD_LIST_REQUEST.
            case LOAD_LIST_REQUEST:
                ProgressDialogHelper.Companion.showProgressMVPDialog(FruitListActivity.this,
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
    public FruitPresenter createPresenter() {
        return new FruitPresenter(this);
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
        // The null check guards against a reassigned list reference.
        if (mFruitList != null) {
            mFruitList.clear();
            hasMore = true;
            mAdapter.setDataList(mFruitList);
            mAdapter.notifyDataSetChanged();
            // Removes the attached row views so nothing stale stays on screen before the reload.
            mLayoutManager.removeAllViews();
        }
    }

    private void loadActivityList(int offset, int limit) {
        // The spinner is switched on here and stays on until onGetFruitConfigSuccess or
        // onGetFruitConfigComplete turns it off.
        binding.activityListSwipeContainer.setRefreshing(true);

        ((FruitPresenter)getPresenter()).getFruitConfig(getHeaderContent(), offset, limit);

    }

}
