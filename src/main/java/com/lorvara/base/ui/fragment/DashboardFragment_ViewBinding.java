/*
 * Connects DashboardFragment's fields to the views of its inflated layout, and clears them again
 * on unbind. The fields cover a toolbar, a weather strip, a swipe-refresh container, a way-finding
 * form, a banner and five content sections. The constructor resolves every id against the single
 * source view and assigns the typed result directly into the fragment. unbind nulls exactly the
 * same set of fields, so a field added to one method must also be added to the other. Otherwise
 * the fragment keeps a reference to a view after unbinding.
 */
package com.lorvara.base.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.base.ui.widget.BannerLayout;
import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * source must be the root of the fragment's inflated layout, because each id is searched only
   * beneath it. Each lookup throws if the id is absent or the view is not of the requested class.
   * The quoted field name serves only to label that error. The lookups run top to bottom, so a
   * failure partway leaves some fields bound and the rest unchanged.
   */
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.dashboard_toolbar, "field 'mToolbar'", Toolbar.class);
    // The weather views are bound one by one, and each container and each of its icons and text
    // views gets its own id lookup. The fragment can then reach any child without going through
    // its container.
    target.mWeatherInfoContainer = Utils.findRequiredViewAsType(source, R.id.weather_info, "field 'mWeatherInfoContainer'", LinearLayout.class);
    target.mWeatherWarningSignContainer = Utils.findRequiredViewAsType(source, R.id.weather_warning_sign, "field 'mWeatherWarningSignContainer'", LinearLayout.class);
    target.mWeatherWarningSignThunderStorm = Utils.findRequiredViewAsType(source, R.id.weather_warning_sign_ts, "field 'mWeatherWarningSignThunderStorm'", ImageView.class);
    target.mWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'mWeatherIcon'", ImageView.class);
    target.mWeatherTemperature = Utils.findRequiredViewAsType(source, R.id.weather_temperature, "field 'mWeatherTemperature'", TextView.class);
    target.mWeatherHumidity = Utils.findRequiredViewAsType(source, R.id.weather_humidity, "field 'mWeatherHumidity'", TextView.class);
    target.mWeatherUvIndexContainer = Utils.findRequiredViewAsType(source, R.id.weather_uv_index_container, "field 'mWeatherUvIndexContainer'", LinearLayout.class);
    target.mWeatherUVIcon = Utils.findRequiredViewAsType(source, R.id.weather_uv_index_icon, "field 'mWeatherUVIcon'", ImageView.class);
    target.mWeatherUvIndex = Utils.findRequiredViewAsType(source, R.id.weather_uv_index, "field 'mWeatherUvIndex'", TextView.class);
    target.mWeatherRainfallContainer = Utils.findRequiredViewAsType(source, R.id.weather_rainfall_container, "field 'mWeatherRainfallContainer'", LinearLayout.class);
    target.mWeatherRainfall = Utils.findRequiredViewAsType(source, R.id.weather_rainfall, "field 'mWeatherRainfall'", TextView.class);
    // The field named for a swipe-refresh layout is bound to the dashboard_container id, so that
    // id must belong to a SwipeRefreshLayout in the layout file or this line throws.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_container, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mWayFindingLayout = Utils.findRequiredViewAsType(source, R.id.dashboard_way_finding, "field 'mWayFindingLayout'", ConstraintLayout.class);
    // The start and end inputs and the submit button are separate fields looked up from source,
    // not from mWayFindingLayout. They only need to exist somewhere under the root.
    target.mWayFindingInputStart = Utils.findRequiredViewAsType(source, R.id.way_finding_start_input, "field 'mWayFindingInputStart'", EditText.class);
    target.mWayFindingInputEnd = Utils.findRequiredViewAsType(source, R.id.way_finding_end_input, "field 'mWayFindingInputEnd'", EditText.class);
    target.mWayFindingSubmitbutton = Utils.findRequiredViewAsType(source, R.id.way_finding_submit_button, "field 'mWayFindingSubmitbutton'", Button.class);
    // BannerLayout and SectionLayout are cast like any other view here. Their own inner views are
    // bound separately by their own binding classes, not by this constructor.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.dashboard_banner, "field 'mBanner'", BannerLayout.class);
    // Each SectionLayout is paired with a RecyclerView bound from its own id. The list is looked
    // up from source rather than from inside the section, so it may sit anywhere in the layout.
    target.mExplore = Utils.findRequiredViewAsType(source, R.id.dashboard_explore, "field 'mExplore'", SectionLayout.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.dashboard_ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.mExploreList = Utils.findRequiredViewAsType(source, R.id.dashboard_explore_list, "field 'mExploreList'", RecyclerView.class);
    target.mFruit = Utils.findRequiredViewAsType(source, R.id.dashboard_fruit, "field 'mFruit'", SectionLayout.class);
    target.mFruitList = Utils.findRequiredViewAsType(source, R.id.dashboard_fruit_list, "field 'mFruitList'", RecyclerView.class);
    target.mShopline = Utils.findRequiredViewAsType(source, R.id.dashboard_shopline, "field 'mShopline'", SectionLayout.class);
    target.mShoplineList = Utils.findRequiredViewAsType(source, R.id.dashboard_shopline_list, "field 'mShoplineList'", RecyclerView.class);
    target.mFeatured = Utils.findRequiredViewAsType(source, R.id.dashboard_featured, "field 'mFeatured'", SectionLayout.class);
    target.mFeaturedList = Utils.findRequiredViewAsType(source, R.id.dashboard_featured_list, "field 'mFeaturedList'", RecyclerView.class);
    target.mLocoFun = Utils.findRequiredViewAsType(source, R.id.dashboard_locofun, "field 'mLocoFun'", SectionLayout.class);
    target.mLocoFunList = Utils.findRequiredViewAsType(source, R.id.dashboard_locofun_list, "field 'mLocoFunList'", RecyclerView.class);
    // This button is the only extra control bound for a section beyond its layout and list.
    target.mLocoFunListMoreButton = Utils.findRequiredViewAsType(source, R.id.dashboard_locofun_list_more_button, "field 'mLocoFunListMoreButton'", Button.class);
  }

  @Override
  public void unbind() {
    // A local copy lets this.target be cleared first, so a second unbind throws instead of
    // repeating the work.
    DashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. The order does not matter, because each
    // assignment is independent.
    target.mToolbar = null;
    target.mWeatherInfoContainer = null;
    target.mWeatherWarningSignContainer = null;
    target.mWeatherWarningSignThunderStorm = null;
    target.mWeatherIcon = null;
    target.mWeatherTemperature = null;
    target.mWeatherHumidity = null;
    target.mWeatherUvIndexContainer = null;
    target.mWeatherUVIcon = null;
    target.mWeatherUvIndex = null;
    target.mWeatherRainfallContainer = null;
    target.mWeatherRainfall = null;
    target.mSwipeRefreshLayout = null;
    target.mWayFindingLayout = null;
    target.mWayFindingInputStart = null;
    target.mWayFindingInputEnd = null;
    target.mWayFindingSubmitbutton = null;
    target.mBanner = null;
    target.mExplore = null;
    target.mAdContainer = null;
    target.mExploreList = null;
    target.mFruit = null;
    target.mFruitList = null;
    target.mShopline = null;
    target.mShoplineList = null;
    target.mFeatured = null;
    target.mFeaturedList = null;
    target.mLocoFun = null;
    target.mLocoFunList = null;
    target.mLocoFunListMoreButton = null;
  }
}
