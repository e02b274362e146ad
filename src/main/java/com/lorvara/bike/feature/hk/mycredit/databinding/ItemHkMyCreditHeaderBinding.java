/*
 * Holds the two views of the item_hk_my_credit_header layout: a HkMyCreditDialView found as
 * creditScoreDial and a TextView found as creditScoreText. inflate creates the view tree and then
 * always calls bind. bind checks both IDs in that order and builds the binding only when both are
 * present. Otherwise it throws a NullPointerException naming the missing one.
 */
package com.lorvara.bike.feature.hk.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.mycredit.R;
import com.lorvara.bike.feature.hk.mycredit.screen.mycredit.ui.HkMyCreditDialView;

public final class ItemHkMyCreditHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final HkMyCreditDialView creditScoreDial;

  public final TextView creditScoreText;

  private ItemHkMyCreditHeaderBinding(LinearLayout rootView,
      HkMyCreditDialView creditScoreDial, TextView creditScoreText) {
    this.rootView = rootView;
    this.creditScoreDial = creditScoreDial;
    this.creditScoreText = creditScoreText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemHkMyCreditHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHkMyCreditHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hk_my_credit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHkMyCreditHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.creditScoreDial;
      // The generic result of findChildViewById is assigned straight to HkMyCreditDialView. A view
      // of another class under this ID therefore fails here with ClassCastException rather than
      // coming back as null.
      HkMyCreditDialView creditScoreDial = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreDial == null) {
        break missingId;
      }

      id = R.id.creditScoreText;
      TextView creditScoreText = ViewBindings.findChildViewById(rootView, id);
      if (creditScoreText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, the type getRoot declares.
      return new ItemHkMyCreditHeaderBinding((LinearLayout) rootView, creditScoreDial,
          creditScoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
