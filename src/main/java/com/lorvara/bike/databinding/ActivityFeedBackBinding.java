/*
 * Binds the feedback form into one object with typed fields. The LinearLayout root holds two
 * EditTexts, two ImageViews, a RelativeLayout, a RecyclerView, a Toolbar, a TextView and a submit
 * Button. inflate builds the tree from the layout and hands it to bind. bind finds all nine
 * children by ID in field order and returns the binding only when none is missing. The first
 * missing ID is named in the exception it throws.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFeedbackSubmit;

  @NonNull
  public final EditText etFeedbackBikeNumber;

  @NonNull
  public final EditText etFeedbackBikeRemarks;

  @NonNull
  public final ImageView ivFeedPickedImage;

  @NonNull
  public final ImageView ivScanToGetBikeNumber;

  @NonNull
  public final RelativeLayout rlPickImages;

  @NonNull
  public final RecyclerView rvFeedbackTags;

  @NonNull
  public final Toolbar toolbarFeedback;

  @NonNull
  public final TextView tvPickPhotoView;

  private ActivityFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFeedbackSubmit, @NonNull EditText etFeedbackBikeNumber,
      @NonNull EditText etFeedbackBikeRemarks, @NonNull ImageView ivFeedPickedImage,
      @NonNull ImageView ivScanToGetBikeNumber, @NonNull RelativeLayout rlPickImages,
      @NonNull RecyclerView rvFeedbackTags, @NonNull Toolbar toolbarFeedback,
      @NonNull TextView tvPickPhotoView) {
    this.rootView = rootView;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.etFeedbackBikeNumber = etFeedbackBikeNumber;
    this.etFeedbackBikeRemarks = etFeedbackBikeRemarks;
    this.ivFeedPickedImage = ivFeedPickedImage;
    this.ivScanToGetBikeNumber = ivScanToGetBikeNumber;
    this.rlPickImages = rlPickImages;
    this.rvFeedbackTags = rvFeedbackTags;
    this.toolbarFeedback = toolbarFeedback;
    this.tvPickPhotoView = tvPickPhotoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. With attachToParent set, parent.addView does it
    // afterwards, so a null parent fails only in that case.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks on null. The code after the block can therefore always
    // tell which of the nine views was absent.
    missingId: {
      id = R.id.btn_feedback_submit;
      Button btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.et_feedback_bike_number;
      EditText etFeedbackBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackBikeNumber == null) {
        break missingId;
      }

      id = R.id.et_feedback_bike_remarks;
      EditText etFeedbackBikeRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackBikeRemarks == null) {
        break missingId;
      }

      id = R.id.iv_feed_picked_image;
      // Both ImageViews must exist at bind time, whether or not a picked image is showing. Only a
      // view's presence is checked, not whether it is visible.
      ImageView ivFeedPickedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage == null) {
        break missingId;
      }

      id = R.id.iv_scan_to_get_bike_number;
      ImageView ivScanToGetBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivScanToGetBikeNumber == null) {
        break missingId;
      }

      id = R.id.rl_pick_images;
      // This ID must belong to a RelativeLayout. Any other view class here fails the assignment
      // with a ClassCastException rather than breaking out.
      RelativeLayout rlPickImages = ViewBindings.findChildViewById(rootView, id);
      if (rlPickImages == null) {
        break missingId;
      }

      id = R.id.rv_feedback_tags;
      // The RecyclerView is only found here. Adapters and layout managers are not set by this
      // class and must be set by the caller.
      RecyclerView rvFeedbackTags = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackTags == null) {
        break missingId;
      }

      id = R.id.toolbar_feedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      id = R.id.tv_pick_photo_view;
      TextView tvPickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (tvPickPhotoView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top view is another type throws
      // ClassCastException even with every child present.
      return new ActivityFeedBackBinding((LinearLayout) rootView, btnFeedbackSubmit,
          etFeedbackBikeNumber, etFeedbackBikeRemarks, ivFeedPickedImage, ivScanToGetBikeNumber,
          rlPickImages, rvFeedbackTags, toolbarFeedback, tvPickPhotoView);
    }
    // e.g. a missing tv_pick_photo_view gives "Missing required view with ID:
    // com.lorvara.bike:id/tv_pick_photo_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
