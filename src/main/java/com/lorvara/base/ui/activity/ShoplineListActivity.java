/*
 * Shows a paged, pull-to-refresh list of shopline media link configs fetched through the
 * presenter. onCreate wires up the toolbar, the RecyclerView and its adapter, then requests the
 * first 20 records. An endless-scroll listener requests 10 more, starting at the current list
 * size, while hasMore holds. Each result reaches onGetShoplineConfigSuccess, which appends to the
 * list or replaces it, works out hasMore from the server total and notifies the adapter. A swipe
 * refresh empties the list and starts again from offset 0. Every load turns the swipe spinner on,
 * and the success or completion callback turns it off.
 */
package com.lorvara.base.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.lorvara.base.adapter.ShoplineListAdapter;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IShoplineView;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.base.presenter.ShoplinePresenter;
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
import java.util.Objects;

import timber.log.Timber;

public class ShoplineListActivity extends BaseMvpActivity<IShoplineView, ShoplinePresenter> implements
    SwipeRefreshLayout.OnRefreshListener, ILocationCenter, IShoplineView {

    private static final String TAG = "ShoplineListActivity";

    /**
     * Page size for every scroll-triggered load after the first page.
     */
    private static final int LIMIT = 10;
    /**
     * Size of the first page, used both on create and on refresh.
     */
    private static final int INIT_RECORD_COUNT = 20;

    /**
     * List shared with the adapter. When the adapter is empty, the success handler replaces this
     * reference with the server's list, so do not hold on to the old instance.
     */
    List<MediaLinkConfig> mShoplineList;

    ShoplineListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * Stays true until the number of loaded rows reaches the server total. Refresh sets it back to
     * true.
     */
    private boolean hasMore = true;

    /**
     * Null until setLocation is called. getLocation only returns this stored value.
     */
    private LatLng currentLatLng = null;

    ActivityLayoutRecyclerViewWithToolbarBinding binding;

    /**
     * init all for UI
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLayoutRecyclerViewWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        mShoplineList = new ArrayList<>();

        ActivityManagerUtils.getInstance().addActivity(ShoplineListActivity.this);

        binding.activityListToolbar.setTitle(getString(com.lorvara.assets.R.string.title_dashboard_shopline));
        setSupportActionBar(binding.activityListToolbar);

        // Show the Up button in the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        binding.activityListSwipeContainer.setOnRefreshListener(this);       // SwipeRefreshLayout

        // Tells RecyclerView that item changes never resize the view itself, so it can skip
        // relayout of its own bounds.
        binding.activityListRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        binding.activityListRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ShoplineListAdapter(this, mShoplineList);
        binding.activityListRecyclerView.setAdapter(mAdapter);

        // onLoadMore fires when scrolling nears the end of what the layout manager holds.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.tag(TAG).d("has more records");
                    // The offset is the number of rows already held. After the first 20 rows the
                    // next request is offset 20, limit 10, then offset 30, limit 10.
                    loadActivityList(mShoplineList.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };
        binding.activityListRecyclerView.addOnScrollListener(scrollListener);

        // The first page covers offsets 0 to 19.
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // This ID represents the Home or Up button. In the case of this
                // activity, the Up button is shown.
                LocoUtils.backToParentActivity(this);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * implement interface SwipeRefreshLayout.OnRefreshListener
     */
    @Override
    public void onRefresh() {
        // Clearing first makes the adapter empty, so the success handler replaces the list instead
        // of appending to stale rows.
        resetActivityList();

        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onGetShoplineConfigSuccess(BaseBean<List<MediaLinkConfig>> baseBean) {
        // Read before the list changes, because it serves both as the append-or-replace test and
        // as the start position for the insert notification.
        final long curSize = mAdapter.getItemCount();
        final long newSize;

        List<MediaLinkConfig> newActivityList = baseBean.getData();
        // On an empty adapter the server's list becomes the backing list instead of being copied
        // into the old one.
        if (curSize > 0) {
            mShoplineList.addAll(newActivityList);
        } else {
            mShoplineList = newActivityList;
        }
        newSize = mShoplineList.size();

        final long total = baseBean.getTotal();
        // Example: with a total of 35, hasMore stays true after 20 and 30 rows. A last page of 5
        // rows brings the count to 35, and 35 < 35 is false, so scrolling stops requesting.
        hasMore = newSize < total;

        mAdapter.setDataList(mShoplineList);

        // Posted to the RecyclerView's queue, so the notification runs after this callback returns
        // and not during a layout or scroll pass.
        binding.activityListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (!mShoplineList.isEmpty()) {
                    // Example: curSize 20 and newSize 30 notify 10 rows inserted at position 20.
                    // On a first load, curSize 0 inserts every row from position 0.
                    mAdapter.notifyItemRangeInserted(
                        (int) curSize, (int) (newSize - curSize)
                    );
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetShoplineConfigError() {
        // The list and hasMore are left as they were, so rows already shown stay visible.
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
    }

    @Override
    public void onGetShoplineConfigComplete() {
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        // Only TYPE_TEXT_LOADING is handled; any other request code does nothing, and the same
        // holds for dismissProgressDialog.
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion
                        .showProgressMVPDialog(
                            this,
                            ProgressDialogHelper.TYPE_TEXT_LOADING,
                            getString(com.lorvara.assets.R.string.text_loading)
                        );
                break;

        }
    }

    @Override
    public void dismissProgressDialog(int requestCode) {
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public ShoplinePresenter createPresenter() {
        return new ShoplinePresenter(this);
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void setLocation(LatLng latLng) {
        this.currentLatLng = latLng;
    }

    @Override
    public LatLng getLocation() {
        return currentLatLng;
    }

    private void gotoActivityDetail(View view, Activity activity) {
        Intent intent = new Intent(this, ActivityDetailActivity.class);
        intent.putExtra("com.lorvara.fun.extraActivityId", activity.getId());
        intent.putExtra("com.lorvara.fun.extraActivityTitle", activity.getTitle());
        intent.putExtra("com.lorvara.fun.extraActivityCover", activity.getCoverUrl());
        intent.putExtra("com.lorvara.fun.extraCurLocation", this.currentLatLng);

        startActivity(intent);
    }

    /**
     * Clears the list in place, so the adapter keeps the same instance. removeAllViews detaches
     * the old rows from the layout manager before the next page arrives.
     */
    private void resetActivityList() {
        if (mShoplineList != null) {
            mShoplineList.clear();

            hasMore = true;

            mAdapter.setDataList(mShoplineList);
            mAdapter.notifyDataSetChanged();
            mLayoutManager.removeAllViews();
        }
    }

    private void loadActivityList(int offset, int limit) {
        // The spinner goes on here and is turned off by the success or completion callback.
        binding.activityListSwipeContainer.setRefreshing(true);

        // Results come back through the IShoplineView callbacks on this activity.
        getPresenter().getShoplineConfig(getHeaderContent(), offset, limit);
    }

}
