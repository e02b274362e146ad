/*
 * Wraps the fragment_vn_multi_rental_list layout with typed references to a summary card, fee
 * details group, rental list, toolbar with its title, total-duration text and header background.
 * The public inflate methods create the view tree and hand it to bind. bind resolves seven
 * children by id, one after another, and uses the root view itself as vnMultiRentalListRoot.
 * Either every view is found and a binding is returned, or a NullPointerException names the first
 * id that could not be resolved. Callers read views through the public fields, and getRoot and
 * vnMultiRentalListRoot return the same ConstraintLayout object.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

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

import com.lorvara.bike.feature.vn.rental.R;

public final class FragmentVnMultiRentalListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSummary;

  @NonNull
  public final LinearLayout llFeeDetails;

  @NonNull
  public final RecyclerView rvRentalList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final View viewHeaderBg;

  /**
   * Refers to the root itself rather than a child, because the layout's root view carries this id.
   */
  @NonNull
  public final ConstraintLayout vnMultiRentalListRoot;

  private FragmentVnMultiRentalListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSummary, @NonNull LinearLayout llFeeDetails,
      @NonNull RecyclerView rvRentalList, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull TextView tvTotalDuration,
      @NonNull View viewHeaderBg, @NonNull ConstraintLayout vnMultiRentalListRoot) {
    this.rootView = rootView;
    this.cardSummary = cardSummary;
    this.llFeeDetails = llFeeDetails;
    this.rvRentalList = rvRentalList;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvTotalDuration = tvTotalDuration;
    this.viewHeaderBg = viewHeaderBg;
    this.vnMultiRentalListRoot = vnMultiRentalListRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVnMultiRentalListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params come only from the layout file
    // and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVnMultiRentalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The parent only supplies layout params,
    // and attaching is done explicitly afterwards.
    View root = inflater.inflate(R.layout.fragment_vn_multi_rental_list, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVnMultiRentalListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so its resource name can be reported.
    int id;
    // Seven lookups run in a fixed order, from card_summary to view_header_bg. The first miss
    // leaves its id in id and skips every later lookup.
    missingId: {
      id = R.id.card_summary;
      CardView cardSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardSummary == null) {
        break missingId;
      }

      // Example: if ll_fee_details is absent, id holds R.id.ll_fee_details, the block is left
      // here, and the thrown message ends in ":id/ll_fee_details" even if later views exist.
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

      // This Toolbar is the androidx.appcompat widget, so the layout element with this id must be
      // that class or a subclass.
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

      // No lookup is made for the root, since findChildViewById searches only below rootView and
      // would not find the root's own id.
      ConstraintLayout vnMultiRentalListRoot = (ConstraintLayout) rootView;

      // Both constructor arguments are the same casted root. If rootView is not a
      // ConstraintLayout, the earlier cast already threw ClassCastException, before this line
      // runs.
      return new FragmentVnMultiRentalListBinding((ConstraintLayout) rootView, cardSummary,
          llFeeDetails, rvRentalList, toolbar, toolbarTitle, tvTotalDuration, viewHeaderBg,
          vnMultiRentalListRoot);
    }
    // getResourceName yields a package:type/entry string and throws Resources.NotFoundException if
    // the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
