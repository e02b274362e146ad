/*
 * Shows the user's shopping orders as a paged list with pull-to-refresh, endless scrolling and a
 * status filter panel. Each load goes through the presenter with an offset and a limit: the first
 * page asks for 20 rows from offset 0, and later pages ask for 10 rows starting at the current
 * list size. onGetShoppingListSuccess either adopts or extends mShoppings and sets hasMore, which
 * the scroll listener checks before it asks for more. A filter choice arrives as an EventBus
 * event, but only between onStart and onStop. It clears the list and reloads the first page with
 * the new status.
 */
package com.lorvara.fun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvara.base.model.User;
import com.lorvara.bike.databinding.ActivityShoppingListBinding;
import com.lorvara.bike.ui.activity.BaseMvpActivity;
import com.lorvara.fun.adapter.ShoppingListAdapter;
import com.lorvara.fun.bean.ShoppingListBean;
import com.lorvara.fun.event.ShoppingListFilterItemSelectedEvent;
import com.lorvara.fun.iview.IShoppingListView;
import com.lorvara.fun.listener.EndlessRecyclerViewScrollListener;
import com.lorvara.fun.model.Shopping;
import com.lorvara.fun.presenter.ShoppingListPresenter;
import com.lorvara.fun.ui.fragment.ShoppingListFilterFragment;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.utils.UserUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ShoppingListActivity extends BaseMvpActivity<IShoppingListView, ShoppingListPresenter> implements
        SwipeRefreshLayout.OnRefreshListener, IShoppingListView {

    /**
     * Page sizes: the first or reset load fetches 20 rows, and each scroll-triggered load fetches
     * 10 more.
     */
    private static final int INIT_RECORD_COUNT = 20;
    private static final int LIMIT = 10;

    ActivityShoppingListBinding binding;

    protected User mUser;

    /**
     * Stays null until the first non-empty page arrives, then becomes the list returned by the
     * presenter, which later pages append to.
     */
    protected List<Shopping> mShoppings;
    protected String mSelectedFilter;
    protected ShoppingListAdapter mAdapter;
    protected LinearLayoutManager mLayoutManager;

    /**
     * Set from the server total on each result and read by the scroll listener to decide whether
     * to load again.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityShoppingListBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Read once here; loadShoppingList dereferences it, so a user must be available when the
        // activity opens.
        mUser = UserUtils.getLatestUserInfo();

        initToolbar();
        initRecyclerView();
        initSwipeRefreshLayout();

        // The filter fragment is always placed in its container; showing or hiding the panel only
        // changes the container's visibility.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(com.lorvara.bike.R.id.shopping_list_filter_fragment, ShoppingListFilterFragment.newInstance());
        fragmentTransaction.commit();
    }

    @Override
    public void onRefresh() {
        // Clearing first makes the next result take the first-page path (adapter count 0) instead
        // of being appended.
        resetShoppingList();
        loadShoppingList(0, INIT_RECORD_COUNT);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so filter events sent while the activity is stopped
        // are not delivered here.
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
        if (item.getItemId() == com.lorvara.bike.R.id.menu_item_select_booking_status) {
            showFilterSelector();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onGetShoppingListSuccess(ShoppingListBean shoppingListBean) {
        List<Shopping> shoppings = shoppingListBean.getShoppings();

        if (!shoppings.isEmpty()) {
            // Taken before the list changes, to mark where new rows start: with 20 rows shown and
            // a page of 10, the list grows to 30 and the insert is reported at position 20 for 10
            // rows.
            int previousItemCount = mAdapter.getItemCount();

            if (previousItemCount > 0) {
                mShoppings.addAll(shoppings);
            } else {
                // On a first page the returned list object itself becomes the backing list; later
                // pages are copied into it.
                mShoppings = shoppings;
            }

            // With a total of 45, hasMore stays true after 20 and 30 rows and turns false once all
            // 45 are loaded.
            hasMore = mShoppings.size() < shoppingListBean.getTotal();
            mAdapter.setShoppings(mShoppings);
            binding.shoppingListRecyclerView.post(() -> {
                if (!mShoppings.isEmpty()) {
                    mAdapter.notifyItemRangeInserted(previousItemCount, shoppings.size());
                } else {
                    mAdapter.notifyDataSetChanged();
                }
            });

            binding.shoppingListNoShoppingPlaceHolder.setVisibility(View.GONE);
        } else {
            // An empty page stops further paging and shows the placeholder.
            hasMore = false;
            binding.shoppingListNoShoppingPlaceHolder.setVisibility(View.VISIBLE);
        }

        // Stops the refresh spinner whether or not the page had rows.
        binding.shoppingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetShoppingListEmpty() {
        dismissDialog();
        binding.shoppingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void onGetShoppingListError() {
        dismissDialog();
        binding.shoppingListSwipeContainer.setRefreshing(false);
    }

    @Override
    public void showProgressDialog(int code) {
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(this, ProgressDialogHelper.TYPE_TEXT_LOADING,
                        getString(com.lorvara.assets.R.string.text_loading));
                break;
        }
    }

    @Override
    public void dismissProgressDialog(int code) {
        switch (code) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
        }
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public ShoppingListPresenter createPresenter() {
        return new ShoppingListPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookingListFilterItemSelectedEvent(ShoppingListFilterItemSelectedEvent event) {
        // An empty filter value becomes null, so the presenter gets no status and all orders are
        // listed.
        mSelectedFilter = event.getValue();
        if (TextUtils.isEmpty(mSelectedFilter)) {
            mSelectedFilter = null;
        }

        hideFilterSelector();

        resetShoppingList();
        // Setting refreshing from code does not call onRefresh, so the spinner is shown here and
        // the load is started directly.
        binding.shoppingListSwipeContainer.setRefreshing(true);
        loadShoppingList(0, INIT_RECORD_COUNT);
    }

    private void initToolbar() {
        binding.toolbarShoppingList.setTitle(getString(com.lorvara.assets.R.string.title_shopping_list));
        setSupportActionBar(binding.toolbarShoppingList);
        binding.toolbarShoppingList.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        binding.shoppingListSwipeContainer.setOnRefreshListener(this);
        // Posted so the spinner is shown after the layout is attached; this starts the first load
        // of 20 rows.
        binding.shoppingListSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.shoppingListSwipeContainer.setRefreshing(true);
                loadShoppingList(0, INIT_RECORD_COUNT);
            }
        });
    }

    private void initRecyclerView() {
        binding.shoppingListRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(this);
        binding.shoppingListRecyclerView.setLayoutManager(mLayoutManager);

        // mShoppings is still null here; the adapter gets its list through setShoppings once data
        // arrives.
        mAdapter = new ShoppingListAdapter(this, mShoppings);
        binding.shoppingListRecyclerView.setAdapter(mAdapter);

        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (hasMore) {
                    Timber.d("has more records");
                    // The offset is the number of rows already held, so 20 loaded rows ask for
                    // rows 20 to 29.
                    loadShoppingList(mShoppings.size(), LIMIT);
                } else {
                    Timber.d("no more records");
                }
            }
        };
        binding.shoppingListRecyclerView.addOnScrollListener(scrollListener);
    }

    private void resetShoppingList() {
        // Before any page has loaded there is nothing to clear.
        if (mShoppings != null) {
            mShoppings.clear();
            mAdapter.setShoppings(mShoppings);
            mAdapter.notifyDataSetChanged();

            // Drops the rows already laid out so no stale row from the old list stays on screen.
            mLayoutManager.removeAllViews();
        }
    }

    private void loadShoppingList(int offset, int limit) {
        int userId = mUser.getUserId();
        String selectedStatus = mSelectedFilter;

        getPresenter().getShoppingList(getHeaderContent(), userId, selectedStatus, offset, limit);
    }

    public void showFilterSelector() {
        binding.shoppingListFilterFragmentContainer.setVisibility(View.VISIBLE);
    }

    public void hideFilterSelector() {
        // INVISIBLE hides the panel but keeps its space in the layout.
        binding.shoppingListFilterFragmentContainer.setVisibility(View.INVISIBLE);
    }
}
