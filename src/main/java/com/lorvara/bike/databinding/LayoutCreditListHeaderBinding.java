/*
 * Binds the header of a credit list, which has one child: a ColorArcProgressBar inside a
 * LinearLayout root. inflate builds it from R.layout.layout_credit_list_header and calls bind,
 * which requires the credit_bar id to exist below the root and throws if it does not.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.ColorArcProgressBar;

public final class LayoutCreditListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColorArcProgressBar creditBar;

  private LayoutCreditListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ColorArcProgressBar creditBar) {
    this.rootView = rootView;
    this.creditBar = creditBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreditListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the header's root params come from the layout alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreditListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_credit_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreditListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break always leaves id at R.id.credit_bar, so the message can only
    // name that view.
    missingId: {
      id = R.id.credit_bar;
      ColorArcProgressBar creditBar = ViewBindings.findChildViewById(rootView, id);
      if (creditBar == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new LayoutCreditListHeaderBinding((LinearLayout) rootView, creditBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
