/*
 * Holds direct references to the views of the dashboard layout so callers can reach them without
 * repeated id lookups. A binding is built only through bind. bind can be called directly on a view
 * tree that is already inflated, or reached through one of the inflate overloads, which inflate
 * R.layout.fragment_dashboard and hand its root to bind. bind looks up each required child by
 * resource id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it. Otherwise it passes every view to the private constructor, which
 * stores them in final fields, so a binding stays tied to the one view tree it was bound with.
 */
package com.lorvara.bike.databinding;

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

import com.lorvara.base.ui.widget.BannerLayout;
import com.lorvara.base.ui.widget.SectionLayout;
import com.lorvara.bike.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so bind is the only way to create an instance.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The layout's root view. bind casts it to ConstraintLayout, so a layout whose root is another
   * type fails with a ClassCastException before any child is looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor and never changes afterwards. This class
   * sets no listener, text or state on any of the views.
   */
  @NonNull
  public final FrameLayout dashboardAdContainer;

  @NonNull
  public final BannerLayout dashboardBanner;

  @NonNull
  public final SwipeRefreshLayout dashboardContainer;

  /**
   * Each SectionLayout and its matching RecyclerView are looked up separately by their own ids.
   * Both must exist somewhere under the root, but bind does not require the list to sit inside the
   * section.
   */
  @NonNull
  public final SectionLayout dashboardExplore;

  @NonNull
  public final RecyclerView dashboardExploreList;

  @NonNull
  public final SectionLayout dashboardFeatured;

  @NonNull
  public final RecyclerView dashboardFeaturedList;

  @NonNull
  public final SectionLayout dashboardFruit;

  @NonNull
  public final RecyclerView dashboardFruitList;

  @NonNull
  public final SectionLayout dashboardLocofun;

  @NonNull
  public final RecyclerView dashboardLocofunList;

  @NonNull
  public final Button dashboardLocofunListMoreButton;

  @NonNull
  public final ConstraintLayout dashboardNotification;

  @NonNull
  public final SectionLayout dashboardShopline;

  @NonNull
  public final RecyclerView dashboardShoplineList;

  @NonNull
  public final Toolbar dashboardToolbar;

  @NonNull
  public final ConstraintLayout dashboardWayFinding;

  @NonNull
  public final ImageView iconToolbarLeft;

  /**
   * Refers to the same object as rootView. bind fills it by casting the root rather than by
   * looking up a child, so it has no missing-view check.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ImageView notificationCloseButton;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final TextView notificationText;

  /**
   * Both way-finding inputs are plain EditText views; this binding neither reads nor checks what
   * is typed into them.
   */
  @NonNull
  public final EditText wayFindingEndInput;

  @NonNull
  public final TextView wayFindingEndLabel;

  @NonNull
  public final ConstraintLayout wayFindingEndRow;

  @NonNull
  public final EditText wayFindingStartInput;

  @NonNull
  public final TextView wayFindingStartLabel;

  @NonNull
  public final ConstraintLayout wayFindingStartRow;

  @NonNull
  public final Button wayFindingSubmitButton;

  /**
   * The weather fields mix TextViews, ImageViews and LinearLayout containers. Every one is
   * required, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final TextView weatherHumidity;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final LinearLayout weatherInfo;

  @NonNull
  public final TextView weatherRainfall;

  @NonNull
  public final LinearLayout weatherRainfallContainer;

  @NonNull
  public final TextView weatherTemperature;

  @NonNull
  public final TextView weatherUvIndex;

  @NonNull
  public final LinearLayout weatherUvIndexContainer;

  @NonNull
  public final ImageView weatherUvIndexIcon;

  @NonNull
  public final LinearLayout weatherWarningSign;

  @NonNull
  public final ImageView weatherWarningSignTs;

  /**
   * Takes every view already resolved, so it does no lookups or checks of its own. Several
   * parameters share a type, so the order must match the order bind passes them in; a swap would
   * still compile but would store the wrong views.
   */
  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dashboardAdContainer, @NonNull BannerLayout dashboardBanner,
      @NonNull SwipeRefreshLayout dashboardContainer, @NonNull SectionLayout dashboardExplore,
      @NonNull RecyclerView dashboardExploreList, @NonNull SectionLayout dashboardFeatured,
      @NonNull RecyclerView dashboardFeaturedList, @NonNull SectionLayout dashboardFruit,
      @NonNull RecyclerView dashboardFruitList, @NonNull SectionLayout dashboardLocofun,
      @NonNull RecyclerView dashboardLocofunList,
      @NonNull Button dashboardLocofunListMoreButton,
      @NonNull ConstraintLayout dashboardNotification, @NonNull SectionLayout dashboardShopline,
      @NonNull RecyclerView dashboardShoplineList, @NonNull Toolbar dashboardToolbar,
      @NonNull ConstraintLayout dashboardWayFinding, @NonNull ImageView iconToolbarLeft,
      @NonNull ConstraintLayout mainContainer, @NonNull ImageView notificationCloseButton,
      @NonNull ImageView notificationIcon, @NonNull TextView notificationText,
      @NonNull EditText wayFindingEndInput, @NonNull TextView wayFindingEndLabel,
      @NonNull ConstraintLayout wayFindingEndRow, @NonNull EditText wayFindingStartInput,
      @NonNull TextView wayFindingStartLabel, @NonNull ConstraintLayout wayFindingStartRow,
      @NonNull Button wayFindingSubmitButton, @NonNull TextView weatherHumidity,
      @NonNull ImageView weatherIcon, @NonNull LinearLayout weatherInfo,
      @NonNull TextView weatherRainfall, @NonNull LinearLayout weatherRainfallContainer,
      @NonNull TextView weatherTemperature, @NonNull TextView weatherUvIndex,
      @NonNull LinearLayout weatherUvIndexContainer, @NonNull ImageView weatherUvIndexIcon,
      @NonNull LinearLayout weatherWarningSign, @NonNull ImageView weatherWarningSignTs) {
    this.rootView = rootView;
    this.dashboardAdContainer = dashboardAdContainer;
    this.dashboardBanner = dashboardBanner;
    this.dashboardContainer = dashboardContainer;
    this.dashboardExplore = dashboardExplore;
    this.dashboardExploreList = dashboardExploreList;
    this.dashboardFeatured = dashboardFeatured;
    this.dashboardFeaturedList = dashboardFeaturedList;
    this.dashboardFruit = dashboardFruit;
    this.dashboardFruitList = dashboardFruitList;
    this.dashboardLocofun = dashboardLocofun;
    this.dashboardLocofunList = dashboardLocofunList;
    this.dashboardLocofunListMoreButton = dashboardLocofunListMoreButton;
    this.dashboardNotification = dashboardNotification;
    this.dashboardShopline = dashboardShopline;
    this.dashboardShoplineList = dashboardShoplineList;
    this.dashboardToolbar = dashboardToolbar;
    this.dashboardWayFinding = dashboardWayFinding;
    this.iconToolbarLeft = iconToolbarLeft;
    this.mainContainer = mainContainer;
    this.notificationCloseButton = notificationCloseButton;
    this.notificationIcon = notificationIcon;
    this.notificationText = notificationText;
    this.wayFindingEndInput = wayFindingEndInput;
    this.wayFindingEndLabel = wayFindingEndLabel;
    this.wayFindingEndRow = wayFindingEndRow;
    this.wayFindingStartInput = wayFindingStartInput;
    this.wayFindingStartLabel = wayFindingStartLabel;
    this.wayFindingStartRow = wayFindingStartRow;
    this.wayFindingSubmitButton = wayFindingSubmitButton;
    this.weatherHumidity = weatherHumidity;
    this.weatherIcon = weatherIcon;
    this.weatherInfo = weatherInfo;
    this.weatherRainfall = weatherRainfall;
    this.weatherRainfallContainer = weatherRainfallContainer;
    this.weatherTemperature = weatherTemperature;
    this.weatherUvIndex = weatherUvIndex;
    this.weatherUvIndexContainer = weatherUvIndexContainer;
    this.weatherUvIndexIcon = weatherUvIndexIcon;
    this.weatherWarningSign = weatherWarningSign;
    this.weatherWarningSignTs = weatherWarningSignTs;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent, LayoutInflater cannot build layout
   * params for the root, so the root's layout_ attributes from the XML are dropped.
   */
  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater, even when attachToParent is true. With true, the
    // inflater would return the parent rather than the new root, and bind would then search and
    // cast the wrong view. The parent is still passed so that layout params for the root are
    // created to suit it.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The view is added before bind runs, so a missing child throws only after the root
    // is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree that carries the dashboard ids with matching view types and returns a new
   * binding. Each call creates a fresh instance, even for the same root.
   */
  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets each failed lookup skip past the return to the shared error path
    // with a break, while id still holds the resource id that was being looked up.
    missingId: {
      // id is set before every lookup, so whichever check breaks out, the value reported
      // afterwards is the one that failed. For example, if both dashboard_banner and weather_icon
      // are absent, only dashboard_banner is reported because it is checked first.
      id = R.id.dashboard_ad_container;
      // findChildViewById searches the views below rootView and returns null when none carries the
      // id. The result is cast to the declared type on assignment, so a view that exists but has
      // another type throws ClassCastException here instead of being reported as missing.
      FrameLayout dashboardAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAdContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_banner;
      BannerLayout dashboardBanner = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBanner == null) {
        break missingId;
      }

      id = R.id.dashboard_container;
      SwipeRefreshLayout dashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_explore;
      SectionLayout dashboardExplore = ViewBindings.findChildViewById(rootView, id);
      if (dashboardExplore == null) {
        break missingId;
      }

      id = R.id.dashboard_explore_list;
      RecyclerView dashboardExploreList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardExploreList == null) {
        break missingId;
      }

      id = R.id.dashboard_featured;
      SectionLayout dashboardFeatured = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFeatured == null) {
        break missingId;
      }

      id = R.id.dashboard_featured_list;
      RecyclerView dashboardFeaturedList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFeaturedList == null) {
        break missingId;
      }

      id = R.id.dashboard_fruit;
      SectionLayout dashboardFruit = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFruit == null) {
        break missingId;
      }

      id = R.id.dashboard_fruit_list;
      RecyclerView dashboardFruitList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFruitList == null) {
        break missingId;
      }

      id = R.id.dashboard_locofun;
      SectionLayout dashboardLocofun = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLocofun == null) {
        break missingId;
      }

      id = R.id.dashboard_locofun_list;
      RecyclerView dashboardLocofunList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLocofunList == null) {
        break missingId;
      }

      id = R.id.dashboard_locofun_list_more_button;
      Button dashboardLocofunListMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (dashboardLocofunListMoreButton == null) {
        break missingId;
      }

      id = R.id.dashboard_notification;
      ConstraintLayout dashboardNotification = ViewBindings.findChildViewById(rootView, id);
      if (dashboardNotification == null) {
        break missingId;
      }

      id = R.id.dashboard_shopline;
      SectionLayout dashboardShopline = ViewBindings.findChildViewById(rootView, id);
      if (dashboardShopline == null) {
        break missingId;
      }

      id = R.id.dashboard_shopline_list;
      RecyclerView dashboardShoplineList = ViewBindings.findChildViewById(rootView, id);
      if (dashboardShoplineList == null) {
        break missingId;
      }

      id = R.id.dashboard_toolbar;
      Toolbar dashboardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (dashboardToolbar == null) {
        break missingId;
      }

      id = R.id.dashboard_way_finding;
      ConstraintLayout dashboardWayFinding = ViewBindings.findChildViewById(rootView, id);
      if (dashboardWayFinding == null) {
        break missingId;
      }

      id = R.id.icon_toolbar_left;
      ImageView iconToolbarLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconToolbarLeft == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast and id is left unchanged, so this step can never be
      // the one reported as missing.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.notification_close_button;
      ImageView notificationCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationCloseButton == null) {
        break missingId;
      }

      id = R.id.notification_icon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView notificationText = ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.way_finding_end_input;
      EditText wayFindingEndInput = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingEndInput == null) {
        break missingId;
      }

      id = R.id.way_finding_end_label;
      TextView wayFindingEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingEndLabel == null) {
        break missingId;
      }

      id = R.id.way_finding_end_row;
      ConstraintLayout wayFindingEndRow = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingEndRow == null) {
        break missingId;
      }

      id = R.id.way_finding_start_input;
      EditText wayFindingStartInput = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingStartInput == null) {
        break missingId;
      }

      id = R.id.way_finding_start_label;
      TextView wayFindingStartLabel = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingStartLabel == null) {
        break missingId;
      }

      id = R.id.way_finding_start_row;
      ConstraintLayout wayFindingStartRow = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingStartRow == null) {
        break missingId;
      }

      id = R.id.way_finding_submit_button;
      Button wayFindingSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (wayFindingSubmitButton == null) {
        break missingId;
      }

      id = R.id.weather_humidity;
      TextView weatherHumidity = ViewBindings.findChildViewById(rootView, id);
      if (weatherHumidity == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.weather_info;
      LinearLayout weatherInfo = ViewBindings.findChildViewById(rootView, id);
      if (weatherInfo == null) {
        break missingId;
      }

      id = R.id.weather_rainfall;
      TextView weatherRainfall = ViewBindings.findChildViewById(rootView, id);
      if (weatherRainfall == null) {
        break missingId;
      }

      id = R.id.weather_rainfall_container;
      LinearLayout weatherRainfallContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherRainfallContainer == null) {
        break missingId;
      }

      id = R.id.weather_temperature;
      TextView weatherTemperature = ViewBindings.findChildViewById(rootView, id);
      if (weatherTemperature == null) {
        break missingId;
      }

      id = R.id.weather_uv_index;
      TextView weatherUvIndex = ViewBindings.findChildViewById(rootView, id);
      if (weatherUvIndex == null) {
        break missingId;
      }

      id = R.id.weather_uv_index_container;
      LinearLayout weatherUvIndexContainer = ViewBindings.findChildViewById(rootView, id);
      if (weatherUvIndexContainer == null) {
        break missingId;
      }

      id = R.id.weather_uv_index_icon;
      ImageView weatherUvIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherUvIndexIcon == null) {
        break missingId;
      }

      id = R.id.weather_warning_sign;
      LinearLayout weatherWarningSign = ViewBindings.findChildViewById(rootView, id);
      if (weatherWarningSign == null) {
        break missingId;
      }

      id = R.id.weather_warning_sign_ts;
      ImageView weatherWarningSignTs = ViewBindings.findChildViewById(rootView, id);
      if (weatherWarningSignTs == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, so rootView and mainContainer end up as the same object.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, dashboardAdContainer,
          dashboardBanner, dashboardContainer, dashboardExplore, dashboardExploreList,
          dashboardFeatured, dashboardFeaturedList, dashboardFruit, dashboardFruitList,
          dashboardLocofun, dashboardLocofunList, dashboardLocofunListMoreButton,
          dashboardNotification, dashboardShopline, dashboardShoplineList, dashboardToolbar,
          dashboardWayFinding, iconToolbarLeft, mainContainer, notificationCloseButton,
          notificationIcon, notificationText, wayFindingEndInput, wayFindingEndLabel,
          wayFindingEndRow, wayFindingStartInput, wayFindingStartLabel, wayFindingStartRow,
          wayFindingSubmitButton, weatherHumidity, weatherIcon, weatherInfo, weatherRainfall,
          weatherRainfallContainer, weatherTemperature, weatherUvIndex, weatherUvIndexContainer,
          weatherUvIndexIcon, weatherWarningSign, weatherWarningSignTs);
    }
    // Reached only through a break. The local variable does not clash with the label because
    // labels and variables live in separate namespaces. getResourceName gives the
    // package:type/entry form, for example com.lorvara.bike:id/dashboard_banner.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name. getResourceName either returns a
    // name or throws Resources.NotFoundException for an unknown id, so concat never receives null
    // here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
