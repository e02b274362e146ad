/*
 * Shows a pull-to-refresh list of activity-center entries that the presenter fetches, and opens a
 * web page for a tapped entry. onAttach stores the context used for the presenter, layout manager
 * and adapter. onViewCreated builds the list and then posts the first load. Each load turns the
 * spinner on and asks the presenter. The presenter answers through one of three callbacks, and
 * each of them stops the spinner. On success the new list goes into the adapter, the empty
 * placeholder is set and the click routing is installed.
 */
package com.lorvara.base.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvara.assets.R;
import com.lorvara.base.adapter.ActivityCenterListAdapter;
import com.lorvara.base.iview.IActivityCenterView;
import com.lorvara.base.model.ActivityCenterItem;
import com.lorvara.base.presenter.ActivityCenterPresenter;
import com.lorvara.bike.databinding.ActivityCenterBinding;
import com.lorvara.bike.ui.fragment.BaseFragment;
import com.lorvara.utils.ProgressDialogHelper;
import com.lorvara.wallet.ui.WebViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动中心Fragment
 */
public class ActivityCenterFragment extends BaseFragment<IActivityCenterView, ActivityCenterPresenter> implements SwipeRefreshLayout.OnRefreshListener, IActivityCenterView {

    ActivityCenterBinding binding;

    /**
     * Starts empty in onCreate and is handed to the adapter in initRecyclerView. Each successful
     * load replaces it by reference.
     */
    private List<ActivityCenterItem> mListItem;
    private ActivityCenterListAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set in onAttach; createPresenter and initRecyclerView read it, so they get null if they run
     * before attach.
     */
    private Context mContext;


    public ActivityCenterFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the adapter built in initRecyclerView a non-null list to show before the first
        // load returns.
        mListItem = new ArrayList<>();

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ActivityCenterBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbarActivityCenter.setTitle(getString(R.string.TabBarControllerNews));

        // The recycler is set up first so that mAdapter exists before the posted load in
        // initSwipeRefreshLayout can deliver a result.
        initRecyclerView();
        initSwipeRefreshLayout();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh takes the same path as the first load.
        loadActivityList();
    }

    @Override
    public ActivityCenterPresenter createPresenter() {
        return new ActivityCenterPresenter(mContext);
    }

    @Override
    public void showProgressDialog(int requestCode) {
        // Only TYPE_TEXT_LOADING shows a dialog; any other request code is ignored.
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.showProgressMVPDialog(requireContext(), ProgressDialogHelper.TYPE_TEXT_LOADING, getString(R.string.text_loading));
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void dismissProgressDialog(int requestCode) {
        // Mirrors showProgressDialog, so only a TYPE_TEXT_LOADING dialog is dismissed here.
        switch (requestCode) {
            case ProgressDialogHelper.TYPE_TEXT_LOADING:
                ProgressDialogHelper.Companion.dismissBaseDialog(ProgressDialogHelper.TYPE_TEXT_LOADING);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetActivityListSuccess(List<ActivityCenterItem> listItem) {
        this.mListItem = listItem;
        mAdapter.setListItem(this.mListItem);
        binding.activityCenterRecyclerView.setAdapter(mAdapter);
        binding.activityCenterSwipeContainer.setRefreshing(false);
        // An empty success list shows the placeholder, just as onGetActivityListEmpty does. A
        // non-empty list hides it.
        binding.llNoActivityPlaceHolder.setVisibility(listItem.isEmpty() ? View.VISIBLE : View.GONE);

        // The listener is replaced on every successful load, and the click handling reads the
        // current item at tap time.
        mAdapter.setOnActivityDetailClickListener(new ActivityCenterListAdapter.OnActivityDetailClickListener() {
            @Override
            public void onActivityDetailClick(ActivityCenterItem activityCenterItem) {
                String action = activityCenterItem.getAction();
                // "locowallet" opens the in-app WebViewActivity with the item's URL, its params
                // map and the activity-center title. Every other action goes to jumpToWebView with
                // the description header.
                switch (action) {
                    case "locowallet":
                        // App内嵌Web
                        Map<String, String> params = activityCenterItem.getParams();
                        Intent walletInt = new Intent(mContext, WebViewActivity.class);
                        walletInt.putExtra("com.lorvara.wallet.extraUrl", activityCenterItem.getTargetUrl());
                        // The cast requires the params map to be Serializable at runtime, or a
                        // ClassCastException is thrown before startActivity.
                        walletInt.putExtra("com.lorvara.wallet.extraParams", (Serializable) params);
                        walletInt.putExtra("com.lorvara.wallet.extraToolbarTitle", getString(R.string.text_toolbar_activity_center));
                        startActivity(walletInt);
                        break;
                    default:
                        // Load web view
                        jumpToWebView(getString(R.string.ActivityDescriptionHeader), activityCenterItem.getTargetUrl(), true);
                }
            }
        });
    }

    @Override
    public void onGetActivityListError() {
        // On failure the current rows and placeholder are left as they were; only the spinner
        // stops and a toast is shown.
        binding.activityCenterSwipeContainer.setRefreshing(false);
        showToast(getString(R.string.text_loading_failed));
    }

    @Override
    public void onGetActivityListEmpty() {
        binding.activityCenterSwipeContainer.setRefreshing(false);
        // The placeholder is shown, but the adapter's list is not cleared, so rows from an earlier
        // load stay in place.
        binding.llNoActivityPlaceHolder.setVisibility(View.VISIBLE);
    }

    private void initRecyclerView() {
        binding.activityCenterRecyclerView.setHasFixedSize(true);

        // 对应RecyclerView类型布局
        mLayoutManager = new LinearLayoutManager(mContext);

        binding.activityCenterRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ActivityCenterListAdapter(mContext, mListItem);
        binding.activityCenterRecyclerView.setAdapter(mAdapter);
    }

    private void initSwipeRefreshLayout() {
        binding.activityCenterSwipeContainer.setOnRefreshListener(this);

        // Posting defers the first load until the layout has been attached, so the refresh spinner
        // can be drawn.
        binding.activityCenterSwipeContainer.post(new Runnable() {
            @Override
            public void run() {
                binding.activityCenterSwipeContainer.setRefreshing(true);
                loadActivityList();
            }
        });
    }


    private void loadActivityList() {
        binding.activityCenterSwipeContainer.setRefreshing(true);
        // The request carries the header content from BaseFragment, and the result comes back
        // through the onGetActivityList callbacks.
        getPresenter().getActivityList(this.getHeaderContent());
    }


}
