/*
 * Binds the checkout success screen: its ConstraintLayout root, a button, an icon and two text
 * views. inflate inflates the layout and passes the root to bind. bind finds the four child views
 * by id and builds the instance, throwing on the first one missing. rootVnCheckoutSuccess is not
 * looked up; it is the root itself.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lorvara.bike.feature.vn.checkout2026.R;

public final class ActivityVnCheckoutSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnVnCheckoutSuccessBackHome;

  @NonNull
  public final ImageView ivVnCheckoutSuccessIcon;

  /**
   * Same object as rootView, exposed publicly, so this field and getRoot return one view.
   */
  @NonNull
  public final ConstraintLayout rootVnCheckoutSuccess;

  @NonNull
  public final TextView tvVnCheckoutSuccessNotice;

  @NonNull
  public final TextView tvVnCheckoutSuccessTitle;

  /**
   * Private, reached only through bind. Argument order must match the parameters, since the two
   * TextViews could be swapped without a compile error.
   */
  private ActivityVnCheckoutSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnVnCheckoutSuccessBackHome,
      @NonNull ImageView ivVnCheckoutSuccessIcon,
      @NonNull ConstraintLayout rootVnCheckoutSuccess,
      @NonNull TextView tvVnCheckoutSuccessNotice,
      @NonNull TextView tvVnCheckoutSuccessTitle) {
    this.rootView = rootView;
    this.btnVnCheckoutSuccessBackHome = btnVnCheckoutSuccessBackHome;
    this.ivVnCheckoutSuccessIcon = ivVnCheckoutSuccessIcon;
    this.rootVnCheckoutSuccess = rootVnCheckoutSuccess;
    this.tvVnCheckoutSuccessNotice = tvVnCheckoutSuccessNotice;
    this.tvVnCheckoutSuccessTitle = tvVnCheckoutSuccessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnCheckoutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnCheckoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by the next lines, so root stays the
    // inflated layout rather than parent. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_vn_checkout_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnCheckoutSuccessBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view is reported by its resource name.
    int id;
    // A failed lookup breaks out here and drops to the throw, with id set to the view that was not
    // found.
    missingId: {
      id = R.id.btnVnCheckoutSuccessBackHome;
      MaterialButton btnVnCheckoutSuccessBackHome = ViewBindings.findChildViewById(rootView, id);
      if (btnVnCheckoutSuccessBackHome == null) {
        break missingId;
      }

      id = R.id.ivVnCheckoutSuccessIcon;
      ImageView ivVnCheckoutSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVnCheckoutSuccessIcon == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, so this field and rootView are the same
      // object. id is left unchanged because nothing is checked at this step. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout rootVnCheckoutSuccess = (ConstraintLayout) rootView;

      id = R.id.tvVnCheckoutSuccessNotice;
      TextView tvVnCheckoutSuccessNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvVnCheckoutSuccessNotice == null) {
        break missingId;
      }

      id = R.id.tvVnCheckoutSuccessTitle;
      TextView tvVnCheckoutSuccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVnCheckoutSuccessTitle == null) {
        break missingId;
      }

      // The same cast root goes in twice, once as rootView and once as rootVnCheckoutSuccess.
      return new ActivityVnCheckoutSuccessBinding((ConstraintLayout) rootView,
          btnVnCheckoutSuccessBackHome, ivVnCheckoutSuccessIcon, rootVnCheckoutSuccess,
          tvVnCheckoutSuccessNotice, tvVnCheckoutSuccessTitle);
    }
    // Reached only after a break; the message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
