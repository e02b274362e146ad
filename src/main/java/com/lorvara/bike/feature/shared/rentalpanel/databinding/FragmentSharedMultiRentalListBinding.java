/*
 * Binds the views of the shared multi-rental list screen layout to typed fields. The two inflate
 * overloads build the layout from its resource and pass the root to bind. bind looks up each
 * required child by ID and returns an instance holding all of them. If any child is absent, bind
 * throws instead, so a caller gets either a fully filled object or an exception.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class FragmentSharedMultiRentalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final ImageView ivFeeDetailsIcon;

  @NonNull
  public final ImageView ivTotalDurationIcon;

  @NonNull
  public final LinearLayout llFeeDetails;

  @NonNull
  public final RecyclerView rvRentalList;

  /**
   * Holds the same object as rootView, because bind casts the root view for both fields rather
   * than searching for a child.
   */
  @NonNull
  public final ConstraintLayout sharedMultiRentalListRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Private, so instances come only from bind, after every view has been found and null-checked.
   */
  private FragmentSharedMultiRentalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSummary, @NonNull ImageView ivFeeDetailsIcon,
      @NonNull ImageView ivTotalDurationIcon, @NonNull LinearLayout llFeeDetails,
      @NonNull RecyclerView rvRentalList, @NonNull ConstraintLayout sharedMultiRentalListRoot,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvTotalDuration,
      @NonNull View viewHeaderBg) {
    this.rootView = rootView;
    this.cardSummary = cardSummary;
    this.ivFeeDetailsIcon = ivFeeDetailsIcon;
    this.ivTotalDurationIcon = ivTotalDurationIcon;
    this.llFeeDetails = llFeeDetails;
    this.rvRentalList = rvRentalList;
    this.sharedMultiRentalListRoot = sharedMultiRentalListRoot;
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
  public static FragmentSharedMultiRentalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is left detached and gets no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharedMultiRentalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. With attach set to true, LayoutInflater returns the
    // parent instead of the layout root, and bind would then cast and search the wrong view.
    // Attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_shared_multi_rental_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharedMultiRentalListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out leaves id naming the view
    // that was missing. Lookups run in a fixed order and the first missing child ends the search.
    // For example, if only toolbar_title and view_header_bg are absent, the error names
    // toolbar_title.
    missingId: {
      id = R.id.card_summary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      id = R.id.iv_fee_details_icon;
      ImageView ivFeeDetailsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFeeDetailsIcon == null) {
        break missingId;
      }

      id = R.id.iv_total_duration_icon;
      ImageView ivTotalDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTotalDurationIcon == null) {
        break missingId;
      }

      id = R.id.ll_fee_details;
      LinearLayout llFeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (llFeeDetails == null) {
        break missingId;
      }

      id = R.id.rv_rental_list;
      RecyclerView rvRentalList = ViewBindings.findChildViewById(rootView, id);
      if (rvRentalList == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException, not with the missing-ID error.
      ConstraintLayout sharedMultiRentalListRoot = (ConstraintLayout) rootView;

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

      return new FragmentSharedMultiRentalListBinding((ConstraintLayout) rootView, cardSummary,
          ivFeeDetailsIcon, ivTotalDurationIcon, llFeeDetails, rvRentalList,
          sharedMultiRentalListRoot, toolbar, toolbarTitle, tvTotalDuration, viewHeaderBg);
    }
    // getResourceName returns the full name in the package:type/entry form, such as
    // package:id/toolbar, so the message identifies the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
