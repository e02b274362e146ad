/*
 * Holds typed references to the views of the activity_feed_backv2 layout, so callers reach them as
 * fields instead of repeated id lookups. Both inflate methods inflate that layout and pass the
 * result to bind. bind finds every required child by id in a fixed order and only then calls the
 * private constructor. If any lookup returns null, it throws a NullPointerException naming that
 * id, so a constructed instance never holds a null view. The layout root must be a LinearLayout,
 * and getRoot returns it unchanged.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.lorvara.bike.R;

/**
 * Every field is final and set once in the constructor, and the constructor is private, so bind is
 * the only way an instance is created.
 */
public final class ActivityFeedBackv2Binding implements ViewBinding {
  /**
   * Top of the inflated hierarchy, kept private and exposed through getRoot as the ViewBinding
   * interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view fields from here on are in alphabetical order of field name, and the constructor
   * parameters and bind's arguments follow the same order; bind shows the layout id behind each
   * field, for example basketImageView from R.id.basketImageView.
   */
  @NonNull
  public final ImageView basketImageView;

  @NonNull
  public final ImageView bikeBodyImageView;

  @NonNull
  public final LinearLayout bikeSerialNumberContainer;

  @NonNull
  public final Button btnFeedbackSubmit;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final ImageView cframeImageView;

  @NonNull
  public final ImageView chainImageView;

  @NonNull
  public final TextView damageBikePart;

  /**
   * All three FlexboxLayout rows are required by bind, each under its own id, even if a caller
   * touches only some of them.
   */
  @NonNull
  public final FlexboxLayout damageBikePart1stRow;

  @NonNull
  public final FlexboxLayout damageBikePart2ndRow;

  @NonNull
  public final FlexboxLayout damageBikePart3rdRow;

  @NonNull
  public final TextView damagePartSubtitle;

  @NonNull
  public final TextView damagePartTitle;

  /**
   * Declared as a ConstraintLayout while damagePartTitle is a TextView, so the view with id
   * damage_part_title1 must be a ConstraintLayout or subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout damagePartTitle1;

  @NonNull
  public final EditText etFeedbackBikeNumber;

  @NonNull
  public final EditText etFeedbackBikeRemarks;

  @NonNull
  public final ImageView handlesImageView;

  /**
   * Five separate ImageViews from ids iv_feed_picked_image through iv_feed_picked_image5; the
   * first id has no numeric suffix while the others end in 2 to 5.
   */
  @NonNull
  public final ImageView ivFeedPickedImage;

  @NonNull
  public final ImageView ivFeedPickedImage2;

  @NonNull
  public final ImageView ivFeedPickedImage3;

  @NonNull
  public final ImageView ivFeedPickedImage4;

  @NonNull
  public final ImageView ivFeedPickedImage5;

  @NonNull
  public final ImageView ivScanToGetBikeNumber;

  @NonNull
  public final ImageView leftWheelImageView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final ImageView pedalsImageView;

  @NonNull
  public final LinearLayout pickedImageLayout;

  @NonNull
  public final ImageView rightWheelImageView;

  /**
   * Bound from id rl_pick_images and declared as a LinearLayout, so that view in the layout has to
   * be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout rlPickImages;

  /**
   * bind only locates this RecyclerView; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView rvFeedbackTags;

  @NonNull
  public final ImageView seatImageView;

  @NonNull
  public final TextView takePicText;

  @NonNull
  public final Toolbar toolbarFeedback;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Bound from id tv_pick_photo_view and declared as a RelativeLayout, so that view in the layout
   * must be a RelativeLayout or subclass.
   */
  @NonNull
  public final RelativeLayout tvPickPhotoView;

