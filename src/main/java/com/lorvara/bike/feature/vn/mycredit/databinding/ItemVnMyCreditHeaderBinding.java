/*
 * Binds the credit header item, which pairs a VNMyCreditDialView with a score text under a
 * LinearLayout root. inflate builds the layout and hands the root to bind, which resolves the dial
 * first and then the text. A missing view aborts binding with a NullPointerException naming its
 * id, so a returned binding always has both views.
 */
package com.lorvara.bike.feature.vn.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.mycredit.R;
import com.lorvara.bike.feature.vn.mycredit.screen.mycredit.ui.VNMyCreditDialView;

public final class ItemVnMyCreditHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VNMyCreditDialView creditScoreDial;

  @NonNull
  public final TextView creditScoreText;

  private ItemVnMyCreditHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull VNMyCreditDialView creditScoreDial, @NonNull TextView creditScoreText) {
    this.rootView = rootView;
    this.creditScoreDial = creditScoreDial;
    this.creditScoreText = creditScoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnMyCreditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnMyCreditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment on would return the parent instead of the new root, so bind would
    // search the wrong view; attachment is done separately below and needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.item_vn_my_credit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnMyCreditHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.creditScoreDial;
      // The lookup's result is typed by the variable, so a view with this id but of another class
      // fails with ClassCastException rather than returning null.
      VNMyCreditDialView creditScoreDial = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreDial == null) {
        break missingId;
      }

      id = R.id.creditScoreText;
      TextView creditScoreText = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemVnMyCreditHeaderBinding((LinearLayout) rootView, creditScoreDial,
          creditScoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
