/*
 * Binds the fragment_hk_dashboard layout to thirty typed view references. inflate builds the tree
 * from that resource and hands its root to bind. bind looks up twenty-nine views by id among the
 * root's descendants and takes the root itself as hkDashboardMainContainer. The references cover
 * the widgets named for the toolbar, the banner, the academy, explore and featured lists, the ad
 * container and the weather area; all are final and set once by the private constructor. bind is
 * all or nothing: the first id it cannot find stops it with an exception naming that id.
 */
package com.lorvara.bike.feature.hk.dashboard.databinding;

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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.card.MaterialCardView;
import com.lorvara.bike.feature.hk.dashboard.R;

public final class FragmentHkDashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once bind returns, because each lookup result is
   * checked before the constructor runs; none can be replaced afterwards.
   */
  @NonNull
  public final LinearLayout hkDashboardAcademy;

  /**
   * The three RecyclerView fields are only references; this class sets no adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView hkDashboardAcademyList;

  @NonNull
  public final FrameLayout hkDashboardAdContainer;

  @NonNull
  public final ConstraintLayout hkDashboardBannerContainer;

  @NonNull
  public final LinearLayout hkDashboardBannerIndicators;

  @NonNull
  public final ViewPager hkDashboardBannerViewPager;

  @NonNull
  public final LinearLayout hkDashboardExplore;

  @NonNull
  public final RecyclerView hkDashboardExploreList;

  @NonNull
  public final Button hkDashboardExploreShowAll;

  @NonNull
  public final LinearLayout hkDashboardFeatured;

  @NonNull
  public final RecyclerView hkDashboardFeaturedList;

  @NonNull
  public final Button hkDashboardFeaturedShowAll;

  @NonNull
  public final LinearLayout hkDashboardGodtaxiSearchBar;

  @NonNull
  public final EditText hkDashboardGodtaxiSearchInput;

  @NonNull
  public final ImageView hkDashboardIconToolbarLeft;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up an id, so a
   * change made through either reference changes the one view.
   */
  @NonNull
  public final ConstraintLayout hkDashboardMainContainer;

  @NonNull
  public final MaterialCardView hkDashboardNewBikemapEntryCard;

  /**
   * Found by id below the root, so it is a descendant of rootView, never the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout hkDashboardRefreshContainer;

  @NonNull
  public final Toolbar hkDashboardToolbar;

  @NonNull
  public final TextView hkDashboardWeatherHumidity;

  @NonNull
  public final ImageView hkDashboardWeatherIcon;

  @NonNull
  public final LinearLayout hkDashboardWeatherInfo;

  @NonNull
  public final TextView hkDashboardWeatherRainfall;

  @NonNull
  public final LinearLayout hkDashboardWeatherRainfallContainer;

  @NonNull
  public final TextView hkDashboardWeatherTemperature;

  @NonNull
  public final TextView hkDashboardWeatherUvIndex;

  @NonNull
  public final LinearLayout hkDashboardWeatherUvIndexContainer;

  @NonNull
  public final ImageView hkDashboardWeatherUvIndexIcon;

  @NonNull
  public final LinearLayout hkDashboardWeatherWarningSign;

  @NonNull
  public final ImageView hkDashboardWeatherWarningSignTs;

  /**
   * Parameters are positional, and many share a type: nine LinearLayouts and four each of TextView
   * and ImageView. Swapping two arguments of one type still compiles but stores the wrong view, so
   * this order must match the constructor call at the end of bind.
   */
  private FragmentHkDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout hkDashboardAcademy, @NonNull RecyclerView hkDashboardAcademyList,
      @NonNull FrameLayout hkDashboardAdContainer,
      @NonNull ConstraintLayout hkDashboardBannerContainer,
      @NonNull LinearLayout hkDashboardBannerIndicators,
      @NonNull ViewPager hkDashboardBannerViewPager, @NonNull LinearLayout hkDashboardExplore,
      @NonNull RecyclerView hkDashboardExploreList, @NonNull Button hkDashboardExploreShowAll,
      @NonNull LinearLayout hkDashboardFeatured, @NonNull RecyclerView hkDashboardFeaturedList,
      @NonNull Button hkDashboardFeaturedShowAll,
      @NonNull LinearLayout hkDashboardGodtaxiSearchBar,
      @NonNull EditText hkDashboardGodtaxiSearchInput, @NonNull ImageView hkDashboardIconToolbarLeft,
      @NonNull ConstraintLayout hkDashboardMainContainer,
      @NonNull MaterialCardView hkDashboardNewBikemapEntryCard,
      @NonNull SwipeRefreshLayout hkDashboardRefreshContainer, @NonNull Toolbar hkDashboardToolbar,
      @NonNull TextView hkDashboardWeatherHumidity, @NonNull ImageView hkDashboardWeatherIcon,
      @NonNull LinearLayout hkDashboardWeatherInfo, @NonNull TextView hkDashboardWeatherRainfall,
      @NonNull LinearLayout hkDashboardWeatherRainfallContainer,
      @NonNull TextView hkDashboardWeatherTemperature, @NonNull TextView hkDashboardWeatherUvIndex,
      @NonNull LinearLayout hkDashboardWeatherUvIndexContainer,
      @NonNull ImageView hkDashboardWeatherUvIndexIcon,
      @NonNull LinearLayout hkDashboardWeatherWarningSign,
      @NonNull ImageView hkDashboardWeatherWarningSignTs) {
    this.rootView = rootView;
    this.hkDashboardAcademy = hkDashboardAcademy;
    this.hkDashboardAcademyList = hkDashboardAcademyList;
    this.hkDashboardAdContainer = hkDashboardAdContainer;
    this.hkDashboardBannerContainer = hkDashboardBannerContainer;
    this.hkDashboardBannerIndicators = hkDashboardBannerIndicators;
    this.hkDashboardBannerViewPager = hkDashboardBannerViewPager;
    this.hkDashboardExplore = hkDashboardExplore;
    this.hkDashboardExploreList = hkDashboardExploreList;
    this.hkDashboardExploreShowAll = hkDashboardExploreShowAll;
    this.hkDashboardFeatured = hkDashboardFeatured;
    this.hkDashboardFeaturedList = hkDashboardFeaturedList;
    this.hkDashboardFeaturedShowAll = hkDashboardFeaturedShowAll;
    this.hkDashboardGodtaxiSearchBar = hkDashboardGodtaxiSearchBar;
    this.hkDashboardGodtaxiSearchInput = hkDashboardGodtaxiSearchInput;
    this.hkDashboardIconToolbarLeft = hkDashboardIconToolbarLeft;
    this.hkDashboardMainContainer = hkDashboardMainContainer;
    this.hkDashboardNewBikemapEntryCard = hkDashboardNewBikemapEntryCard;
    this.hkDashboardRefreshContainer = hkDashboardRefreshContainer;
    this.hkDashboardToolbar = hkDashboardToolbar;
    this.hkDashboardWeatherHumidity = hkDashboardWeatherHumidity;
    this.hkDashboardWeatherIcon = hkDashboardWeatherIcon;
    this.hkDashboardWeatherInfo = hkDashboardWeatherInfo;
    this.hkDashboardWeatherRainfall = hkDashboardWeatherRainfall;
    this.hkDashboardWeatherRainfallContainer = hkDashboardWeatherRainfallContainer;
    this.hkDashboardWeatherTemperature = hkDashboardWeatherTemperature;
    this.hkDashboardWeatherUvIndex = hkDashboardWeatherUvIndex;
    this.hkDashboardWeatherUvIndexContainer = hkDashboardWeatherUvIndexContainer;
    this.hkDashboardWeatherUvIndexIcon = hkDashboardWeatherUvIndexIcon;
    this.hkDashboardWeatherWarningSign = hkDashboardWeatherWarningSign;
    this.hkDashboardWeatherWarningSignTs = hkDashboardWeatherWarningSignTs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the returned root has no container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to it, while false keeps the
    // root detached; attaching, when asked, happens in addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_hk_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only inside the root, so it finds the same views whether or not the root was
    // just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHkDashboardBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id to report it.
    int id;
    // id is set before each lookup so that a break leaves it naming the view that was absent; the
    // block ends only by the return or by a break.
    missingId: {
      // findChildViewById asks each direct child of the root for the id. The root's own id is
      // therefore never matched, and with duplicate ids the first match in child order wins. A
      // root that is not a ViewGroup yields null here, so hk_dashboard_academy is reported
      // missing.
      id = R.id.hk_dashboard_academy;
      LinearLayout hkDashboardAcademy = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademy == null) {
        break missingId;
      }

      // Lookups follow the ids in name order; when several views are absent, only the first one in
      // this order appears in the exception.
      id = R.id.hk_dashboard_academy_list;
      RecyclerView hkDashboardAcademyList = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAcademyList == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_ad_container;
      FrameLayout hkDashboardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardAdContainer == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_banner_container;
      ConstraintLayout hkDashboardBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardBannerContainer == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_banner_indicators;
      LinearLayout hkDashboardBannerIndicators = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardBannerIndicators == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_banner_view_pager;
      // The typed local works because findChildViewById is generic. A view with this id but
      // another class fails with ClassCastException at this assignment instead of being reported
      // as missing.
      ViewPager hkDashboardBannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardBannerViewPager == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_explore;
      LinearLayout hkDashboardExplore = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExplore == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_explore_list;
      RecyclerView hkDashboardExploreList = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExploreList == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_explore_show_all;
      Button hkDashboardExploreShowAll = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardExploreShowAll == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_featured;
      LinearLayout hkDashboardFeatured = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeatured == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_featured_list;
      RecyclerView hkDashboardFeaturedList = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeaturedList == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_featured_show_all;
      Button hkDashboardFeaturedShowAll = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardFeaturedShowAll == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_godtaxi_search_bar;
      LinearLayout hkDashboardGodtaxiSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardGodtaxiSearchBar == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_godtaxi_search_input;
      EditText hkDashboardGodtaxiSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardGodtaxiSearchInput == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_icon_toolbar_left;
      ImageView hkDashboardIconToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardIconToolbarLeft == null) {
        break missingId;
      }

      // The root is cast here, between the icon_toolbar_left and new_bikemap_entry_card lookups. A
      // root that is a ViewGroup but not a ConstraintLayout passes the first fifteen lookups and
      // then throws ClassCastException, so any later missing ids are never reported.
      ConstraintLayout hkDashboardMainContainer = (ConstraintLayout) rootView;

      id = R.id.hk_dashboard_new_bikemap_entry_card;
      MaterialCardView hkDashboardNewBikemapEntryCard = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardNewBikemapEntryCard == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_refresh_container;
      // bind checks only that each id exists somewhere below the root, not how the views nest, so
      // moving views between containers in the layout leaves this code working as long as the ids
      // and classes stay the same.
      SwipeRefreshLayout hkDashboardRefreshContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardRefreshContainer == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_toolbar;
      Toolbar hkDashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardToolbar == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_humidity;
      TextView hkDashboardWeatherHumidity = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherHumidity == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_icon;
      ImageView hkDashboardWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherIcon == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_info;
      LinearLayout hkDashboardWeatherInfo = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherInfo == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_rainfall;
      TextView hkDashboardWeatherRainfall = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherRainfall == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_rainfall_container;
      LinearLayout hkDashboardWeatherRainfallContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherRainfallContainer == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_temperature;
      TextView hkDashboardWeatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherTemperature == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_uv_index;
      TextView hkDashboardWeatherUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherUvIndex == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_uv_index_container;
      LinearLayout hkDashboardWeatherUvIndexContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherUvIndexContainer == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_uv_index_icon;
      ImageView hkDashboardWeatherUvIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherUvIndexIcon == null) {
        break missingId;
      }

      id = R.id.hk_dashboard_weather_warning_sign;
      LinearLayout hkDashboardWeatherWarningSign = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherWarningSign == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all twenty-nine ids were found with matching
      // classes.
      id = R.id.hk_dashboard_weather_warning_sign_ts;
      ImageView hkDashboardWeatherWarningSignTs = ViewBindings.findChildViewById(rootView, id);
      if (hkDashboardWeatherWarningSignTs == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; the root appears twice,
      // once as rootView and once as hkDashboardMainContainer.
      return new FragmentHkDashboardBinding((ConstraintLayout) rootView, hkDashboardAcademy,
          hkDashboardAcademyList, hkDashboardAdContainer, hkDashboardBannerContainer,
          hkDashboardBannerIndicators, hkDashboardBannerViewPager, hkDashboardExplore,
          hkDashboardExploreList, hkDashboardExploreShowAll, hkDashboardFeatured,
          hkDashboardFeaturedList, hkDashboardFeaturedShowAll, hkDashboardGodtaxiSearchBar,
          hkDashboardGodtaxiSearchInput, hkDashboardIconToolbarLeft, hkDashboardMainContainer,
          hkDashboardNewBikemapEntryCard, hkDashboardRefreshContainer, hkDashboardToolbar,
          hkDashboardWeatherHumidity, hkDashboardWeatherIcon, hkDashboardWeatherInfo,
          hkDashboardWeatherRainfall, hkDashboardWeatherRainfallContainer,
          hkDashboardWeatherTemperature, hkDashboardWeatherUvIndex,
          hkDashboardWeatherUvIndexContainer, hkDashboardWeatherUvIndexIcon,
          hkDashboardWeatherWarningSign, hkDashboardWeatherWarningSignTs);
    }
    // getResourceName gives a full name of the form package:id/hk_dashboard_toolbar, so the
    // message names the layout id. The exception type is NullPointerException even though the
    // cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