  /**
   * bind passes these arguments by position, and many share the type ImageView, so a reordering
   * here that is not mirrored in bind would still compile but store views in the wrong fields.
   */
  private ActivityFeedBackv2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView basketImageView, @NonNull ImageView bikeBodyImageView,
      @NonNull LinearLayout bikeSerialNumberContainer, @NonNull Button btnFeedbackSubmit,
      @NonNull ImageView cameraIcon, @NonNull ImageView cframeImageView,
      @NonNull ImageView chainImageView, @NonNull TextView damageBikePart,
      @NonNull FlexboxLayout damageBikePart1stRow, @NonNull FlexboxLayout damageBikePart2ndRow,
      @NonNull FlexboxLayout damageBikePart3rdRow, @NonNull TextView damagePartSubtitle,
      @NonNull TextView damagePartTitle, @NonNull ConstraintLayout damagePartTitle1,
      @NonNull EditText etFeedbackBikeNumber, @NonNull EditText etFeedbackBikeRemarks,
      @NonNull ImageView handlesImageView, @NonNull ImageView ivFeedPickedImage,
      @NonNull ImageView ivFeedPickedImage2, @NonNull ImageView ivFeedPickedImage3,
      @NonNull ImageView ivFeedPickedImage4, @NonNull ImageView ivFeedPickedImage5,
      @NonNull ImageView ivScanToGetBikeNumber, @NonNull ImageView leftWheelImageView,
      @NonNull ImageView lockImageView, @NonNull ImageView pedalsImageView,
      @NonNull LinearLayout pickedImageLayout, @NonNull ImageView rightWheelImageView,
      @NonNull LinearLayout rlPickImages, @NonNull RecyclerView rvFeedbackTags,
      @NonNull ImageView seatImageView, @NonNull TextView takePicText,
      @NonNull Toolbar toolbarFeedback, @NonNull TextView toolbarTitle,
      @NonNull RelativeLayout tvPickPhotoView) {
    this.rootView = rootView;
    this.basketImageView = basketImageView;
    this.bikeBodyImageView = bikeBodyImageView;
    this.bikeSerialNumberContainer = bikeSerialNumberContainer;
    this.btnFeedbackSubmit = btnFeedbackSubmit;
    this.cameraIcon = cameraIcon;
    this.cframeImageView = cframeImageView;
    this.chainImageView = chainImageView;
    this.damageBikePart = damageBikePart;
    this.damageBikePart1stRow = damageBikePart1stRow;
    this.damageBikePart2ndRow = damageBikePart2ndRow;
    this.damageBikePart3rdRow = damageBikePart3rdRow;
    this.damagePartSubtitle = damagePartSubtitle;
    this.damagePartTitle = damagePartTitle;
    this.damagePartTitle1 = damagePartTitle1;
    this.etFeedbackBikeNumber = etFeedbackBikeNumber;
    this.etFeedbackBikeRemarks = etFeedbackBikeRemarks;
    this.handlesImageView = handlesImageView;
    this.ivFeedPickedImage = ivFeedPickedImage;
    this.ivFeedPickedImage2 = ivFeedPickedImage2;
    this.ivFeedPickedImage3 = ivFeedPickedImage3;
    this.ivFeedPickedImage4 = ivFeedPickedImage4;
    this.ivFeedPickedImage5 = ivFeedPickedImage5;
    this.ivScanToGetBikeNumber = ivScanToGetBikeNumber;
    this.leftWheelImageView = leftWheelImageView;
    this.lockImageView = lockImageView;
    this.pedalsImageView = pedalsImageView;
    this.pickedImageLayout = pickedImageLayout;
    this.rightWheelImageView = rightWheelImageView;
    this.rlPickImages = rlPickImages;
    this.rvFeedbackTags = rvFeedbackTags;
    this.seatImageView = seatImageView;
    this.takePicText = takePicText;
    this.toolbarFeedback = toolbarFeedback;
    this.toolbarTitle = toolbarTitle;
    this.tvPickPhotoView = tvPickPhotoView;
  }

  /**
   * The return type is narrowed to LinearLayout as a covariant override, so callers get the root
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so nothing is attached and the root's own layout params from the
   * XML are not applied by the inflater.
   */
  @NonNull
  public static ActivityFeedBackv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced at addView.
   */
  @NonNull
  public static ActivityFeedBackv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the inflated view, and bind needs the layout's own root. A non-null parent still lets the
    // inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_feed_backv2, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws for a missing id, the inflated
      // view is already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants include all 35 ids below, so it can also wrap a hierarchy
   * inflated elsewhere; the view itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityFeedBackv2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Labeled block: break missingId skips the return and falls through to the throw, with id
    // still holding the failing lookup. Ids are checked in the order written, so when several are
    // missing only the first is named. If cameraIcon and seatImageView were both absent, the
    // message would name cameraIcon.
    missingId: {
      id = R.id.basketImageView;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the local's declared type, so a view of another
      // class under this id throws ClassCastException here rather than producing null.
      ImageView basketImageView = ViewBindings.findChildViewById(rootView, id);
      if (basketImageView == null) {
        break missingId;
      }

      id = R.id.bikeBodyImageView;
      ImageView bikeBodyImageView = ViewBindings.findChildViewById(rootView, id);
      if (bikeBodyImageView == null) {
        break missingId;
      }

      id = R.id.bike_serialNumber_container;
      LinearLayout bikeSerialNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (bikeSerialNumberContainer == null) {
        break missingId;
      }

      id = R.id.btn_feedback_submit;
      Button btnFeedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFeedbackSubmit == null) {
        break missingId;
      }

      id = R.id.cameraIcon;
      ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cframeImageView;
      ImageView cframeImageView = ViewBindings.findChildViewById(rootView, id);
      if (cframeImageView == null) {
        break missingId;
      }

      id = R.id.chainImageView;
      ImageView chainImageView = ViewBindings.findChildViewById(rootView, id);
      if (chainImageView == null) {
        break missingId;
      }

      id = R.id.damage_bike_part;
      TextView damageBikePart = ViewBindings.findChildViewById(rootView, id);
      if (damageBikePart == null) {
        break missingId;
      }

      // Each Flexbox row is looked up separately, so a missing 2ndRow is reported even when 1stRow
      // was found.
      id = R.id.damage_bike_part_1stRow;
      FlexboxLayout damageBikePart1stRow = ViewBindings.findChildViewById(rootView, id);
      if (damageBikePart1stRow == null) {
        break missingId;
      }

      id = R.id.damage_bike_part_2ndRow;
      FlexboxLayout damageBikePart2ndRow = ViewBindings.findChildViewById(rootView, id);
      if (damageBikePart2ndRow == null) {
        break missingId;
      }

      id = R.id.damage_bike_part_3rdRow;
      FlexboxLayout damageBikePart3rdRow = ViewBindings.findChildViewById(rootView, id);
      if (damageBikePart3rdRow == null) {
        break missingId;
      }

      id = R.id.damage_part_subtitle;
      TextView damagePartSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (damagePartSubtitle == null) {
        break missingId;
      }

      id = R.id.damage_part_title;
      TextView damagePartTitle = ViewBindings.findChildViewById(rootView, id);
      if (damagePartTitle == null) {
        break missingId;
      }

      id = R.id.damage_part_title1;
      ConstraintLayout damagePartTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (damagePartTitle1 == null) {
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

      id = R.id.handlesImageView;
      ImageView handlesImageView = ViewBindings.findChildViewById(rootView, id);
      if (handlesImageView == null) {
        break missingId;
      }

      // The first picked-image id has no numeric suffix, and the next four lookups use the ids
      // ending in 2 through 5.
      id = R.id.iv_feed_picked_image;
      ImageView ivFeedPickedImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage == null) {
        break missingId;
      }

      id = R.id.iv_feed_picked_image2;
      ImageView ivFeedPickedImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage2 == null) {
        break missingId;
      }

      id = R.id.iv_feed_picked_image3;
      ImageView ivFeedPickedImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage3 == null) {
        break missingId;
      }

      id = R.id.iv_feed_picked_image4;
      ImageView ivFeedPickedImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage4 == null) {
        break missingId;
      }

      id = R.id.iv_feed_picked_image5;
      ImageView ivFeedPickedImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedPickedImage5 == null) {
        break missingId;
      }

      id = R.id.iv_scan_to_get_bike_number;
      ImageView ivScanToGetBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivScanToGetBikeNumber == null) {
        break missingId;
      }

      id = R.id.leftWheelImageView;
      ImageView leftWheelImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftWheelImageView == null) {
        break missingId;
      }

      id = R.id.lockImageView;
      ImageView lockImageView = ViewBindings.findChildViewById(rootView, id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.pedalsImageView;
      ImageView pedalsImageView = ViewBindings.findChildViewById(rootView, id);
      if (pedalsImageView == null) {
        break missingId;
      }

      id = R.id.picked_image_layout;
      LinearLayout pickedImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickedImageLayout == null) {
        break missingId;
      }

      id = R.id.rightWheelImageView;
      ImageView rightWheelImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightWheelImageView == null) {
        break missingId;
      }

      id = R.id.rl_pick_images;
      LinearLayout rlPickImages = ViewBindings.findChildViewById(rootView, id);
      if (rlPickImages == null) {
        break missingId;
      }

      id = R.id.rv_feedback_tags;
      RecyclerView rvFeedbackTags = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackTags == null) {
        break missingId;
      }

      id = R.id.seatImageView;
      ImageView seatImageView = ViewBindings.findChildViewById(rootView, id);
      if (seatImageView == null) {
        break missingId;
      }

      id = R.id.take_pic_text;
      TextView takePicText = ViewBindings.findChildViewById(rootView, id);
      if (takePicText == null) {
        break missingId;
      }

      // The declared type is the androidx Toolbar, so a view under toolbar_feedback that is not
      // that class or a subclass fails the cast.
      id = R.id.toolbar_feedback;
      Toolbar toolbarFeedback = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFeedback == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_pick_photo_view;
      RelativeLayout tvPickPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (tvPickPhotoView == null) {
        break missingId;
      }

      // Reached only when all 35 lookups succeeded; the cast of rootView to LinearLayout is the
      // last check, and its failure is a ClassCastException that does not name any id.
      return new ActivityFeedBackv2Binding((LinearLayout) rootView, basketImageView,
          bikeBodyImageView, bikeSerialNumberContainer, btnFeedbackSubmit, cameraIcon,
          cframeImageView, chainImageView, damageBikePart, damageBikePart1stRow,
          damageBikePart2ndRow, damageBikePart3rdRow, damagePartSubtitle, damagePartTitle,
          damagePartTitle1, etFeedbackBikeNumber, etFeedbackBikeRemarks, handlesImageView,
          ivFeedPickedImage, ivFeedPickedImage2, ivFeedPickedImage3, ivFeedPickedImage4,
          ivFeedPickedImage5, ivScanToGetBikeNumber, leftWheelImageView, lockImageView,
          pedalsImageView, pickedImageLayout, rightWheelImageView, rlPickImages, rvFeedbackTags,
          seatImageView, takePicText, toolbarFeedback, toolbarTitle, tvPickPhotoView);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, for
    // example ending in id/btn_feedback_submit, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a missing view have to catch NullPointerException; the message
    // is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
