/*
 * Binds the feedback scanner screen into one object: a RelativeLayout root holding a scanner view,
 * a LinearLayout, a Toolbar and a TextView. inflate creates the tree and passes it to bind. bind
 * resolves the four children in order and returns a binding only when all are found; otherwise it
 * throws.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.mylhyl.zxing.scanner.ScannerView;

public final class ActivityFeedBackScannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScannerView feedbackScannerView;

  @NonNull
  public final LinearLayout llFeedbackFlash;

  @NonNull
  public final Toolbar toolbarFeedBackScanner;

  @NonNull
  public final TextView tvFeedbackScanFlashLightText;

  private ActivityFeedBackScannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ScannerView feedbackScannerView, @NonNull LinearLayout llFeedbackFlash,
      @NonNull Toolbar toolbarFeedBackScanner, @NonNull TextView tvFeedbackScanFlashLightText) {
    this.rootView = rootView;
    this.feedbackScannerView = feedbackScannerView;
    this.llFeedbackFlash = llFeedbackFlash;
    this.toolbarFeedBackScanner = toolbarFeedBackScanner;
    this.tvFeedbackScanFlashLightText = tvFeedbackScanFlashLightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a binding whose root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feed_back_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_scanner_view;
      // The scanner view comes from an outside library class, so the inflated view with this ID
      // must be that exact type or a subclass. Otherwise the assignment throws ClassCastException.
      ScannerView feedbackScannerView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackScannerView == null) {
        break missingId;
      }

      id = R.id.ll_feedback_flash;
      LinearLayout llFeedbackFlash = ViewBindings.findChildViewById(rootView, id);
      if (llFeedbackFlash == null) {
        break missingId;
      }

      // This screen uses its own toolbar ID rather than R.id.toolbar, so this lookup finds only a
      // view with the toolbar_feed_back_scanner ID.
      id = R.id.toolbar_feed_back_scanner;
      Toolbar toolbarFeedBackScanner = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedBackScanner == null) {
        break missingId;
      }

      id = R.id.tv_feedback_scan_flash_light_text;
      TextView tvFeedbackScanFlashLightText = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackScanFlashLightText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The four children are passed in the constructor's
      // order, which matches the field order.
      return new ActivityFeedBackScannerBinding((RelativeLayout) rootView, feedbackScannerView,
          llFeedbackFlash, toolbarFeedBackScanner, tvFeedbackScanFlashLightText);
    }
    // id holds the first missing view in field order. getResourceName turns it into a readable
    // name such as com.lorvara.bike:id/ll_feedback_flash.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A caller either gets all four views or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
