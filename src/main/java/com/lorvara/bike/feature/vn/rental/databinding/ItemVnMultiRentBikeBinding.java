/*
 * Binds a multi-rental bike list item, whose root is a CardView, to typed fields for its buttons,
 * columns, icon and text views. The two inflate methods feed into bind. bind looks up each
 * required id beneath the root and returns an object holding them, or throws, naming the first id
 * that is missing. cardContainer and getRoot both refer to the root card itself.
 */
package com.lorvara.bike.feature.vn.rental.databinding;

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

import com.lorvara.bike.feature.vn.rental.R;

public final class ItemVnMultiRentBikeBinding implements ViewBinding {
  /**
   * Root card of the item, returned by getRoot and also exposed as cardContainer.
   */
  @NonNull
  private final CardView rootView;

  /**
   * btnReturn, btnTempLock and btnUnlock are LinearLayouts, not Button instances. A click listener
   * would be set on the layout itself.
   */
  @NonNull
  public final LinearLayout btnReturn;

  @NonNull
  public final LinearLayout btnTempLock;

  @NonNull
  public final LinearLayout btnUnlock;

  /**
   * Filled by casting the root, not by a child lookup.
   */
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageView ivBikeIcon;

  @NonNull
  public final LinearLayout leftColumn;

  @NonNull
  public final LinearLayout rightColumn;

  /**
   * Typed as plain View, so any view class with the selection_border id satisfies the lookup.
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

  /**
   * Called only from bind after every lookup has succeeded. The argument order must track the
   * field order.
   */
  private ItemVnMultiRentBikeBinding(@NonNull CardView rootView, @NonNull LinearLayout btnReturn,
      @NonNull LinearLayout btnTempLock, @NonNull LinearLayout btnUnlock,
      @NonNull CardView cardContainer, @NonNull ImageView ivBikeIcon,
      @NonNull LinearLayout leftColumn, @NonNull LinearLayout rightColumn,
      @NonNull View selectionBorder, @NonNull LinearLayout topRow, @NonNull TextView tvBikeId,
      @NonNull TextView tvBikeTagLabel, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.btnReturn = btnReturn;
    this.btnTempLock = btnTempLock;
    this.btnUnlock = btnUnlock;
    this.cardContainer = cardContainer;
    this.ivBikeIcon = ivBikeIcon;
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
  public static ItemVnMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ItemVnMultiRentBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the card as the return value, while parent still
    // informs its layout params.
    View root = inflater.inflate(R.layout.item_vn_multi_rent_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a missing id and ClassCastException if a view, or the root,
   * has an unexpected class.
   */
  @NonNull
  public static ItemVnMultiRentBikeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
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

      // This cast sits between lookups. If btn_unlock is missing, the break happens before the
      // cast. If all three buttons exist but the root is not a CardView, ClassCastException is
      // thrown before iv_bike_icon is checked.
      CardView cardContainer = (CardView) rootView;

      id = R.id.iv_bike_icon;
      ImageView ivBikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBikeIcon == null) {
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

      // The root is passed twice, as rootView and as cardContainer.
      return new ItemVnMultiRentBikeBinding((CardView) rootView, btnReturn, btnTempLock, btnUnlock,
          cardContainer, ivBikeIcon, leftColumn, rightColumn, selectionBorder, topRow, tvBikeId,
          tvBikeTagLabel, tvDuration);
    }
    // id still holds the value set just before the failed lookup. It is turned into a resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
