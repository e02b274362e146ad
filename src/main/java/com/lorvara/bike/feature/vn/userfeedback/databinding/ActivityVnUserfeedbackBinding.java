/*
 * Binds the user feedback screen's layout to typed fields. inflate loads activity_vn_userfeedback
 * and passes the root to bind, which looks up thirteen required child views by id and gives them,
 * with the root, to the private constructor. bind either returns a complete binding or throws,
 * naming the first id it could not find. The fields are final, so a binding reflects the view tree
 * as it was when bind ran.
 */
package com.lorvara.bike.feature.vn.userfeedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.lorvara.bike.feature.vn.userfeedback.R;

public final class ActivityVnUserfeedbackBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the view it receives, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is non-null once bind returns, because bind builds the object only
   * after all thirteen lookups succeed.
   */
  @NonNull
  public final MaterialButton btnUserfeedbackSubmit;

  @NonNull
  public final EditText etUserfeedbackBikeNumber;

  @NonNull
  public final EditText etUserfeedbackBikeRemarks;

  @NonNull
  public final FrameLayout flUserfeedbackPickedPhotoSlot;

  @NonNull
  public final FlexboxLayout flUserfeedbackTags;

  @NonNull
  public final ImageView ivScanToGetBikeNumber;

  @NonNull
  public final ImageView ivUserfeedbackPickedClose;

  @NonNull
  public final ShapeableImageView ivUserfeedbackPickedImage;

  @NonNull
  public final FrameLayout rlPickImages;

  @NonNull
  public final NestedScrollView scrollUserfeedback;

  @NonNull
  public final MaterialToolbar toolbarUserfeedback;

  @NonNull
  public final TextView tvUserfeedbackChoosePrompt;

  @NonNull
  public final ProgressBar userfeedbackProgress;

  /**
   * Private, so instances come only from bind; the parameter order must match the constructor call
   * at the end of bind.
   */
  private ActivityVnUserfeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUserfeedbackSubmit, @NonNull EditText etUserfeedbackBikeNumber,
      @NonNull EditText etUserfeedbackBikeRemarks,
      @NonNull FrameLayout flUserfeedbackPickedPhotoSlot,
      @NonNull FlexboxLayout flUserfeedbackTags, @NonNull ImageView ivScanToGetBikeNumber,
      @NonNull ImageView ivUserfeedbackPickedClose,
      @NonNull ShapeableImageView ivUserfeedbackPickedImage, @NonNull FrameLayout rlPickImages,
      @NonNull NestedScrollView scrollUserfeedback, @NonNull MaterialToolbar toolbarUserfeedback,
      @NonNull TextView tvUserfeedbackChoosePrompt, @NonNull ProgressBar userfeedbackProgress) {
    this.rootView = rootView;
    this.btnUserfeedbackSubmit = btnUserfeedbackSubmit;
    this.etUserfeedbackBikeNumber = etUserfeedbackBikeNumber;
    this.etUserfeedbackBikeRemarks = etUserfeedbackBikeRemarks;
    this.flUserfeedbackPickedPhotoSlot = flUserfeedbackPickedPhotoSlot;
    this.flUserfeedbackTags = flUserfeedbackTags;
    this.ivScanToGetBikeNumber = ivScanToGetBikeNumber;
    this.ivUserfeedbackPickedClose = ivUserfeedbackPickedClose;
    this.ivUserfeedbackPickedImage = ivUserfeedbackPickedImage;
    this.rlPickImages = rlPickImages;
    this.scrollUserfeedback = scrollUserfeedback;
    this.toolbarUserfeedback = toolbarUserfeedback;
    this.tvUserfeedbackChoosePrompt = tvUserfeedbackChoosePrompt;
    this.userfeedbackProgress = userfeedbackProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ActivityVnUserfeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVnUserfeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here so the inflater returns the layout's own root instead of parent; parent
    // still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_vn_userfeedback, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child id throws after the view has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as its tree holds every required id.
   */
  @NonNull
  public static ActivityVnUserfeedbackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id just tried, which
    // skips the return so control falls through to the throw.
    missingId: {
      id = R.id.btn_userfeedback_submit;
      // findChildViewById searches the views beneath rootView, and the result is cast to the
      // declared type on assignment, so a view of the wrong class throws ClassCastException here.
      MaterialButton btnUserfeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnUserfeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.et_userfeedback_bike_number;
      EditText etUserfeedbackBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etUserfeedbackBikeNumber == null) {
        break missingId;
      }

      id = R.id.et_userfeedback_bike_remarks;
      EditText etUserfeedbackBikeRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etUserfeedbackBikeRemarks == null) {
        break missingId;
      }

      id = R.id.fl_userfeedback_picked_photo_slot;
      FrameLayout flUserfeedbackPickedPhotoSlot = ViewBindings.findChildViewById(rootView, id);
      if (flUserfeedbackPickedPhotoSlot == null) {
        break missingId;
      }

      id = R.id.fl_userfeedback_tags;
      FlexboxLayout flUserfeedbackTags = ViewBindings.findChildViewById(rootView, id);
      if (flUserfeedbackTags == null) {
        break missingId;
      }

      id = R.id.iv_scan_to_get_bike_number;
      ImageView ivScanToGetBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivScanToGetBikeNumber == null) {
        break missingId;
      }

      id = R.id.iv_userfeedback_picked_close;
      ImageView ivUserfeedbackPickedClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUserfeedbackPickedClose == null) {
        break missingId;
      }

      id = R.id.iv_userfeedback_picked_image;
      ShapeableImageView ivUserfeedbackPickedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserfeedbackPickedImage == null) {
        break missingId;
      }

      id = R.id.rl_pick_images;
      FrameLayout rlPickImages = ViewBindings.findChildViewById(rootView, id);
      if (rlPickImages == null) {
        break missingId;
      }

      id = R.id.scroll_userfeedback;
      NestedScrollView scrollUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (scrollUserfeedback == null) {
        break missingId;
      }

      id = R.id.toolbar_userfeedback;
      MaterialToolbar toolbarUserfeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserfeedback == null) {
        break missingId;
      }

      id = R.id.tv_userfeedback_choose_prompt;
      TextView tvUserfeedbackChoosePrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvUserfeedbackChoosePrompt == null) {
        break missingId;
      }

      // Checked last, so if this id and an earlier one such as toolbar_userfeedback are both
      // absent, the message names toolbar_userfeedback.
      id = R.id.userfeedback_progress;
      ProgressBar userfeedbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (userfeedbackProgress == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the root cast throws if the layout's top
      // view is not a ConstraintLayout.
      return new ActivityVnUserfeedbackBinding((ConstraintLayout) rootView, btnUserfeedbackSubmit,
          etUserfeedbackBikeNumber, etUserfeedbackBikeRemarks, flUserfeedbackPickedPhotoSlot,
          flUserfeedbackTags, ivScanToGetBikeNumber, ivUserfeedbackPickedClose,
          ivUserfeedbackPickedImage, rlPickImages, scrollUserfeedback, toolbarUserfeedback,
          tvUserfeedbackChoosePrompt, userfeedbackProgress);
    }
    // Turns the numeric id into its resource name so the message can be read; id here is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
