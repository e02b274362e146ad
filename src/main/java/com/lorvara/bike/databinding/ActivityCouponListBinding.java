/*
 * Binds the activity_coupon_list layout under a RelativeLayout root, exposing a WebView, a
 * ProgressBar and a toolbar. The inflate methods build the tree and pass it to bind. bind resolves
 * each child by ID in field order and fails on the first one that is absent. Nothing here loads
 * content or changes visibility.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

/**
 * Instances are created only by bind through the private constructor.
 */
public final class ActivityCouponListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * No URL is loaded and no settings are changed on it in this class.
   */
  @NonNull
  public final WebView couponListWebview;

  /**
   * Nothing here shows or hides it.
   */
  @NonNull
  public final ProgressBar pbCouponLoading;

  @NonNull
  public final Toolbar toolbarBikingCouponList;

  private ActivityCouponListBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView couponListWebview, @NonNull ProgressBar pbCouponLoading,
      @NonNull Toolbar toolbarBikingCouponList) {
    this.rootView = rootView;
    this.couponListWebview = couponListWebview;
    this.pbCouponLoading = pbCouponLoading;
    this.toolbarBikingCouponList = toolbarBikingCouponList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's own RelativeLayout root. Adding it to
    // parent is a separate step.
    View root = inflater.inflate(R.layout.activity_coupon_list, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The lookup order is coupon_list_webview, pb_coupon_loading, then toolbar_biking_coupon_list,
    // and id always holds the one being tried. A break therefore reports exactly the first absent
    // view.
    missingId: {
      id = R.id.coupon_list_webview;
      WebView couponListWebview = ViewBindings.findChildViewById(rootView, id);
      if (couponListWebview == null) {
        break missingId;
      }

      id = R.id.pb_coupon_loading;
      ProgressBar pbCouponLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbCouponLoading == null) {
        break missingId;
      }

      id = R.id.toolbar_biking_coupon_list;
      Toolbar toolbarBikingCouponList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBikingCouponList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three children are found.
      return new ActivityCouponListBinding((RelativeLayout) rootView, couponListWebview,
          pbCouponLoading, toolbarBikingCouponList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
