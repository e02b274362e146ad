/*
 * Gives typed access to the map screen's root ConstraintLayout and twelve required descendant
 * views, from mode buttons and utility buttons to the map frame, a progress bar and three detail
 * panels. Inflation always ends in bind, which resolves each child by ID in a fixed order and
 * aborts at the first one not found, so a returned binding never holds a null view. Callers read
 * the public final fields directly, and getRoot returns the root already typed as ConstraintLayout
 * so no cast is needed.
 */
package com.lorvara.bike.feature.vn.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.bikemap.R;

/**
 * Holds a reference to each view with an ID in the fragment_map layout.
 */
public final class FragmentMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnModeEbike;

  @NonNull
  public final MaterialButton btnModePowerbank;

  @NonNull
  public final AppCompatImageButton fabHelp;

  @NonNull
  public final AppCompatImageButton fabRefresh;

  @NonNull
  public final AppCompatImageButton fabRelocation;

  @NonNull
  public final LinearLayout floatingUtilityButtons;

  @NonNull
  public final FrameLayout mainMapView;

  @NonNull
  public final LinearLayout mapModeToggle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout rlBikeDetailWindow;

  @NonNull
  public final RelativeLayout rlNoParkDetailWindow;

  @NonNull
  public final FrameLayout rlParkingDetailWindow;

  /**
   * Private so that instances come only from bind, after every view has passed its null check.
   */
  private FragmentMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnModeEbike, @NonNull MaterialButton btnModePowerbank,
      @NonNull AppCompatImageButton fabHelp, @NonNull AppCompatImageButton fabRefresh,
      @NonNull AppCompatImageButton fabRelocation, @NonNull LinearLayout floatingUtilityButtons,
      @NonNull FrameLayout mainMapView, @NonNull LinearLayout mapModeToggle,
      @NonNull ProgressBar progressBar, @NonNull FrameLayout rlBikeDetailWindow,
      @NonNull RelativeLayout rlNoParkDetailWindow, @NonNull FrameLayout rlParkingDetailWindow) {
    this.rootView = rootView;
    this.btnModeEbike = btnModeEbike;
    this.btnModePowerbank = btnModePowerbank;
    this.fabHelp = fabHelp;
    this.fabRefresh = fabRefresh;
    this.fabRelocation = fabRelocation;
    this.floatingUtilityButtons = floatingUtilityButtons;
    this.mainMapView = mainMapView;
    this.mapModeToggle = mapModeToggle;
    this.progressBar = progressBar;
    this.rlBikeDetailWindow = rlBikeDetailWindow;
    this.rlNoParkDetailWindow = rlNoParkDetailWindow;
    this.rlParkingDetailWindow = rlParkingDetailWindow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it wherever it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the returned view is the layout root, not the
    // parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_map, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true, so callers wanting attachment must
      // pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // naming that view.
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several views are missing the error
      // names the earliest; with fab_help and progressBar both absent, the message cites fab_help.
      id = R.id.btn_mode_ebike;
      MaterialButton btnModeEbike = ViewBindings.findChildViewById(rootView, id);
      if (btnModeEbike == null) {
        break missingId;
      }

      id = R.id.btn_mode_powerbank;
      MaterialButton btnModePowerbank = ViewBindings.findChildViewById(rootView, id);
      if (btnModePowerbank == null) {
        break missingId;
      }

      id = R.id.fab_help;
      AppCompatImageButton fabHelp = ViewBindings.findChildViewById(rootView, id);
      if (fabHelp == null) {
        break missingId;
      }

      id = R.id.fab_refresh;
      AppCompatImageButton fabRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fabRefresh == null) {
        break missingId;
      }

      id = R.id.fab_relocation;
      AppCompatImageButton fabRelocation = ViewBindings.findChildViewById(rootView, id);
      if (fabRelocation == null) {
        break missingId;
      }

      id = R.id.floating_utility_buttons;
      LinearLayout floatingUtilityButtons = ViewBindings.findChildViewById(rootView, id);
      if (floatingUtilityButtons == null) {
        break missingId;
      }

      id = R.id.main_map_view;
      FrameLayout mainMapView = ViewBindings.findChildViewById(rootView, id);
      if (mainMapView == null) {
        break missingId;
      }

      id = R.id.map_mode_toggle;
      LinearLayout mapModeToggle = ViewBindings.findChildViewById(rootView, id);
      if (mapModeToggle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_bike_detail_window;
      FrameLayout rlBikeDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (rlBikeDetailWindow == null) {
        break missingId;
      }

      id = R.id.rl_no_park_detail_window;
      RelativeLayout rlNoParkDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (rlNoParkDetailWindow == null) {
        break missingId;
      }

      id = R.id.rl_parking_detail_window;
      FrameLayout rlParkingDetailWindow = ViewBindings.findChildViewById(rootView, id);
      if (rlParkingDetailWindow == null) {
        break missingId;
      }

      // Reached only once all twelve lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new FragmentMapBinding((ConstraintLayout) rootView, btnModeEbike, btnModePowerbank,
          fabHelp, fabRefresh, fabRelocation, floatingUtilityButtons, mainMapView, mapModeToggle,
          progressBar, rlBikeDetailWindow, rlNoParkDetailWindow, rlParkingDetailWindow);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name such as one ending in id/main_map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
