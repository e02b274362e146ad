/*
 * Gives typed, non-null access to the views of the activity_vn_faultreport layout, so callers read
 * fields instead of searching the view tree themselves. Both inflate methods expand that layout
 * and hand its root to bind. bind looks up each required id in a fixed order and either passes all
 * the views it found to the private constructor or throws, naming the first id it could not find.
 * The root must be a ConstraintLayout, because bind casts it to that type. All fields are final
 * and set once, so each instance stays tied to the one tree it was bound to, and a new inflation
 * needs a new binding.
 */
package com.lorvara.bike.feature.vn.faultreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvara.bike.feature.vn.faultreport.R;

/**
 * Exposes each view that was found as a public final field, and exposes the layout root through
 * getRoot typed as ConstraintLayout rather than plain View.
 */
public final class ActivityVnFaultreportBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, after the
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockEbike;

  @NonNull
  public final LinearLayout blockPowerbank;

  @NonNull
  public final LinearLayout blockProductType;

  @NonNull
  public final LinearLayout bottomSubmitContainer;

  @NonNull
  public final MaterialButton btnFaultreportSubmit;

  /**
   * First of twelve cellPart fields, all ShapeableImageView and all set from adjacent constructor
   * parameters of the same type, so their order there must match the call in bind.
   */
  @NonNull
  public final ShapeableImageView cellPartBasket;

  @NonNull
  public final ShapeableImageView cellPartFrontBrake;

  @NonNull
  public final ShapeableImageView cellPartFrontLight;

  @NonNull
  public final ShapeableImageView cellPartFrontWheel;

  @NonNull
  public final ShapeableImageView cellPartHelmet;

  @NonNull
  public final ShapeableImageView cellPartKickstand;

  @NonNull
  public final ShapeableImageView cellPartPanel;

  @NonNull
  public final ShapeableImageView cellPartPedal;

  @NonNull
  public final ShapeableImageView cellPartRearBrake;

  @NonNull
  public final ShapeableImageView cellPartRearLight;

  @NonNull
  public final ShapeableImageView cellPartRearWheel;

  @NonNull
  public final ShapeableImageView cellPartSaddle;

  @NonNull
  public final EditText etFaultreportBikeNumber;

  @NonNull
  public final EditText etFaultreportBikeRemarks;

  @NonNull
  public final EditText etFaultreportPowerbankNumber;

  @NonNull
  public final ProgressBar faultreportProgress;

  @NonNull
  public final FlexboxLayout flexFaultreportTags;

  @NonNull
  public final FlexboxLayout flexPowerbankTags;

  /**
   * The ivCloseImage, ivFaultreportImage and photoSlot fields each run from 1 to 5; this class
   * sets no link between views that share a number.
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

  /**
   * Held separately from the photoSlot fields; bind does not check that those slots are children
   * of this row.
   */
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
  public final TextView pillEbike;

  @NonNull
  public final TextView pillPowerbank;

  @NonNull
  public final FrameLayout rlPickImages;

  @NonNull
  public final NestedScrollView scrollFaultreport;

  @NonNull
  public final MaterialToolbar toolbarFaultreport;

  @NonNull
  public final TextView tvFaultreportPhotoNotice;

  /**
   * Private, so bind is the only way to build an instance. The 47 parameters are positional and
   * many share a type, so swapping two of the same type compiles but stores the wrong view in a
   * field. Keep this list, the assignments and the call in bind in the same order.
   */
  private ActivityVnFaultreportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockEbike, @NonNull LinearLayout blockPowerbank,
      @NonNull LinearLayout blockProductType, @NonNull LinearLayout bottomSubmitContainer,
      @NonNull MaterialButton btnFaultreportSubmit, @NonNull ShapeableImageView cellPartBasket,
      @NonNull ShapeableImageView cellPartFrontBrake, @NonNull ShapeableImageView cellPartFrontLight,
      @NonNull ShapeableImageView cellPartFrontWheel, @NonNull ShapeableImageView cellPartHelmet,
      @NonNull ShapeableImageView cellPartKickstand, @NonNull ShapeableImageView cellPartPanel,
      @NonNull ShapeableImageView cellPartPedal, @NonNull ShapeableImageView cellPartRearBrake,
      @NonNull ShapeableImageView cellPartRearLight, @NonNull ShapeableImageView cellPartRearWheel,
      @NonNull ShapeableImageView cellPartSaddle, @NonNull EditText etFaultreportBikeNumber,
      @NonNull EditText etFaultreportBikeRemarks, @NonNull EditText etFaultreportPowerbankNumber,
      @NonNull ProgressBar faultreportProgress, @NonNull FlexboxLayout flexFaultreportTags,
      @NonNull FlexboxLayout flexPowerbankTags, @NonNull ImageView ivCloseImage1,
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
      @NonNull TextView pillEbike, @NonNull TextView pillPowerbank,
      @NonNull FrameLayout rlPickImages, @NonNull NestedScrollView scrollFaultreport,
      @NonNull MaterialToolbar toolbarFaultreport, @NonNull TextView tvFaultreportPhotoNotice) {
    // Plain stores with no checks of their own; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.blockEbike = blockEbike;
    this.blockPowerbank = blockPowerbank;
    this.blockProductType = blockProductType;
    this.bottomSubmitContainer = bottomSubmitContainer;
    this.btnFaultreportSubmit = btnFaultreportSubmit;
    this.cellPartBasket = cellPartBasket;
    this.cellPartFrontBrake = cellPartFrontBrake;
    this.cellPartFrontLight = cellPartFrontLight;
    this.cellPartFrontWheel = cellPartFrontWheel;
    this.cellPartHelmet = cellPartHelmet;
    this.cellPartKickstand = cellPartKickstand;
    this.cellPartPanel = cellPartPanel;
    this.cellPartPedal = cellPartPedal;
    this.cellPartRearBrake = cellPartRearBrake;
    this.cellPartRearLight = cellPartRearLight;
    this.cellPartRearWheel = cellPartRearWheel;
    this.cellPartSaddle = cellPartSaddle;
    this.etFaultreportBikeNumber = etFaultreportBikeNumber;
    this.etFaultreportBikeRemarks = etFaultreportBikeRemarks;
    this.etFaultreportPowerbankNumber = etFaultreportPowerbankNumber;
    this.faultreportProgress = faultreportProgress;
    this.flexFaultreportTags = flexFaultreportTags;
    this.flexPowerbankTags = flexPowerbankTags;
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
    this.pillEbike = pillEbike;
    this.pillPowerbank = pillPowerbank;
    this.rlPickImages = rlPickImages;
    this.scrollFaultreport = scrollFaultreport;
    this.toolbarFaultreport = toolbarFaultreport;
    this.tvFaultreportPhotoNotice = tvFaultreportPhotoNotice;
  }

  /**
   * Returns the ConstraintLayout that bind cast, which is the top of the tree that every field was
   * found in.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attach. Without a parent the
   * inflater has no container to build layout params from, so the root's own layout attributes are
   * not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityVnFaultreportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is accepted here only because attach is false, so parent.addView is never
    // reached.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent must be false whenever parent is null, because the attach branch calls
   * parent.addView.
   */
  @NonNull
  public static ActivityVnFaultreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself; with true it would
    // return parent, and bind would then receive the wrong view. parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_vn_faultreport, parent, false);
    // Attaching by hand after inflation gives the same tree as letting the inflater attach, while
    // keeping root as the value passed on.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the NullPointerException from bind, so both inflate
    // methods can throw it too.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as it contains every id below and its root
   * is a ConstraintLayout.
   */
  @NonNull
  public static ActivityVnFaultreportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view; id then names that view.
    int id;
    // The lookups follow the alphabetical order of the id names, not their order in the layout, so
    // when several views are missing the one reported is the alphabetically first. For example, if
    // cell_part_helmet is absent, the nine lookups before it succeed, id is left at
    // R.id.cell_part_helmet, the break skips the return, and the message names that id.
    missingId: {
      id = R.id.block_ebike;
      // The result type is taken from the variable, so a view found under this id but of another
      // class fails with ClassCastException at this assignment rather than with the missing-view
      // error.
      LinearLayout blockEbike = ViewBindings.findChildViewById(rootView, id);
      if (blockEbike == null) {
        break missingId;
      }

      id = R.id.block_powerbank;
      LinearLayout blockPowerbank = ViewBindings.findChildViewById(rootView, id);
      if (blockPowerbank == null) {
        break missingId;
      }

      id = R.id.block_product_type;
      LinearLayout blockProductType = ViewBindings.findChildViewById(rootView, id);
      if (blockProductType == null) {
        break missingId;
      }

      id = R.id.bottom_submit_container;
      LinearLayout bottomSubmitContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubmitContainer == null) {
        break missingId;
      }

      id = R.id.btn_faultreport_submit;
      MaterialButton btnFaultreportSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnFaultreportSubmit == null) {
        break missingId;
      }

      // Twelve consecutive ShapeableImageView lookups start here; each has its own null check, so
      // one missing cell stops all later lookups.
      id = R.id.cell_part_basket;
      ShapeableImageView cellPartBasket = ViewBindings.findChildViewById(rootView, id);
      if (cellPartBasket == null) {
        break missingId;
      }

      id = R.id.cell_part_front_brake;
      ShapeableImageView cellPartFrontBrake = ViewBindings.findChildViewById(rootView, id);
      if (cellPartFrontBrake == null) {
        break missingId;
      }

      id = R.id.cell_part_front_light;
      ShapeableImageView cellPartFrontLight = ViewBindings.findChildViewById(rootView, id);
      if (cellPartFrontLight == null) {
        break missingId;
      }

      id = R.id.cell_part_front_wheel;
      ShapeableImageView cellPartFrontWheel = ViewBindings.findChildViewById(rootView, id);
      if (cellPartFrontWheel == null) {
        break missingId;
      }

      id = R.id.cell_part_helmet;
      ShapeableImageView cellPartHelmet = ViewBindings.findChildViewById(rootView, id);
      if (cellPartHelmet == null) {
        break missingId;
      }

      id = R.id.cell_part_kickstand;
      ShapeableImageView cellPartKickstand = ViewBindings.findChildViewById(rootView, id);
      if (cellPartKickstand == null) {
        break missingId;
      }

      id = R.id.cell_part_panel;
      ShapeableImageView cellPartPanel = ViewBindings.findChildViewById(rootView, id);
      if (cellPartPanel == null) {
        break missingId;
      }

      id = R.id.cell_part_pedal;
      ShapeableImageView cellPartPedal = ViewBindings.findChildViewById(rootView, id);
      if (cellPartPedal == null) {
        break missingId;
      }

      id = R.id.cell_part_rear_brake;
      ShapeableImageView cellPartRearBrake = ViewBindings.findChildViewById(rootView, id);
      if (cellPartRearBrake == null) {
        break missingId;
      }

      id = R.id.cell_part_rear_light;
      ShapeableImageView cellPartRearLight = ViewBindings.findChildViewById(rootView, id);
      if (cellPartRearLight == null) {
        break missingId;
      }

      id = R.id.cell_part_rear_wheel;
      ShapeableImageView cellPartRearWheel = ViewBindings.findChildViewById(rootView, id);
      if (cellPartRearWheel == null) {
        break missingId;
      }

      id = R.id.cell_part_saddle;
      ShapeableImageView cellPartSaddle = ViewBindings.findChildViewById(rootView, id);
      if (cellPartSaddle == null) {
        break missingId;
      }

      // From here on the pattern is unchanged: every id is required, and no lookup is optional or
      // has a fallback.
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

      id = R.id.et_faultreport_powerbank_number;
      EditText etFaultreportPowerbankNumber = ViewBindings.findChildViewById(rootView, id);
      if (etFaultreportPowerbankNumber == null) {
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

      id = R.id.flex_powerbank_tags;
      FlexboxLayout flexPowerbankTags = ViewBindings.findChildViewById(rootView, id);
      if (flexPowerbankTags == null) {
        break missingId;
      }

      // The five iv_close_image ids come before the five iv_faultreport_image ids only because of
      // name order; all ten must be present.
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

      // photo_slot_1 to photo_slot_5 are looked up separately from photo_gallery_row, so a slot
      // found anywhere below rootView passes the check, whether or not it sits inside that row.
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

      id = R.id.pill_ebike;
      TextView pillEbike = ViewBindings.findChildViewById(rootView, id);
      if (pillEbike == null) {
        break missingId;
      }

      // Both pill views are bound as TextView; a layout that gives them another view class must
      // also change these types and the matching fields.
      id = R.id.pill_powerbank;
      TextView pillPowerbank = ViewBindings.findChildViewById(rootView, id);
      if (pillPowerbank == null) {
        break missingId;
      }

      id = R.id.rl_pick_images;
      FrameLayout rlPickImages = ViewBindings.findChildViewById(rootView, id);
      if (rlPickImages == null) {
        break missingId;
      }

      // The scroll container and toolbar are as required as the form fields, so a layout without
      // them cannot be bound.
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

      // Last lookup; reaching the return below means all 46 views were found.
      id = R.id.tv_faultreport_photo_notice;
      TextView tvFaultreportPhotoNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultreportPhotoNotice == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after every lookup passes, so a root of another
      // type yields ClassCastException here instead of the missing-view message.
      return new ActivityVnFaultreportBinding((ConstraintLayout) rootView, blockEbike,
          blockPowerbank, blockProductType, bottomSubmitContainer, btnFaultreportSubmit,
          cellPartBasket, cellPartFrontBrake, cellPartFrontLight, cellPartFrontWheel,
          cellPartHelmet, cellPartKickstand, cellPartPanel, cellPartPedal, cellPartRearBrake,
          cellPartRearLight, cellPartRearWheel, cellPartSaddle, etFaultreportBikeNumber,
          etFaultreportBikeRemarks, etFaultreportPowerbankNumber, faultreportProgress,
          flexFaultreportTags, flexPowerbankTags, ivCloseImage1, ivCloseImage2, ivCloseImage3,
          ivCloseImage4, ivCloseImage5, ivFaultreportImage1, ivFaultreportImage2,
          ivFaultreportImage3, ivFaultreportImage4, ivFaultreportImage5, ivScanToGetBikeNumber,
          photoGalleryRow, photoSlot1, photoSlot2, photoSlot3, photoSlot4, photoSlot5, pillEbike,
          pillPowerbank, rlPickImages, scrollFaultreport, toolbarFaultreport, tvFaultreportPhotoNotice);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no throws clause, and no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
