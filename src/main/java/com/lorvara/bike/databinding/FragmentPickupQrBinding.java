/*
 * Binds R.layout.fragment_pickup_qr, whose root is a LinearLayout, to five required children: two
 * Buttons, an ImageView and two MaterialTextViews. inflate creates the tree, optionally attaches
 * it to a parent and passes the root to bind. bind looks up each child by id in order. It either
 * returns a binding holding all five or throws a NullPointerException naming the first id that was
 * not found.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.lorvara.bike.R;

public final class FragmentPickupQrBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns a LinearLayout and bind fails with
   * ClassCastException if the layout's root is anything else.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final ImageView imageViewQrCode;

  /**
   * Filled through the generic lookup. A plain TextView under the same id would pass the null
   * check but throw ClassCastException on assignment.
   */
  @NonNull
  public final MaterialTextView textViewGenerateTime;

  @NonNull
  public final MaterialTextView textViewOrderNo;

  /**
   * The two Button and two MaterialTextView parameters share types, so their order must match what
   * bind passes; a swap would compile but bind the wrong views.
   */
  private FragmentPickupQrBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
      @NonNull Button buttonRefresh, @NonNull ImageView imageViewQrCode,
      @NonNull MaterialTextView textViewGenerateTime, @NonNull MaterialTextView textViewOrderNo) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonRefresh = buttonRefresh;
    this.imageViewQrCode = imageViewQrCode;
    this.textViewGenerateTime = textViewGenerateTime;
    this.textViewOrderNo = textViewOrderNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickupQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickupQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation so that root is the layout's own root, which bind needs.
    // The parent, if any, only supplies layout params. It must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_pickup_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickupQrBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing, buttonClose is reported
      // before any later one.
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.imageViewQrCode;
      ImageView imageViewQrCode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewQrCode == null) {
        break missingId;
      }

      id = R.id.textViewGenerateTime;
      MaterialTextView textViewGenerateTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewGenerateTime == null) {
        break missingId;
      }

      id = R.id.textViewOrderNo;
      MaterialTextView textViewOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (textViewOrderNo == null) {
        break missingId;
      }

      return new FragmentPickupQrBinding((LinearLayout) rootView, buttonClose, buttonRefresh,
          imageViewQrCode, textViewGenerateTime, textViewOrderNo);
    }
    // Reached only through a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
