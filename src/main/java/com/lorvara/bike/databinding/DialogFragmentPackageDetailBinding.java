/*
 * Binds the dialog_fragment_package_detail layout to typed fields. inflate builds the view tree
 * from the layout resource, can add it to a parent, and hands it to bind. bind looks up six
 * required child views by id and stores them in a new instance. A missing view stops binding with
 * an exception naming its id, so any instance that exists holds all six views.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvara.bike.R;

public final class DialogFragmentPackageDetailBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final LinearLayout actionsPackageDetail;

  public final AppBarLayout appbarPackageDetail;

  public final Button btnCancel;

  public final Button btnPayNow;

  public final ProgressBar progressPackageDetail;

  public final WebView webViewPackageDetail;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private DialogFragmentPackageDetailBinding(FrameLayout rootView,
      LinearLayout actionsPackageDetail, AppBarLayout appbarPackageDetail, Button btnCancel,
      Button btnPayNow, ProgressBar progressPackageDetail, WebView webViewPackageDetail) {
    this.rootView = rootView;
    this.actionsPackageDetail = actionsPackageDetail;
    this.appbarPackageDetail = appbarPackageDetail;
    this.btnCancel = btnCancel;
    this.btnPayNow = btnPayNow;
    this.progressPackageDetail = progressPackageDetail;
    this.webViewPackageDetail = webViewPackageDetail;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static DialogFragmentPackageDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false. parent still lets the inflater build
   * layout params for the root, and the view is added by hand afterwards. When attachToParent is
   * true, parent must be non-null or addView throws NullPointerException.
   */
  public static DialogFragmentPackageDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fragment_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored before its lookup, so on break id names the view that was not found. Checks
   * run in a fixed order, so when several views are absent only the first is reported.
   */
  public static DialogFragmentPackageDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actions_package_detail;
      LinearLayout actionsPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (actionsPackageDetail == null) {
        break missingId;
      }

      id = R.id.appbar_package_detail;
      AppBarLayout appbarPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (appbarPackageDetail == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.progress_package_detail;
      ProgressBar progressPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (progressPackageDetail == null) {
        break missingId;
      }

      id = R.id.web_view_package_detail;
      WebView webViewPackageDetail = ViewBindings.findChildViewById(rootView, id);
      if (webViewPackageDetail == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout's root is
      // another class.
      return new DialogFragmentPackageDetailBinding((FrameLayout) rootView, actionsPackageDetail,
          appbarPackageDetail, btnCancel, btnPayNow, progressPackageDetail, webViewPackageDetail);
    }
    // getResourceName gives the package:type/entry form, so a missing btn_pay_now yields a message
    // ending in id/btn_pay_now.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
