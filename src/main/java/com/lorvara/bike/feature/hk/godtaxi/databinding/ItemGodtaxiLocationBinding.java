/*
 * Binds the item_godtaxi_location layout, rooted at a LinearLayout, to two image views and two
 * text views. The three-argument inflate builds the row against the given parent without attaching
 * it. It attaches the row only on request and then hands the root to bind. bind resolves iv_arrow,
 * iv_location, tv_address and tv_name in that order. If one is missing, the later ones are never
 * looked up and a NullPointerException names the missing one.
 */
package com.lorvara.bike.feature.hk.godtaxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.godtaxi.R;

public final class ItemGodtaxiLocationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivArrow;

  public final ImageView ivLocation;

  public final TextView tvAddress;

  public final TextView tvName;

  private ItemGodtaxiLocationBinding(LinearLayout rootView, ImageView ivArrow,
      ImageView ivLocation, TextView tvAddress, TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivLocation = ivLocation;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemGodtaxiLocationBinding inflate(LayoutInflater inflater) {
    // Without a parent the root's layout parameters are not resolved against any container, and
    // the row stays detached.
    return inflate(inflater, null, false);
  }

  public static ItemGodtaxiLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout parameters; attachment happens below, and only when
    // attachToParent is true. In that case parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_godtaxi_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGodtaxiLocationBinding bind(View rootView) {
    int id;
    // Setting id before every lookup lets the shared error path report the exact view that failed.
    // For example, if tv_address is missing, the error names it even though the arrow and location
    // icons were already found.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four lookups succeeded to get here. The cast requires the layout root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new ItemGodtaxiLocationBinding((LinearLayout) rootView, ivArrow, ivLocation, tvAddress,
          tvName);
    }
    // Builds the error from the resource name of the last id tried. getResourceName throws
    // Resources.NotFoundException instead if that id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
