/*
 * Binds the views of the fault report activity layout to typed fields, so callers avoid repeated
 * lookups by id. inflate builds the tree from R.layout.activity_hk_faultreport and passes its root
 * to bind. bind finds each required child by id and hands them all to the private constructor. The
 * binding keeps nothing but these final references, so it is tied to the one tree it was built
 * from.
 */
package com.lorvara.bike.feature.hk.faultreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import com.lorvara.bike.feature.hk.faultreport.R;

/**
 * Instances come only from bind, so every public field refers to a view that was present in the
 * tree when bind ran.
 */
public final class ActivityHkFaultreportBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a layout whose top
   * element is another type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnFaultreportSubmit;

  /**
   * The ten cellPart frames are separate fields with no shared index, so code that treats them as
   * a group has to name each one.
   */
  @NonNull
  public final FrameLayout cellPartBasket;

  @NonNull
  public final FrameLayout cellPartBikeBody;

  @NonNull
  public final FrameLayout cellPartCframe;

  @NonNull
  public final FrameLayout cellPartChain;

  @NonNull
  public final FrameLayout cellPartHandles;

  @NonNull
  public final FrameLayout cellPartLeftWheel;

  @NonNull
  public final FrameLayout cellPartLock;

  @NonNull
  public final FrameLayout cellPartPedals;

  @NonNull
  public final FrameLayout cellPartRightWheel;

  @NonNull
  public final FrameLayout cellPartSeat;

  @NonNull
  public final EditText etFaultreportBikeNumber;

  @NonNull
  public final EditText etFaultreportBikeRemarks;

  @NonNull
  public final ProgressBar faultreportProgress;

  @NonNull
  public final FlexboxLayout flexFaultreportTags;

  /**
   * Close icons 1 to 5 share their numbers with ivFaultreportImage1 to 5 and photoSlot1 to 5, but
   * nothing here links them, so callers must keep the numbers matched themselves.
   */
  @NonNull
  public final ImageView ivCloseImage1;

  @NonNull
  public final ImageView ivCloseImage2;

  @NonNull
  public final ImageView ivCloseImage3;

  @NonNull
  public final ImageView ivCloseImage4;

  @NonNull
  public final ImageView ivCloseImage5;

  @NonNull
  public final ShapeableImageView ivFaultreportImage1;

  @NonNull
  public final ShapeableImageView ivFaultreportImage2;

  @NonNull
  public final ShapeableImageView ivFaultreportImage3;

  @NonNull
  public final ShapeableImageView ivFaultreportImage4;

  @NonNull
  public final ShapeableImageView ivFaultreportImage5;

  @NonNull
  public final ImageView ivScanToGetBikeNumber;

  @NonNull
  public final LinearLayout photoGalleryRow;

  @NonNull
  public final FrameLayout photoSlot1;

  @NonNull
  public final FrameLayout photoSlot2;

  @NonNull
  public final FrameLayout photoSlot3;

  @NonNull
  public final FrameLayout photoSlot4;

  @NonNull
  public final FrameLayout photoSlot5;

  @NonNull
  public final FrameLayout rlPickImages;

  @NonNull
  public final NestedScrollView scrollFaultreport;

  @NonNull
  public final MaterialToolbar toolbarFaultreport;

  /**
   * Private so that only bind can create a binding, and only after all lookups succeed; its
   * parameter order must match the argument order in bind.
   */
  private ActivityHkFaultreportBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnFaultreportSubmit, @NonNull FrameLayout cellPartBasket,
      @NonNull FrameLayout cellPartBikeBody, @NonNull FrameLayout cellPartCframe,
      @NonNull FrameLayout cellPartChain, @NonNull FrameLayout cellPartHandles,
      @NonNull FrameLayout cellPartLeftWheel, @NonNull FrameLayout cellPartLock,
      @NonNull FrameLayout cellPartPedals, @NonNull FrameLayout cellPartRightWheel,
      @NonNull FrameLayout cellPartSeat, @NonNull EditText etFaultreportBikeNumber,
      @NonNull EditText etFaultreportBikeRemarks, @NonNull ProgressBar faultreportProgress,
      @NonNull FlexboxLayout flexFaultreportTags, @NonNull ImageView ivCloseImage1,
      @NonNull ImageView ivCloseImage2, @NonNull ImageView ivCloseImage3,
      @NonNull ImageView ivCloseImage4, @NonNull ImageView ivCloseImage5,
      @NonNull ShapeableImageView ivFaultreportImage1,
      @NonNull ShapeableImageView ivFaultreportImage2,
      @NonNull ShapeableImageView ivFaultreportImage3,
      @NonNull ShapeableImageView ivFaultreportImage4,
      @NonNull ShapeableImageView ivFaultreportImage5, @NonNull ImageView ivScanToGetBikeNumber,
      @NonNull LinearLayout photoGalleryRow, @NonNull FrameLayout photoSlot1,
      @NonNull FrameLayout photoSlot2, @NonNull FrameLayout photoSlot3,
      @NonNull FrameLayout photoSlot4, @NonNull FrameLayout photoSlot5,
      @NonNull FrameLayout rlPickImages, @NonNull NestedScrollView scrollFaultreport,
      @NonNull MaterialToolbar toolbarFaultreport) {
    // Plain assignments store the same view objects found in the tree, not copies, so a change
    // made through a field shows in the displayed layout.
    this.rootView = rootView;
    this.btnFaultreportSubmit = btnFaultreportSubmit;
    this.cellPartBasket = cellPartBasket;
    this.cellPartBikeBody = cellPartBikeBody;
    this.cellPartCframe = cellPartCframe;
    this.cellPartChain = cellPartChain;
    this.cellPartHandles = cellPartHandles;
    this.cellPartLeftWheel = cellPartLeftWheel;
    this.cellPartLock = cellPartLock;
    this.cellPartPedals = cellPartPedals;
    this.cellPartRightWheel = cellPartRightWheel;
    this.cellPartSeat = cellPartSeat;
    this.etFaultreportBikeNumber = etFaultreportBikeNumber;
    this.etFaultreportBikeRemarks = etFaultreportBikeRemarks;
    this.faultreportProgress = faultreportProgress;
    this.flexFaultreportTags = flexFaultreportTags;
    this.ivCloseImage1 = ivCloseImage1;
    this.ivCloseImage2 = ivCloseImage2;
    this.ivCloseImage3 = ivCloseImage3;
    this.ivCloseImage4 = ivCloseImage4;
    this.ivCloseImage5 = ivCloseImage5;
    this.ivFaultreportImage1 = ivFaultreportImage1;
    this.ivFaultreportImage2 = ivFaultreportImage2;
    this.ivFaultreportImage3 = ivFaultreportImage3;
    this.ivFaultreportImage4 = ivFaultreportImage4;
    this.ivFaultreportImage5 = ivFaultreportImage5;
    this.ivScanToGetBikeNumber = ivScanToGetBikeNumber;
    this.photoGalleryRow = photoGalleryRow;
    this.photoSlot1 = photoSlot1;
    this.photoSlot2 = photoSlot2;
    this.photoSlot3 = photoSlot3;
    this.photoSlot4 = photoSlot4;
    this.photoSlot5 = photoSlot5;
    this.rlPickImages = rlPickImages;
    this.scrollFaultreport = scrollFaultreport;
    this.toolbarFaultreport = toolbarFaultreport;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was passed to bind, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityHkFaultreportBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHkFaultreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value instead of the parent, while a
    // non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_hk_faultreport, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds all 35 required children below rootView and throws NullPointerException naming the first
   * missing id, so it never returns a partial binding.
   */
  @NonNull
  public static ActivityHkFaultreportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id; if only
      // cell_part_lock is absent, the first seven lookups succeed and the message names
      // cell_part_lock.
      id = R.id.btn_faultreport_submit;
      // The search covers views below rootView, and the result type comes from the variable, so a
      // view with this id but another class throws ClassCastException here instead of breaking
      // out.
      MaterialButton btnFaultreportSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultreportSubmit == null) {
        break missingId;
      }

      id = R.id.cell_part_basket;
      FrameLayout cellPartBasket = ViewBindings.findChildViewById(rootView, id);
      if (cellPartBasket == null) {
        break missingId;
      }

      id = R.id.cell_part_bike_body;
      FrameLayout cellPartBikeBody = ViewBindings.findChildViewById(rootView, id);
      if (cellPartBikeBody == null) {
        break missingId;
      }

      id = R.id.cell_part_cframe;
      FrameLayout cellPartCframe = ViewBindings.findChildViewById(rootView, id);
      if (cellPartCframe == null) {
        break missingId;
      }

      id = R.id.cell_part_chain;
      FrameLayout cellPartChain = ViewBindings.findChildViewById(rootView, id);
      if (cellPartChain == null) {
        break missingId;
      }

      id = R.id.cell_part_handles;
      FrameLayout cellPartHandles = ViewBindings.findChildViewById(rootView, id);
      if (cellPartHandles == null) {
        break missingId;
      }

      id = R.id.cell_part_left_wheel;
      FrameLayout cellPartLeftWheel = ViewBindings.findChildViewById(rootView, id);
      if (cellPartLeftWheel == null) {
        break missingId;
      }

      id = R.id.cell_part_lock;
      FrameLayout cellPartLock = ViewBindings.findChildViewById(rootView, id);
      if (cellPartLock == null) {
        break missingId;
      }

      id = R.id.cell_part_pedals;
      FrameLayout cellPartPedals = ViewBindings.findChildViewById(rootView, id);
      if (cellPartPedals == null) {
        break missingId;
      }

      id = R.id.cell_part_right_wheel;
      FrameLayout cellPartRightWheel = ViewBindings.findChildViewById(rootView, id);
      if (cellPartRightWheel == null) {
        break missingId;
      }

      id = R.id.cell_part_seat;
      FrameLayout cellPartSeat = ViewBindings.findChildViewById(rootView, id);
      if (cellPartSeat == null) {
        break missingId;
      }

      id = R.id.et_faultreport_bike_number;
      EditText etFaultreportBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFaultreportBikeNumber == null) {
        break missingId;
      }

      id = R.id.et_faultreport_bike_remarks;
      EditText etFaultreportBikeRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etFaultreportBikeRemarks == null) {
        break missingId;
      }

      id = R.id.faultreport_progress;
      ProgressBar faultreportProgress = ViewBindings.findChildViewById(rootView, id);
      if (faultreportProgress == null) {
        break missingId;
      }

      id = R.id.flex_faultreport_tags;
      FlexboxLayout flexFaultreportTags = ViewBindings.findChildViewById(rootView, id);
      if (flexFaultreportTags == null) {
        break missingId;
      }

      id = R.id.iv_close_image1;
      ImageView ivCloseImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage1 == null) {
        break missingId;
      }

      id = R.id.iv_close_image2;
      ImageView ivCloseImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage2 == null) {
        break missingId;
      }

      id = R.id.iv_close_image3;
      ImageView ivCloseImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage3 == null) {
        break missingId;
      }

      id = R.id.iv_close_image4;
      ImageView ivCloseImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage4 == null) {
        break missingId;
      }

      id = R.id.iv_close_image5;
      ImageView ivCloseImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage5 == null) {
        break missingId;
      }

      id = R.id.iv_faultreport_image1;
      ShapeableImageView ivFaultreportImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultreportImage1 == null) {
        break missingId;
      }

      id = R.id.iv_faultreport_image2;
      ShapeableImageView ivFaultreportImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultreportImage2 == null) {
        break missingId;
      }

      id = R.id.iv_faultreport_image3;
      ShapeableImageView ivFaultreportImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultreportImage3 == null) {
        break missingId;
      }

      id = R.id.iv_faultreport_image4;
      ShapeableImageView ivFaultreportImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultreportImage4 == null) {
        break missingId;
      }

      id = R.id.iv_faultreport_image5;
      ShapeableImageView ivFaultreportImage5 = ViewBindings.findChildViewById(rootView, id);
      if (ivFaultreportImage5 == null) {
        break missingId;
      }

      id = R.id.iv_scan_to_get_bike_number;
      ImageView ivScanToGetBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivScanToGetBikeNumber == null) {
        break missingId;
      }

      id = R.id.photo_gallery_row;
      LinearLayout photoGalleryRow = ViewBindings.findChildViewById(rootView, id);
      if (photoGalleryRow == null) {
        break missingId;
      }

      id = R.id.photo_slot_1;
      FrameLayout photoSlot1 = ViewBindings.findChildViewById(rootView, id);
      if (photoSlot1 == null) {
        break missingId;
      }

      id = R.id.photo_slot_2;
      FrameLayout photoSlot2 = ViewBindings.findChildViewById(rootView, id);
      if (photoSlot2 == null) {
        break missingId;
      }

      id = R.id.photo_slot_3;
      FrameLayout photoSlot3 = ViewBindings.findChildViewById(rootView, id);
      if (photoSlot3 == null) {
        break missingId;
      }

      id = R.id.photo_slot_4;
      FrameLayout photoSlot4 = ViewBindings.findChildViewById(rootView, id);
      if (photoSlot4 == null) {
        break missingId;
      }

      id = R.id.photo_slot_5;
      FrameLayout photoSlot5 = ViewBindings.findChildViewById(rootView, id);
      if (photoSlot5 == null) {
        break missingId;
      }

      id = R.id.rl_pick_images;
      FrameLayout rlPickImages = ViewBindings.findChildViewById(rootView, id);
      if (rlPickImages == null) {
        break missingId;
      }

      id = R.id.scroll_faultreport;
      NestedScrollView scrollFaultreport = ViewBindings.findChildViewById(rootView, id);
      if (scrollFaultreport == null) {
        break missingId;
      }

      id = R.id.toolbar_faultreport;
      MaterialToolbar toolbarFaultreport = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFaultreport == null) {
        break missingId;
      }

      // Several arguments share the FrameLayout and ImageView types, so a reorder here still
      // compiles but binds views to the wrong fields; the cast fails if the root is not a
      // ConstraintLayout.
      return new ActivityHkFaultreportBinding((ConstraintLayout) rootView, btnFaultreportSubmit,
          cellPartBasket, cellPartBikeBody, cellPartCframe, cellPartChain, cellPartHandles,
          cellPartLeftWheel, cellPartLock, cellPartPedals, cellPartRightWheel, cellPartSeat,
          etFaultreportBikeNumber, etFaultreportBikeRemarks, faultreportProgress, flexFaultreportTags,
          ivCloseImage1, ivCloseImage2, ivCloseImage3, ivCloseImage4, ivCloseImage5,
          ivFaultreportImage1, ivFaultreportImage2, ivFaultreportImage3, ivFaultreportImage4,
          ivFaultreportImage5, ivScanToGetBikeNumber, photoGalleryRow, photoSlot1, photoSlot2,
          photoSlot3, photoSlot4, photoSlot5, rlPickImages, scrollFaultreport, toolbarFaultreport);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
