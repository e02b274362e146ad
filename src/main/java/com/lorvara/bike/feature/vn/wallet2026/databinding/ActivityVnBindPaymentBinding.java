/*
 * Gives typed access to the views of the activity_vn_bind_payment layout. inflate turns the layout
 * into a view tree and passes its root to bind. bind looks up twenty required child views by id
 * and throws on the first one that is absent. The views it finds are stored in public final fields
 * for the activity to use. The root must be a ConstraintLayout, because bind casts it without a
 * check.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.wallet2026.R;

public final class ActivityVnBindPaymentBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot.
   */
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind throws before
   * constructing if any lookup returns null.
   */
  public final LinearLayout bindcardErrorContainer;

  public final ImageView brandAmex;

  public final LinearLayout brandBoundContainer;

  public final ImageView brandIconSingle;

  public final LinearLayout brandListContainer;

  public final ImageView brandMastercard;

  public final ImageView brandUnionpay;

  public final ImageView brandVisa;

  public final LinearLayout cardBindContainer;

  public final TextView cardNumberText;

  public final LinearLayout feeDetailsAction;

  public final ImageView ivCardIcon;

  public final ImageView ivHelpIcon;

  public final LinearLayout paymentListContainer;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollContent;

  public final MaterialToolbar toolbar;

  public final TextView tvBindStatusBadge;

  public final TextView tvCardTitle;

  public final LinearLayout unboundEmptyContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityVnBindPaymentBinding(ConstraintLayout rootView,
      LinearLayout bindcardErrorContainer, ImageView brandAmex,
      LinearLayout brandBoundContainer, ImageView brandIconSingle,
      LinearLayout brandListContainer, ImageView brandMastercard,
      ImageView brandUnionpay, ImageView brandVisa,
      LinearLayout cardBindContainer, TextView cardNumberText,
      LinearLayout feeDetailsAction, ImageView ivCardIcon,
      ImageView ivHelpIcon, LinearLayout paymentListContainer,
      ProgressBar progressBar, NestedScrollView scrollContent,
      MaterialToolbar toolbar, TextView tvBindStatusBadge,
      TextView tvCardTitle, LinearLayout unboundEmptyContainer) {
    this.rootView = rootView;
    this.bindcardErrorContainer = bindcardErrorContainer;
    this.brandAmex = brandAmex;
    this.brandBoundContainer = brandBoundContainer;
    this.brandIconSingle = brandIconSingle;
    this.brandListContainer = brandListContainer;
    this.brandMastercard = brandMastercard;
    this.brandUnionpay = brandUnionpay;
    this.brandVisa = brandVisa;
    this.cardBindContainer = cardBindContainer;
    this.cardNumberText = cardNumberText;
    this.feeDetailsAction = feeDetailsAction;
    this.ivCardIcon = ivCardIcon;
    this.ivHelpIcon = ivHelpIcon;
    this.paymentListContainer = paymentListContainer;
    this.progressBar = progressBar;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
    this.tvBindStatusBadge = tvBindStatusBadge;
    this.tvCardTitle = tvCardTitle;
    this.unboundEmptyContainer = unboundEmptyContainer;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for callers without a parent: passes null and false, so the root is built without layout
   * params from a parent and left detached.
   */
  public static ActivityVnBindPaymentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnBindPaymentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root by hand afterwards. This way
    // inflate returns the layout root itself rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_vn_bind_payment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view tree inflated elsewhere, provided every listed id occurs among the
   * descendants of rootView, which is where ViewBindings.findChildViewById searches.
   */
  public static ActivityVnBindPaymentBinding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A successful pass returns from inside this labeled block, so the code after it runs only
    // through a break, with id holding the id whose lookup failed.
    missingId: {
      // Lookups run in a fixed order, so if several views are missing the exception names only the
      // first in this sequence; for example, bindcard_error_container is reported before
      // brand_amex.
      id = R.id.bindcard_error_container;
      LinearLayout bindcardErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (bindcardErrorContainer == null) {
        break missingId;
      }

      id = R.id.brand_amex;
      ImageView brandAmex = ViewBindings.findChildViewById(rootView, id);
      if (brandAmex == null) {
        break missingId;
      }

      id = R.id.brand_bound_container;
      LinearLayout brandBoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandBoundContainer == null) {
        break missingId;
      }

      id = R.id.brand_icon_single;
      ImageView brandIconSingle = ViewBindings.findChildViewById(rootView, id);
      if (brandIconSingle == null) {
        break missingId;
      }

      id = R.id.brand_list_container;
      LinearLayout brandListContainer = ViewBindings.findChildViewById(rootView, id);
      if (brandListContainer == null) {
        break missingId;
      }

      id = R.id.brand_mastercard;
      ImageView brandMastercard = ViewBindings.findChildViewById(rootView, id);
      if (brandMastercard == null) {
        break missingId;
      }

      id = R.id.brand_unionpay;
      ImageView brandUnionpay = ViewBindings.findChildViewById(rootView, id);
      if (brandUnionpay == null) {
        break missingId;
      }

      id = R.id.brand_visa;
      ImageView brandVisa = ViewBindings.findChildViewById(rootView, id);
      if (brandVisa == null) {
        break missingId;
      }

      id = R.id.card_bind_container;
      LinearLayout cardBindContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardBindContainer == null) {
        break missingId;
      }

      id = R.id.card_number_text;
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.fee_details_action;
      LinearLayout feeDetailsAction = ViewBindings.findChildViewById(rootView, id);
      if (feeDetailsAction == null) {
        break missingId;
      }

      id = R.id.iv_card_icon;
      ImageView ivCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCardIcon == null) {
        break missingId;
      }

      id = R.id.iv_help_icon;
      ImageView ivHelpIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpIcon == null) {
        break missingId;
      }

      id = R.id.payment_list_container;
      LinearLayout paymentListContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentListContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The same R.id.toolbar constant is used by the coupon and card layouts; the search stays
      // inside rootView, so each binding finds the toolbar of its own layout.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bind_status_badge;
      TextView tvBindStatusBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvBindStatusBadge == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = R.id.unbound_empty_container;
      LinearLayout unboundEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (unboundEmptyContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout; it runs
      // after all lookups, so a missing child is reported before a wrong root type.
      return new ActivityVnBindPaymentBinding((ConstraintLayout) rootView, bindcardErrorContainer,
          brandAmex, brandBoundContainer, brandIconSingle, brandListContainer, brandMastercard,
          brandUnionpay, brandVisa, cardBindContainer, cardNumberText, feeDetailsAction, ivCardIcon,
          ivHelpIcon, paymentListContainer, progressBar, scrollContent, toolbar, tvBindStatusBadge,
          tvCardTitle, unboundEmptyContainer);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it
    // throws Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails right away with the missing id named, instead of leaving a null field that would only
    // fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
