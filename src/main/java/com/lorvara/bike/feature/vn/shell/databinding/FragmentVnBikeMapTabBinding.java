/*
 * Binds fragment_vn_bike_map_tab: a FrameLayout root with three FrameLayout containers, one each
 * for the bike map, a multi-rental list and a rental panel. bind finds them in that order and
 * returns a binding only when all three exist. The first absent one stops the search, and its
 * resource name goes into the NullPointerException. inflate creates the view without attaching it,
 * adds it to the parent only on request, and then binds it.
 */
package com.lorvara.bike.feature.vn.shell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.shell.R;

public final class FragmentVnBikeMapTabBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout vnBikeMapContainer;

  public final FrameLayout vnMultiRentalListContainer;

  public final FrameLayout vnRentalPanelContainer;

  private FragmentVnBikeMapTabBinding(FrameLayout rootView, FrameLayout vnBikeMapContainer,
      FrameLayout vnMultiRentalListContainer, FrameLayout vnRentalPanelContainer) {
    this.rootView = rootView;
    this.vnBikeMapContainer = vnBikeMapContainer;
    this.vnMultiRentalListContainer = vnMultiRentalListContainer;
    this.vnRentalPanelContainer = vnRentalPanelContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentVnBikeMapTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentVnBikeMapTabBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the check below does, through parent.addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vn_bike_map_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentVnBikeMapTabBinding bind(View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Say vn_bike_map_container is found but vn_multi_rental_list_container is not. The break
    // skips the rental panel lookup, so the message names only the multi-rental list container,
    // even if the panel container is missing too.
    missingId: {
      id = R.id.vn_bike_map_container;
      FrameLayout vnBikeMapContainer = ViewBindings.findChildViewById(rootView, id);
      if (vnBikeMapContainer == null) {
        break missingId;
      }

      id = R.id.vn_multi_rental_list_container;
      FrameLayout vnMultiRentalListContainer = ViewBindings.findChildViewById(rootView, id);
      if (vnMultiRentalListContainer == null) {
        break missingId;
      }

      id = R.id.vn_rental_panel_container;
      FrameLayout vnRentalPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vnRentalPanelContainer == null) {
        break missingId;
      }

      // The root cast requires fragment_vn_bike_map_tab's top-level view to be a FrameLayout, and
      // each of the three containers must also be a FrameLayout or the typed lookups fail.
      return new FragmentVnBikeMapTabBinding((FrameLayout) rootView, vnBikeMapContainer,
          vnMultiRentalListContainer, vnRentalPanelContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
