/*
 * Holds typed references to the views of the multi-rent bike card layout, so callers avoid
 * repeated id lookups. Both inflate methods create the layout and hand its root to bind. bind
 * finds each required child by id and only then calls the private constructor, so every public
 * field is non-null once an instance exists. A missing child stops binding with a
 * NullPointerException naming the first absent resource, and a root that is not a CardView fails
 * with ClassCastException.
 */
package com.lorvara.bike.feature.shared.rentalpanel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.shared.rentalpanel.R;

public final class ItemSharedMultiRentBikeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout btnReturn;

  @NonNull
  public final LinearLayout btnTempLock;

  @NonNull
  public final LinearLayout btnUnlock;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivBikeIcon;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  /**
   * Held as a plain View, so any view type registered under that id binds here.
   */
  @NonNull
  public final View selectionBorder;

  @NonNull
  public final LinearLayout topRow;

  @NonNull
  public final TextView tvBikeId;

  @NonNull
  public final TextView tvBikeTagLabel;

  @NonNull
  public final TextView tvDuration;

  private ItemSharedMultiRentBikeBinding(@NonNull CardView rootView, @NonNull LinearLayout btnReturn,
      @NonNull LinearLayout btnTempLock, @NonNull LinearLayout btnUnlock,
      @NonNull CardView cardContainer, @NonNull ImageView ivBikeIcon,
      @NonNull ImageView ivDurationIcon, @NonNull LinearLayout leftColumn,
      @NonNull LinearLayout rightColumn, @NonNull View selectionBorder,
      @NonNull LinearLayout topRow, @NonNull TextView tvBikeId, @NonNull TextView tvBikeTagLabel,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.btnTempLock = btnTempLock;
    this.btnUnlock = btnUnlock;
    this.cardContainer = cardContainer;
    this.ivBikeIcon = ivBikeIcon;
    this.ivDurationIcon = ivDurationIcon;
    this.leftColumn = leftColumn;
    this.rightColumn = rightColumn;
    this.selectionBorder = selectionBorder;
    this.topRow = topRow;
    this.tvBikeId = tvBikeId;
    this.tvBikeTagLabel = tvBikeTagLabel;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSharedMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSharedMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but the inflater is always told not to attach, so the parent only
    // shapes the root's layout params. Attaching is done by hand below, and a null parent with
    // attachToParent true fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.item_shared_multi_rent_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSharedMultiRentBikeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block with id still set to the view that was missing.
    // The lookups run in a fixed order and stop at the first gap: if btn_return is found but
    // btn_temp_lock is not, the error names btn_temp_lock and the later ids are never searched.
    missingId: {
      id = R.id.btn_return;
      LinearLayout btnReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnReturn == null) {
        break missingId;
      }

      id = R.id.btn_temp_lock;
      LinearLayout btnTempLock = ViewBindings.findChildViewById(rootView, id);
      if (btnTempLock == null) {
        break missingId;
      }

      id = R.id.btn_unlock;
      LinearLayout btnUnlock = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlock == null) {
        break missingId;
      }

      // The card container is the root itself; a root that is not a CardView throws
      // ClassCastException here, but only after the three button lookups above succeed.
      CardView cardContainer = (CardView) rootView;

      id = R.id.iv_bike_icon;
      ImageView ivBikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBikeIcon == null) {
        break missingId;
      }

      id = R.id.iv_duration_icon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.left_column;
      LinearLayout leftColumn = ViewBindings.findChildViewById(rootView, id);
      if (leftColumn == null) {
        break missingId;
      }

      id = R.id.right_column;
      LinearLayout rightColumn = ViewBindings.findChildViewById(rootView, id);
      if (rightColumn == null) {
        break missingId;
      }

      id = R.id.selection_border;
      View selectionBorder = ViewBindings.findChildViewById(rootView, id);
      if (selectionBorder == null) {
        break missingId;
      }

      id = R.id.top_row;
      LinearLayout topRow = ViewBindings.findChildViewById(rootView, id);
      if (topRow == null) {
        break missingId;
      }

      id = R.id.tv_bike_id;
      TextView tvBikeId = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeId == null) {
        break missingId;
      }

      id = R.id.tv_bike_tag_label;
      TextView tvBikeTagLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBikeTagLabel == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      return new ItemSharedMultiRentBikeBinding((CardView) rootView, btnReturn, btnTempLock,
          btnUnlock, cardContainer, ivBikeIcon, ivDurationIcon, leftColumn, rightColumn,
          selectionBorder, topRow, tvBikeId, tvBikeTagLabel, tvDuration);
    }
    // getResourceName yields the full package:type/entry name of the last attempted id, which
    // becomes the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
