/*
 * Binds a layout whose FrameLayout root holds one required child, vnCheckoutWapSheet. That child
 * is typed as plain View, so any view class with that id satisfies the lookup. inflate passes the
 * inflated root to bind, which finds that child and throws if it is absent.
 */
package com.lorvara.bike.feature.vn.checkout2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.checkout2026.R;

public final class ActivityVnCheckoutWapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View vnCheckoutWapSheet;

  private ActivityVnCheckoutWapBinding(@NonNull FrameLayout rootView,
      @NonNull View vnCheckoutWapSheet) {
    this.rootView = rootView;
    this.vnCheckoutWapSheet = vnCheckoutWapSheet;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVnCheckoutWapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnCheckoutWapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout params. attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_vn_checkout_wap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVnCheckoutWapBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block; the check throws directly.
    int id = R.id.vn_checkout_wap_sheet;
    View vnCheckoutWapSheet = ViewBindings.findChildViewById(rootView, id);
    if (vnCheckoutWapSheet == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Throws ClassCastException if the root passed in is not a FrameLayout.
    return new ActivityVnCheckoutWapBinding((FrameLayout) rootView, vnCheckoutWapSheet);
  }
}
