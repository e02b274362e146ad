/*
 * Binds the activity_hk_userfeedback layout to typed view fields so callers can reach each widget
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * Bind looks up each required child id in turn and builds the binding only when every one is
 * found. A missing id stops the lookups at that point and raises a NullPointerException that names
 * the resource. The root must also be a ConstraintLayout for the final cast to succeed.
 */
package com.lorvara.bike.feature.hk.userfeedback.databinding;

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
import com.lorvara.bike.feature.hk.userfeedback.R;

public final class ActivityHkUserfeedbackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field holds the child found for its id in bind, and is never null because
   * bind throws before constructing the binding if any lookup fails.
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
   * Private, so bind is the only way to create an instance, and bind calls this only after every
   * lookup has succeeded.
   */
  private ActivityHkUserfeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUserfeedbackSubmit, @NonNull EditText etUserfeedbackBikeNumber,
      @NonNull EditText etUserfeedbackBikeRemarks,
      @NonNull FrameLayout flUserfeedbackPickedPhotoSlot, @NonNull FlexboxLayout flUserfeedbackTags,
      @NonNull ImageView ivScanToGetBikeNumber, @NonNull ImageView ivUserfeedbackPickedClose,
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

  @NonNull
  public static ActivityHkUserfeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root's layout_ attributes are not turned into
    // layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkUserfeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the root by hand below; passing parent
    // still lets the inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_hk_userfeedback, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHkUserfeedbackBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this block and skips the return, so id still holds the id
    // that failed. For example, if et_userfeedback_bike_number is absent, the error below names
    // that id and no later lookups run.
    missingId: {
      id = R.id.btn_userfeedback_submit;
      // Lookups run in a fixed order and the first missing view ends them, so only one missing id
      // is reported even when several are absent.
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

      id = R.id.userfeedback_progress;
      ProgressBar userfeedbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (userfeedbackProgress == null) {
        break missingId;
      }

      // Throws ClassCastException if the supplied root view is not a ConstraintLayout.
      return new ActivityHkUserfeedbackBinding((ConstraintLayout) rootView, btnUserfeedbackSubmit,
          etUserfeedbackBikeNumber, etUserfeedbackBikeRemarks, flUserfeedbackPickedPhotoSlot,
          flUserfeedbackTags, ivScanToGetBikeNumber, ivUserfeedbackPickedClose,
          ivUserfeedbackPickedImage, rlPickImages, scrollUserfeedback, toolbarUserfeedback,
          tvUserfeedbackChoosePrompt, userfeedbackProgress);
    }
    // getResourceName returns the full package:type/entry form, and throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
