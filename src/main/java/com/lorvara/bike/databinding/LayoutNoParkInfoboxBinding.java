/*
 * Binds the layout_no_park_infobox layout, whose root is a CardView, to one icon and two text
 * fields. inflate builds the view tree and passes its root to bind, which looks up the three
 * children in order and either returns a binding holding them or throws naming the first id it
 * could not find.
 */
package com.lorvara.bike.databinding;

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

import com.lorvara.bike.R;

public final class LayoutNoParkInfoboxBinding implements ViewBinding {
  /**
   * The root view of this class
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivNoParkIcon;

  @NonNull
  public final TextView tvNoParkDetail;

  @NonNull
  public final TextView tvNoParkTitle;

  /**
   * Reached only from bind after all three lookups have succeeded, so no field is ever null.
   */
  private LayoutNoParkInfoboxBinding(@NonNull CardView rootView, @NonNull ImageView ivNoParkIcon,
      @NonNull TextView tvNoParkDetail, @NonNull TextView tvNoParkTitle) {
    this.rootView = rootView;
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
  public static LayoutNoParkInfoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoParkInfoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_park_infobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoParkInfoboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run icon, detail, title; if detail and title are both missing, id still holds
      // tv_no_park_detail when the block is left, so only that id is reported.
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

      // A root that is not a CardView fails this cast with ClassCastException, not with the
      // missing-view error.
      return new LayoutNoParkInfoboxBinding((CardView) rootView, ivNoParkIcon, tvNoParkDetail,
          tvNoParkTitle);
    }
    // Turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
