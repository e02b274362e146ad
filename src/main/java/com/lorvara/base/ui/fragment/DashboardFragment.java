/*
 * Sets the toolbar title, then loads the dashboard config through the presenter when the view is
 * created and again on each pull to refresh. The presenter answers through the IDashboardView
 * callbacks: progress and completion switch the swipe refresh spinner on and off, an error shows a
 * toast, and success logs the sections. The context saved in onAttach feeds createPresenter, and
 * the view binding made in onCreateView is released in onDestroyView.
 */
package com.lorvara.base.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.lorvara.base.bean.BaseBean;
import com.lorvara.base.iview.IDashboardView;
import com.lorvara.base.model.DashboardConfig;
import com.lorvara.base.presenter.DashboardPresenter;
import com.lorvara.base.ui.widget.BannerLayout;
import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;
import com.lorvara.bike.ui.fragment.BaseFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import timber.log.Timber;

/**
 * Home tab of the legacy main screen: weather, banner and the dashboard sections. It loads the
 * dashboard config on start and on pull to refresh.
 */
public class DashboardFragment extends BaseFragment<IDashboardView, DashboardPresenter> implements IDashboardView,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Gets the home tab title in onViewCreated.
     */
    Toolbar mToolbar;
    LinearLayout mWeatherInfoContainer;
    LinearLayout mWeatherWarningSignContainer;
    ImageView mWeatherWarningSignThunderStorm;
    ImageView mWeatherIcon;
    TextView mWeatherTemperature;
    TextView mWeatherHumidity;
    LinearLayout mWeatherUvIndexContainer;
    ImageView mWeatherUVIcon;
    TextView mWeatherUvIndex;
    LinearLayout mWeatherRainfallContainer;
    TextView mWeatherRainfall;
    /**
     * Its spinner is the load indicator; the progress callbacks and the completion callback switch
     * it on and off.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    ConstraintLayout mWayFindingLayout;
    EditText mWayFindingInputStart;
    EditText mWayFindingInputEnd;
    Button mWayFindingSubmitbutton;
    BannerLayout mBanner;
    SectionLayout mExplore;
    FrameLayout mAdContainer;
    RecyclerView mExploreList;
    SectionLayout mFruit;
    RecyclerView mFruitList;
    SectionLayout mShopline;
    RecyclerView mShoplineList;
    SectionLayout mFeatured;
    RecyclerView mFeaturedList;
    SectionLayout mLocoFun;
    RecyclerView mLocoFunList;
    Button mLocoFunListMoreButton;

    /**
     * Saved in onAttach for createPresenter, so building the presenter relies on attach having run
     * first.
     */
    private Context mContext;
    /**
     * Made in onCreateView and released in onDestroyView, so it follows the view's lifetime rather
     * than the fragment's.
     */
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setTitle(getString(com.lorvara.assets.R.string.TabBarControllerHome));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load through the same path a pull to refresh takes.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view references, since the fragment can outlive its view.
        unbinder.unbind();
    }

    @Override
    public DashboardPresenter createPresenter() {
        return new DashboardPresenter(mContext);
    }

    @Override
    public void onRefresh() {
        // Sends the base class's header content with the request; the result comes back through
        // the onGetDashboardConfig callbacks.
        getPresenter().getDashboardConfig(getHeaderContent());
    }

    @Override
    public void onGetDashboardConfigSuccess(BaseBean<DashboardConfig> data) {
        // Logs the sections; a response without data logs null.
        Timber.d("dashboard config: %s", data.getData() == null ? null : data.getData().getSections());
    }

    @Override
    public void onGetDashboardConfigError() {
        // Does not stop the spinner; onGetDashboardConfigComplete or dismissDialog does that.
        showToast(getString(com.lorvara.assets.R.string.text_loading_failed));
    }

    @Override
    public void onGetDashboardConfigComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetWeatherForecastSuccess(BaseBean<JsonElement> data) {
    }

    @Override
    public void onGetWeatherForecastError() {
    }

    @Override
    public void onGetWeatherForecastComplete() {
    }

    @Override
    public void showProgressDialog(int dialogId) {
        // Ignores dialogId and shows the pull to refresh spinner in place of a dialog, so a load
        // started from code shows the same indicator as a pull.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissDialog() {
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
