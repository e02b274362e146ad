/*
 * Binds the item_hk_my_credit_month_header layout, whose root is a single TextView, and exposes it
 * both through getRoot and as monthHeaderText.
 */
package com.lorvara.bike.feature.hk.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.mycredit.R;

public final class ItemHkMyCreditMonthHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView monthHeaderText;

  private ItemHkMyCreditMonthHeaderBinding(TextView rootView,
      TextView monthHeaderText) {
    this.rootView = rootView;
    this.monthHeaderText = monthHeaderText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemHkMyCreditMonthHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHkMyCreditMonthHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hk_my_credit_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHkMyCreditMonthHeaderBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // monthHeaderText is the root itself, not a child, so no ID lookup happens. Both fields point
    // to the same TextView, and setting text through either changes that one view.
    TextView monthHeaderText = (TextView) rootView;

    // Both casts throw ClassCastException if the layout root is not a TextView.
    return new ItemHkMyCreditMonthHeaderBinding((TextView) rootView, monthHeaderText);
  }
}
