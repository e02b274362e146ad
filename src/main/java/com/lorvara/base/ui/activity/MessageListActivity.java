/*
 * Shows the user's messages in a paged, pull-to-refresh list. It loads 20 at first and then 10 at
 * a time while scrolling, until the held count reaches the server total. Each successful page
 * merges into messageList, updates hasMore, notifies the adapter, and then calls markLastViewed to
 * save a last-viewed time in shared preferences. Errors show a toast. onComplete stops the refresh
 * spinner. A refresh clears the list and hasMore before reloading offset 0.
 */
package com.lorvara.base.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvara.assets.R;
import com.lorvara.base.adapter.MessageListAdapter;
import com.lorvara.base.bean.MessageBean;
import com.lorvara.base.iview.IMessageView;
import com.lorvara.base.model.Message;
import com.lorvara.base.presenter.MessagePresenter;
import com.lorvara.bike.databinding.ActivityLayoutRecyclerViewWithToolbarBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.bike.utils.ActivityManagerUtils;
import com.lorvara.fun.listener.EndlessRecyclerViewScrollListener;
import com.lorvara.utils.LocoUtils;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.SharedPrefsUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * The presenter returns MessageBean results through onSuccess, onError and onComplete.
 */
public class MessageListActivity extends BaseMvpActivity<IMessageView, MessagePresenter> implements SwipeRefreshLayout.OnRefreshListener, IMessageView {
    private static final String TAG = "MessageListActivity";

    /**
     * Page size for the first request and for each refresh.
     */
    private static final int INIT_RECORD_COUNT = 20;
    /**
     * Page size for every request made while scrolling.
     */
    private static final int LIMIT = 10;
    /**
     * Request code that the progress dialog show and dismiss methods respond to.
     */
    private static final int LOAD_LIST_REQUEST = 16;

    MessageListAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Shared with the adapter; the first page of a load replaces this reference with the response
     * data.
     */
    List<Message> messageList;
    ActivityLayoutRecyclerViewWithToolbarBinding binding;

    /**
     * Gates the scroll loader; recomputed from the response total on each success.
     */
    private boolean hasMore = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        messageList = new ArrayList<>();
        binding = ActivityLayoutRecyclerViewWithToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ActivityManagerUtils.getInstance().addActivity(this);

        binding.activityListToolbar.setTitle(getString(R.string.MoreViewMessage));
        setSupportActionBar(binding.activityListToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.activityListSwipeContainer.setOnRefreshListener(this);
        binding.activityListRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.activityListRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new MessageListAdapter(this, messageList, (view, item) -> {

        });
        binding.activityListRecyclerView.setAdapter(mAdapter);

        // endless scroll to get more records
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.tag(TAG).d("has more records");
                    // The next offset equals the messages already held, for example offset 20
                    // after the first page.
                    loadActivityList(messageList.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };
        binding.activityListRecyclerView.addOnScrollListener(scrollListener);

        // The first page is requested only after the adapter and the scroll listener are attached.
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
        // Clearing the list makes the next success take its replace branch.
        resetActivityList();
        loadActivityList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onSuccess(MessageBean response) {
        List<Message> resultList = response.getData();

        // The count before merging chooses append or replace and is the start of the inserted
        // range.
        final int curSize = mAdapter.getItemCount();
        if (curSize > 0) {
            messageList.addAll(resultList);
        } else {
            messageList = resultList;
        }

        // With a total of 12, the first page of 12 sets hasMore false, so scrolling requests
        // nothing more.
        hasMore = messageList.size() < response.getTotal();

        mAdapter.setDataList(messageList);

        binding.activityListRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // notify data has changed
                if (messageList.size() > 0) {
                    // For example, 20 held and 10 new reports 10 rows inserted at position 20.
                    mAdapter.notifyItemRangeInserted(curSize, messageList.size() - curSize);
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // reset refreshing
        binding.activityListSwipeContainer.setRefreshing(false);

        // mark last viewed
        markLastViewed();
    }

    @Override
    public void onError() {
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onComplete() {
        // Ends the spinner whether the request succeeded or failed.
        binding.activityListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        switch (requestCode) {
            case LOAD_LIST_REQUEST:
                ProgressDialogHelper.Companion.showProgressMVPDialog(MessageListActivity.this,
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
    public MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    private void resetActivityList() {
        // Guarded because messageList is reassigned to the response list.
        if (messageList != null) {
            messageList.clear();
            hasMore = true;
            mAdapter.setDataList(messageList);
            mAdapter.notifyDataSetChanged();
            // Clears the layout manager's views so no old rows remain during the reload.
            mLayoutManager.removeAllViews();
        }
    }

    private void loadActivityList(int offset, int limit) {
        // Turns the spinner on; onSuccess and onComplete turn it off.
        binding.activityListSwipeContainer.setRefreshing(true);
        ((MessagePresenter)getPresenter()).getMessageList(getHeaderContent(), offset, limit);
    }

    /**
     * Stores a last-viewed time in shared preferences under a fixed key. Each call advances it to
     * the last user-message time when that time is known.
     */
    private void markLastViewed() {
        // The last user-message time comes from LocoUtils and may be null.
        Date lastUserMessageAt = LocoUtils.getLastUserMessageAt();
        // Reads the value the previous call saved under the same key, if there is one.
        Date lastViewedUserMessageAt = SharedPrefsUtils.getObject(this.getApplicationContext(), "com.lorvara.sharePrefs.lastViewedUserMessageAt", Date.class);

        // Priority order: the last user-message time, then the stored value, then the current time
        // when both are null.
        Date messagePosterAt = lastUserMessageAt == null ? (lastViewedUserMessageAt == null ? new Date() : lastViewedUserMessageAt) : lastUserMessageAt;

        // Saves the chosen time under the same key that was read above, so the next call can fall
        // back on it.
        SharedPrefsUtils.putObject(this.getApplicationContext(), "com.lorvara.sharePrefs.lastViewedUserMessageAt", messagePosterAt);
    }
}
