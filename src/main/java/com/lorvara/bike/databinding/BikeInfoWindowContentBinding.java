/*
 * Wraps the bike_info_window_content layout, whose root is a CardView, and holds direct references
 * to eight required child views so callers avoid repeated id lookups. Either inflate overload
 * creates the view tree and passes it to bind. bind resolves every child by id in a fixed order
 * and builds the object through the private constructor only when all are present. A missing view
 * aborts binding with a NullPointerException naming that view's resource, so a successful instance
 * never holds a null field.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class BikeInfoWindowContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it is given, so a root that is not a
   * CardView fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnNetvigateBike;

  @NonNull
  public final ConstraintLayout clBikeContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconBikeCredit;

  @NonNull
  public final LinearLayout llTextInfoContainer;

  @NonNull
  public final TextView snippet;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvHints;

  private BikeInfoWindowContentBinding(@NonNull CardView rootView,
      @NonNull TextView btnNetvigateBike, @NonNull ConstraintLayout clBikeContainer,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIconBikeCredit,
      @NonNull LinearLayout llTextInfoContainer, @NonNull TextView snippet,
      @NonNull TextView title, @NonNull TextView tvHints) {
    this.rootView = rootView;
    this.btnNetvigateBike = btnNetvigateBike;
    this.clBikeContainer = clBikeContainer;
    this.ivIcon = ivIcon;
    this.ivIconBikeCredit = ivIconBikeCredit;
    this.llTextInfoContainer = llTextInfoContainer;
    this.snippet = snippet;
    this.title = title;
    this.tvHints = tvHints;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeInfoWindowContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand afterwards; with
    // attachToParent true the parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.bike_info_window_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeInfoWindowContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each lookup writes its id before searching, so after a break the variable holds the first id
    // that was not found. For example, if ivIcon is absent, id is R.id.iv_icon and the later
    // lookups never run.
    missingId: {
      id = R.id.btn_netvigate_bike;
      TextView btnNetvigateBike = ViewBindings.findChildViewById(rootView, id);
      if (btnNetvigateBike == null) {
        break missingId;
      }

      id = R.id.cl_bike_container;
      ConstraintLayout clBikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBikeContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_bike_credit;
      ImageView ivIconBikeCredit = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBikeCredit == null) {
        break missingId;
      }

      id = R.id.ll_text_info_container;
      LinearLayout llTextInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTextInfoContainer == null) {
        break missingId;
      }

      id = R.id.snippet;
      TextView snippet = ViewBindings.findChildViewById(rootView, id);
      if (snippet == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_hints;
      TextView tvHints = ViewBindings.findChildViewById(rootView, id);
      if (tvHints == null) {
        break missingId;
      }

      return new BikeInfoWindowContentBinding((CardView) rootView, btnNetvigateBike, clBikeContainer,
          ivIcon, ivIconBikeCredit, llTextInfoContainer, snippet, title, tvHints);
    }
    // getResourceName gives the full package:type/entry name, so the message names the view
    // instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
