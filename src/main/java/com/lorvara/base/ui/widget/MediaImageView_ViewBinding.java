/*
 * Binds MediaImageView's container, image, mask image and progress bar to its fields, and nulls
 * them on unbind. The widget can serve as its own lookup root, or take an explicit source view.
 * All four ids must resolve under that root with the expected classes, or construction fails.
 */
package com.lorvara.base.ui.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class MediaImageView_ViewBinding implements Unbinder {
  private MediaImageView target;

  /**
   * Uses the widget itself as source, so the four ids must exist in its own already-inflated
   * subtree.
   */
  public MediaImageView_ViewBinding(MediaImageView target) {
    this(target, target);
  }

  public MediaImageView_ViewBinding(MediaImageView target, View source) {
    this.target = target;

    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.widget_media_image_container, "field 'mImageContainer'", ConstraintLayout.class);
    // mImage and mImageMask are both ImageViews but bound from distinct ids, so swapping the ids
    // in the layout would swap the fields without any error.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.widget_media_image, "field 'mImage'", ImageView.class);
    target.mImageMask = Utils.findRequiredViewAsType(source, R.id.widget_media_image_mask, "field 'mImageMask'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.widget_media_image_progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // A second unbind sees target already null and throws.
    MediaImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageContainer = null;
    target.mImage = null;
    target.mImageMask = null;
    target.mProgressBar = null;
  }
}
