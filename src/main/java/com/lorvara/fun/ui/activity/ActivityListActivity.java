/*
 * Shows a paged, pull-to-refresh list of activities and opens a detail screen for the one tapped.
 * onCreate sets up the toolbar, swipe container, RecyclerView and an endless-scroll listener, then
 * requests the first page. Each request goes through loadActivityList to the presenter, whose
 * success, error, empty and complete callbacks update mActivities, the adapter and the refresh
 * spinner. The scroll listener, refresh handler and success callback all share mActivities and
 * hasMore, so a refresh resets both before reloading from offset 0. The last location received
 * through setLocation is passed on to the detail screen.
 */
package com.lorvara.fun.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.lorvara.assets.R;
import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.databinding.ActivityLayoutRecyclerViewWithToolbarBinding;
import com.lorvara.bike.iview.ILocationCenter;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.fun.adapter.ActivityListAdapter;
import com.lorvara.fun.bean.ActivityListBean;
import com.lorvara.fun.iview.IActivityListView;
import com.lorvara.fun.listener.EndlessRecyclerViewScrollListener;
import com.lorvara.fun.model.Activity;
import com.lorvara.fun.presenter.ActivityListPresenter;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ActivityListActivity extends BaseMvpActivity<IActivityListView, ActivityListPresenter> implements SwipeRefreshLayout.OnRefreshListener, ILocationCenter, IActivityListView {

    private static final String TAG = "ActivityListActivity";

    /**
     * Size of the first page, loaded on create and after each refresh; later pages use LIMIT
     * instead.
     */
    private static final int INIT_RECORD_COUNT = 20;
    private static final int LIMIT = 10;

    ActivityLayoutRecyclerViewWithToolbarBinding binding;

    List<Activity> mActivities;
    ActivityListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * Starts true so the scroll listener may request a page; it is recomputed from the server
     * total on each successful load and set back to true on refresh.
     */
    private boolean hasMore = true;
    /**
     * Holds whatever setLocation last received; stays null until then and is put into the detail
     * intent as is.
     */
    private LatLng currentLatLng = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the adapter so the adapter starts with this list; the success callback
        // may later replace the reference with the page list it receives.
        mActivities = new ArrayList<>();

        binding = ActivityLayoutRecyclerViewWithToolbarBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        ActivityManagerUtils.getInstance().addActivity(this);

        // toolbar
        binding.activityListToolbar.setTitle(getString(R.string.HomeHeaderFun));
        setSupportActionBar(binding.activityListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.activityListSwipeContainer.setOnRefreshListener(this);

        binding.activityListRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.activityListRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new ActivityListAdapter(this, mActivities, new ActivityListAdapter.onClickListener() {
            @Override
            public void onClick(View view, Activity activity, MediaImageView imageView) {
                gotoActivityDetail(imageView, activity);
            }
        });
        binding.activityListRecyclerView.setAdapter(mAdapter);

        // Further pages start at the current list size, so with 20 items loaded the next request
        // is offset 20, limit 10.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.tag(TAG).d("has more records");
                    loadActivityList(mActivities.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };
        binding.activityListRecyclerView.addOnScrollListener(scrollListener);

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
        // Clearing first makes the adapter count zero, so the success callback for the reload
        // takes its replace path instead of appending.
        resetActivityList();
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onGetActivityListSuccess(final ActivityListBean bean) {
        List<Activity> activities = bean.getActivities();

        // Count before this page is added; with 20 shown and 10 new items, the insert notification
        // below covers positions 20 to 29.
        int curSize = mAdapter.getItemCount();
        if (curSize > 0) {
            mActivities.addAll(activities);
        } else {
            mActivities = activities;
        }

        // For example, 30 loaded of a total of 45 leaves hasMore true; at 45 of 45 it turns false
        // and the scroll listener stops requesting pages.
        hasMore = mActivities.size() < bean.getTotal();
        mAdapter.setActivities(mActivities);

        // The notification runs later from the RecyclerView's message queue; an empty list falls
        // back to a full data-set change because there is no range to insert.
        binding.activityListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mActivities.size() > 0) {
                    mAdapter.notifyItemRangeInserted(curSize, mActivities.size() - curSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetActivityListError() {
        binding.activityListSwipeContainer.setRefreshing(false);
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetActivityListEmpty() {
        // Shows the same loading-failed message as the error path but does not touch the refresh
        // spinner.
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetActivityListComplete() {
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showProgressDialog(int dialogId) {
        // Only the text-loading dialog type is handled; any other id is ignored, and
        // dismissProgressDialog below follows the same rule.
        switch (dialogId) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, dialogId, getString(R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int dialogId) {
        switch (dialogId) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(dialogId);
                break;
        }
    }

    @Override
    public ActivityListPresenter createPresenter() {
        return new ActivityListPresenter(this);
    }

    @Override
    public void setLocation(LatLng location) {
        currentLatLng = location;
    }

    @Override
    public LatLng getLocation() {
        return currentLatLng;
    }

    private void gotoActivityDetail(View view, Activity activity) {
        // The detail screen receives the activity's id, title, cover URL and the current location,
        // which is null if setLocation has not been called yet.
        Intent intent = new Intent(this, ActivityDetailActivity.class);
        intent.putExtra("com.lorvara.fun.extraActivityId", activity.getId());
        intent.putExtra("com.lorvara.fun.extraActivityTitle", activity.getTitle());
        intent.putExtra("com.lorvara.fun.extraActivityCover", activity.getCoverUrl());
        intent.putExtra("com.lorvara.fun.extraCurLocation", currentLatLng);
        startActivity(intent);
    }

    private void resetActivityList() {
        if (mActivities != null) {
            mActivities.clear();
            hasMore = true;
            mAdapter.setActivities(mActivities);
            mAdapter.notifyDataSetChanged();
            // Also removes the child views held by the layout manager, so no old rows remain laid
            // out while the first page reloads.
            mLayoutManager.removeAllViews();
        }
    }

    private void loadActivityList(int offset, int limit) {
        // The spinner is shown for every request, scroll loads included; the success, error or
        // complete callback turns it off again.
        binding.activityListSwipeContainer.setRefreshing(true);

        // Tester users (flag 1) request activities of all statuses; everyone else gets only
        // published ones.
        int isTester = UserUtils.getLatestUserInfo().getIsTester();
        String status = isTester == 1 ? "all" : "published";
        getPresenter().getActivityList(getHeaderContent(), status, offset, limit);
    }
}
