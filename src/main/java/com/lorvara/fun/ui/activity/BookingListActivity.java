/*
 * Lists the bookings of the user returned by UserUtils.getLatestUserInfo, with pull-to-refresh, a
 * status filter and paging. The first INIT_RECORD_COUNT items load once the swipe layout's posted
 * runnable runs. A refresh or a filter change clears the list and reloads from offset 0, and
 * onLoadMore requests LIMIT more, starting at the current list size, while hasMore is true. The
 * success callback appends to or replaces mBookings and recomputes hasMore against the reported
 * total. The filter fragment's choice arrives over EventBus and is received only between onStart
 * and onStop.
 */
package com.lorvara.fun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvara.base.model.User;
import com.lorvara.bike.databinding.ActivityBookingListBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.fun.adapter.BookingListAdapter;
import com.lorvara.fun.bean.BookingListBean;
import com.lorvara.fun.event.BookingListFilterItemSelectedEvent;
import com.lorvara.fun.iview.IBookingListView;
import com.lorvara.fun.listener.EndlessRecyclerViewScrollListener;
import com.lorvara.fun.model.Booking;
import com.lorvara.fun.presenter.BookingListPresenter;
import com.lorvara.fun.ui.fragment.BookingListFilterFragment;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class BookingListActivity extends BaseMvpActivity<IBookingListView, BookingListPresenter> implements
            SwipeRefreshLayout.OnRefreshListener,
            IBookingListView {
    private final static String TAG = "BookingListActivity";
    /**
     * Page size for scroll loads; the initial load and every reload fetch twice this, 20 items.
     */
    private static final int LIMIT = 10;
    private static final int INIT_RECORD_COUNT = LIMIT * 2;

    ActivityBookingListBinding binding;

    protected BookingListAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected User mUser;
    protected String mSelectedFilter;
    /**
     * Null until the first non-empty result. The adapter starts with null, and the first page
     * adopts the bean's own list object, so later pages are appended into that same list.
     */
    protected List<Booking> mBookings;
    /**
     * Starts true so that the first onLoadMore may request more items.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityBookingListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read once here; loadBookingList calls getUserId on it without a null check.
        mUser = UserUtils.getLatestUserInfo();

        initToolbar();
        initRecyclerView();
        initSwipeRefreshLayout();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Places the filter fragment inside the container that showFilterSelector and
        // hideFilterSelector toggle.
        transaction.replace(com.lorvara.bike.R.id.booking_list_filter_fragment, BookingListFilterFragment.newInstance());
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so filter events reach this activity only while it
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.lorvara.bike.R.menu.menu_my_booking_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.lorvara.bike.R.id.menu_item_select_booking_status) {
            showFilterSelector();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Empties the list first so the success callback sees zero items and replaces the list
        // rather than appending to it.
        resetBookingList();
        loadBookingList(0, INIT_RECORD_COUNT);   // once swipe to refresh, load latest 20 bookings
    }

    @Override
    public void onGetBookingListSuccess(BookingListBean bookingListBean) {
        // curSize is read before any change and is the insert position. For example, with 20 items
        // shown and 10 returned, positions 20 to 29 are announced as inserted.
        int curSize = mAdapter.getItemCount();

        if (!bookingListBean.getBookings().isEmpty()) {
            List<Booking> moreBookings = bookingListBean.getBookings();

            if (curSize > 0) {
                mBookings.addAll(bookingListBean.getBookings());
            } else {
                mBookings = bookingListBean.getBookings();
            }

            // With a total of 25, hasMore stays true after the first 20 items and turns false
            // after the next 5, because 25 < 25 is false.
            hasMore = mBookings.size() < bookingListBean.getTotal();

            mAdapter.setBookings(mBookings);
            if (!mBookings.isEmpty()) mAdapter.notifyItemRangeInserted(curSize, moreBookings.size());
            else mAdapter.notifyDataSetChanged();
            binding.bookingListNoBookingPlaceHolder.setVisibility(View.GONE);
        } else {
            // An empty page stops further paging and shows the no-booking placeholder.
            hasMore = false;
            binding.bookingListNoBookingPlaceHolder.setVisibility(View.VISIBLE);
        }

        binding.bookingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetBookingListEmpty() {
        dismissDialog();
        hasMore = false;
        binding.bookingListNoBookingPlaceHolder.setVisibility(View.VISIBLE);
        binding.bookingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetBookingListError() {
        // hasMore is left unchanged here, unlike in the empty callback.
        dismissDialog();
        binding.bookingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int which) {
        switch (which) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING, getString(com.lorvara.assets.R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int which) {
        switch (which) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void dismissDialog() {
        // Do nothing;
    }

    @Override
    public BookingListPresenter createPresenter() {
        return new BookingListPresenter(this);
    }

    /**
     * Delivered on the main thread. An empty filter value is normalised to null, and
     * loadBookingList passes that null to the presenter as the status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingListFilterItemSelectedEvent(BookingListFilterItemSelectedEvent event) {
        mSelectedFilter = event.getValue();
        if (TextUtils.isEmpty(mSelectedFilter)) {
            mSelectedFilter = null;
        }

        hideFilterSelector();
        resetBookingList();
        // The spinner is turned on by hand, because setRefreshing(true) does not call onRefresh.
        binding.bookingListSwipeContainer.setRefreshing(true);
        loadBookingList(0, INIT_RECORD_COUNT);   // load latest 20 bookings for the selected filter
    }

    private void initToolbar() {
        binding.toolbarBookingList.setTitle(getString(com.lorvara.assets.R.string.title_booking_list));
        setSupportActionBar(binding.toolbarBookingList);
        binding.toolbarBookingList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        binding.bookingListSwipeContainer.setOnRefreshListener(this);
        // post queues the first load on the view's message queue, so the spinner is set after
        // onCreate returns and the load starts with the refresh indicator showing.
        binding.bookingListSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.bookingListSwipeContainer.setRefreshing(true);
                loadBookingList(0, INIT_RECORD_COUNT);
            }
        });
    }

    private void initRecyclerView() {
        binding.bookingListRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        binding.bookingListRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given the still-null list; data is supplied later through setBookings.
        mAdapter = new BookingListAdapter(this, mBookings);
        binding.bookingListRecyclerView.setAdapter(mAdapter);

        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                if(hasMore) {
                    Timber.tag(TAG).d("has more records");
                    // The offset is the number of items already held, so each page continues where
                    // the previous one ended.
                    loadBookingList(mBookings.size(), LIMIT);
                } else {
                    Timber.tag(TAG).d("no more records");
                }
            }
        };

        binding.bookingListRecyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    /**
     * Clears the same list object the adapter holds and drops the laid-out child views. Nothing
     * happens before the first result, while mBookings is still null.
     */
    private void resetBookingList() {
        if (mBookings != null) {
            mBookings.clear();
            mAdapter.setBookings(mBookings);
            mAdapter.notifyDataSetChanged();
            mLayoutManager.removeAllViews();
        }
    }

    private void loadBookingList(int offset, int limit) {
        int userId = mUser.getUserId();
        // A null status means no filter is selected.
        String status = mSelectedFilter;
        getPresenter().getBookingList(getHeaderContent(), userId, status, offset, limit);
    }

    public void showFilterSelector() {
        binding.bookingListFilterFragmentContainer.setVisibility(View.VISIBLE);
    }

    public void hideFilterSelector() {
        // INVISIBLE hides the filter but keeps its layout space, unlike GONE.
        binding.bookingListFilterFragmentContainer.setVisibility(View.INVISIBLE);
    }
}
