/*
 * Binds the multi-rent list screen, rooted in a ConstraintLayout, to typed fields. These cover its
 * summary card, fee details container, bike RecyclerView, toolbar and title, total duration text
 * and header background view. inflate builds the tree and hands it to bind. bind resolves each
 * child by id in a fixed order and throws naming the first one it cannot find. A successful bind
 * passes all seven views and the root to the private constructor.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class FragmentMultiRentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final LinearLayout llFeeDetails;

  @NonNull
  public final RecyclerView rvBikeList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvTotalDuration;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup. The other
   * fields throw ClassCastException at assignment if their id sits on a view of a different class.
   */
  @NonNull
  public final View viewHeaderBg;

  private FragmentMultiRentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSummary, @NonNull LinearLayout llFeeDetails,
      @NonNull RecyclerView rvBikeList, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView tvTotalDuration, @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.cardSummary = cardSummary;
    this.llFeeDetails = llFeeDetails;
    this.rvBikeList = rvBikeList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvTotalDuration = tvTotalDuration;
    this.viewHeaderBg = viewHeaderBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiRentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the screen root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiRentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for that parent
    // without adding the root. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_multi_rent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiRentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the constructor call and falls to the throw, with id left at the lookup that
    // failed.
    missingId: {
      id = R.id.card_summary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.ll_fee_details;
      LinearLayout llFeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFeeDetails == null) {
        break missingId;
      }

      id = R.id.rv_bike_list;
      RecyclerView rvBikeList = ViewBindings.findChildViewById(rootView, id);
      if (rvBikeList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.view_header_bg;
      View viewHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderBg == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout passes every lookup and
      // only then throws ClassCastException here.
      return new FragmentMultiRentListBinding((ConstraintLayout) rootView, cardSummary,
          llFeeDetails, rvBikeList, toolbar, toolbarTitle, tvTotalDuration, viewHeaderBg);
    }
    // Example: with tv_total_duration missing, the first five lookups succeed, view_header_bg is
    // never checked and the message ends in id/tv_total_duration.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
