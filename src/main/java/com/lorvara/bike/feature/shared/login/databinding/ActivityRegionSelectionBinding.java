/*
 * Binds the region-selection layout to four required child views under a ConstraintLayout root: a
 * confirm Button, a CardView, an ImageView and a LinearLayout container. Both inflate overloads
 * end in bind, which looks the children up in a fixed order and stops at the first one that is
 * missing. All fields are final and set once, so a binding holds exactly the views found when bind
 * ran.
 */
package com.lorvara.bike.feature.shared.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.login.R;

@SuppressWarnings("unchecked")
public final class ActivityRegionSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final CardView cvSelection;

  @NonNull
  public final ImageView ivIllustration;

  /**
   * Typed as LinearLayout, so code that uses it gets LinearLayout methods without a cast.
   */
  @NonNull
  public final LinearLayout llRegionContainer;

  private ActivityRegionSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull CardView cvSelection, @NonNull ImageView ivIllustration,
      @NonNull LinearLayout llRegionContainer) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.cvSelection = cvSelection;
    this.ivIllustration = ivIllustration;
    this.llRegionContainer = llRegionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view, so a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_region_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionSelectionBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the missing view for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and the first missing view decides the message. If both
      // cvSelection and llRegionContainer are absent, id still holds cvSelection's id when the
      // block is left, so only that name appears in the message.
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cvSelection;
      CardView cvSelection = ViewBindings.findChildViewById(rootView, id);
      if (cvSelection == null) {
        break missingId;
      }

      id = R.id.ivIllustration;
      ImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.llRegionContainer;
      LinearLayout llRegionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRegionContainer == null) {
        break missingId;
      }

      return new ActivityRegionSelectionBinding((ConstraintLayout) rootView, btnConfirm, cvSelection,
          ivIllustration, llRegionContainer);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. It
    // reads from the root's resources, so the id must be known to them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
