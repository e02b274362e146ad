/*
 * Binds the activity_coupon2026 layout. inflate builds the view tree, can attach it to a parent,
 * and hands it to bind. bind finds four required children (a FrameLayout, a WebView, a ProgressBar
 * and a MaterialToolbar) and returns a binding that holds them with the ConstraintLayout root. A
 * missing child stops bind with a NullPointerException naming its ID, so no partial binding is
 * ever returned.
 */
package com.lorvara.bike.feature.hk.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.hk.wallet2026.R;

public final class ActivityCoupon2026Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final WebView couponWebview;

  @NonNull
  public final ProgressBar pbCouponLoading;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCoupon2026Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull WebView couponWebview,
      @NonNull ProgressBar pbCouponLoading, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.couponWebview = couponWebview;
    this.pbCouponLoading = pbCouponLoading;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoupon2026Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoupon2026Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching waits for the check below. attachToParent
    // true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_coupon2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoupon2026Binding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This binding looks up R.id.contentContainer, written in camel case unlike the snake_case
      // IDs after it. The resource ID must keep that exact name for the lookup to match.
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // On a failed lookup, the break leaves id at R.id.coupon_webview, so the thrown message
      // names coupon_webview.
      id = R.id.coupon_webview;
      WebView couponWebview = ViewBindings.findChildViewById(rootView, id);
      if (couponWebview == null) {
        break missingId;
      }

      id = R.id.pb_coupon_loading;
      ProgressBar pbCouponLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCouponLoading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast needs the layout root to be a
      // ConstraintLayout, and the arguments must follow the constructor's parameter order.
      return new ActivityCoupon2026Binding((ConstraintLayout) rootView, contentContainer,
          couponWebview, pbCouponLoading, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
