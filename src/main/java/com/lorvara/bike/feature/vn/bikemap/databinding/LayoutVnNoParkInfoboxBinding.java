/*
 * Binds the no-parking info box, whose CardView root holds two image views and two text views.
 * Creation runs from inflate into bind, where each child is resolved by ID in alphabetical order
 * and the first absent one raises an exception carrying its resource name; a successful call
 * therefore yields four non-null references.
 */
package com.lorvara.bike.feature.vn.bikemap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.bikemap.R;

/**
 * Holds a reference to each view with an ID in the layout_vn_no_park_infobox layout.
 */
public final class LayoutVnNoParkInfoboxBinding implements ViewBinding {
  /**
   * Exposed as CardView through getRoot, the covariant override of ViewBinding.getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNoParkClose;

  @NonNull
  public final ImageView ivNoParkIcon;

  @NonNull
  public final TextView tvNoParkDetail;

  @NonNull
  public final TextView tvNoParkTitle;

  /**
   * Only bind calls this, after all four lookups have passed.
   */
  private LayoutVnNoParkInfoboxBinding(@NonNull CardView rootView,
      @NonNull ImageView ivNoParkClose, @NonNull ImageView ivNoParkIcon,
      @NonNull TextView tvNoParkDetail, @NonNull TextView tvNoParkTitle) {
    this.rootView = rootView;
    this.ivNoParkClose = ivNoParkClose;
    this.ivNoParkIcon = ivNoParkIcon;
    this.tvNoParkDetail = tvNoParkDetail;
    this.tvNoParkTitle = tvNoParkTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVnNoParkInfoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVnNoParkInfoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the card itself rather than parent; parent, if
    // non-null, still determines the root's layout params.
    View root = inflater.inflate(R.layout.layout_vn_no_park_infobox, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVnNoParkInfoboxBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.iv_no_park_close;
      ImageView ivNoParkClose = ViewBindings.findChildViewById(rootView, id);
      if (ivNoParkClose == null) {
        break missingId;
      }

      id = R.id.iv_no_park_icon;
      ImageView ivNoParkIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNoParkIcon == null) {
        break missingId;
      }

      id = R.id.tv_no_park_detail;
      TextView tvNoParkDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoParkDetail == null) {
        break missingId;
      }

      id = R.id.tv_no_park_title;
      TextView tvNoParkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoParkTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView.
      return new LayoutVnNoParkInfoboxBinding((CardView) rootView, ivNoParkClose, ivNoParkIcon,
          tvNoParkDetail, tvNoParkTitle);
    }
    // Reached only by a break; converts the failing ID to its package:type/entry name before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
