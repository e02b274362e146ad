/*
 * View binding for the map tab layout: inflate builds the tree and bind looks up three FrameLayout
 * containers under the root. The map and rental panel containers are required, and a missing one
 * throws. The multi-rental list container is optional and stays null when absent, so callers must
 * check it before use.
 */
package com.lorvara.bike.feature.hk.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lorvara.bike.feature.hk.bikemap.R;

public final class FragmentHkBikeMapTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hkBikeMapContainer;

  @Nullable
  public final FrameLayout hkMultiRentalListContainer;

  @NonNull
  public final FrameLayout hkRentalPanelContainer;

  private FragmentHkBikeMapTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hkBikeMapContainer,
      @Nullable FrameLayout hkMultiRentalListContainer,
      @NonNull FrameLayout hkRentalPanelContainer) {
    this.rootView = rootView;
    this.hkBikeMapContainer = hkBikeMapContainer;
    this.hkMultiRentalListContainer = hkMultiRentalListContainer;
    this.hkRentalPanelContainer = hkRentalPanelContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHkBikeMapTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHkBikeMapTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hk_bike_map_tab, parent, false);
    // attachToParent with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHkBikeMapTabBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its id before searching, so breaking out of this block leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.hk_bike_map_container;
      FrameLayout hkBikeMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkBikeMapContainer == null) {
        break missingId;
      }

      // No null check and no change to id: this view is optional, so a missing one neither throws
      // nor alters the error message.
      FrameLayout hkMultiRentalListContainer = ViewBindings.findChildViewById(rootView, R.id.hk_multi_rental_list_container);

      id = R.id.hk_rental_panel_container;
      FrameLayout hkRentalPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (hkRentalPanelContainer == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException.
      return new FragmentHkBikeMapTabBinding((FrameLayout) rootView,
          hkBikeMapContainer, hkMultiRentalListContainer, hkRentalPanelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
