/*
 * Connects the feedback screen's widget fields to views found by id and clears those fields again
 * on unbind. A binding is made once, against either the activity's own window or a root view the
 * caller passes in. unbind must come after construction and may run only once. Each lookup fails
 * with an exception if the id is missing or the view is not of the field's type, so the layout and
 * the field types must stay in step.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Uses the window's decor view as the search root. This only works after the activity has set
   * its content view; before that, the first lookup throws.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    // The quoted text serves only as the field name in the error message when a lookup fails.
    // Lookups run in the order written, so a failure leaves later fields unset while earlier ones
    // keep their views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_feedback, "field 'toolbar'", Toolbar.class);
    target.rvFeedBackTags = Utils.findRequiredViewAsType(source, R.id.rv_feedback_tags, "field 'rvFeedBackTags'", RecyclerView.class);
    target.ivPickedImage = Utils.findRequiredViewAsType(source, R.id.iv_feed_picked_image, "field 'ivPickedImage'", ImageView.class);
    target.rlPickImages = Utils.findRequiredViewAsType(source, R.id.rl_pick_images, "field 'rlPickImages'", RelativeLayout.class);
    target.tvPikeTip = Utils.findRequiredViewAsType(source, R.id.tv_pick_photo_view, "field 'tvPikeTip'", TextView.class);
    target.etBikeNumber = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_number, "field 'etBikeNumber'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan_to_get_bike_number, "field 'ivScan'", ImageView.class);
    target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_feedback_bike_remarks, "field 'etRemarks'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // Because target is cleared before the fields, a repeated call finds null here and throws
    // instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvFeedBackTags = null;
    target.ivPickedImage = null;
    target.rlPickImages = null;
    target.tvPikeTip = null;
    target.etBikeNumber = null;
    target.ivScan = null;
    target.etRemarks = null;
    target.btnSubmit = null;
  }
}
