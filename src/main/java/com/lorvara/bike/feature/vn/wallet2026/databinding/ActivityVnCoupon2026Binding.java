/*
 * Gives typed access to the activity_vn_coupon_2026 layout: a ConstraintLayout root holding a
 * content FrameLayout, a WebView, a loading ProgressBar and a MaterialToolbar. inflate builds the
 * tree and hands its root to bind. bind finds the four children by id, throws naming the first one
 * absent, and casts the root to ConstraintLayout.
 */
package com.lorvara.bike.feature.vn.wallet2026.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.lorvara.bike.feature.vn.wallet2026.R;

/**
 * All four public view fields are non-null once constructed, since bind refuses to construct when
 * any lookup fails.
 */
public final class ActivityVnCoupon2026Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout contentContainer;

  public final WebView couponWebview;

  public final ProgressBar pbCouponLoading;

  public final MaterialToolbar toolbar;

  private ActivityVnCoupon2026Binding(ConstraintLayout rootView,
      FrameLayout contentContainer, WebView couponWebview,
      ProgressBar pbCouponLoading, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.couponWebview = couponWebview;
    this.pbCouponLoading = pbCouponLoading;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityVnCoupon2026Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVnCoupon2026Binding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; attaching, when asked
    // for, is done separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_vn_coupon_2026, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVnCoupon2026Binding bind(View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so if both this and coupon_webview are missing, the message names the id
      // ending in id/contentContainer; this id is written in camelCase, unlike the others, and
      // appears verbatim.
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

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

      // The unchecked cast requires the layout root to be a ConstraintLayout, otherwise
      // ClassCastException is thrown after all lookups succeed.
      return new ActivityVnCoupon2026Binding((ConstraintLayout) rootView, contentContainer,
          couponWebview, pbCouponLoading, toolbar);
    }
    // Reached only through a break, when id holds the failed lookup's id, which is turned into a
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
