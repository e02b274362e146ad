/*
 * Binds the item_hk_my_credit_load_more layout, whose root is itself a ProgressBar. The binding
 * therefore holds no child fields, and getRoot returns the progress view directly.
 */
package com.lorvara.bike.feature.hk.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.mycredit.R;

public final class ItemHkMyCreditLoadMoreBinding implements ViewBinding {
  private final ProgressBar rootView;

  private ItemHkMyCreditLoadMoreBinding(ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  public ProgressBar getRoot() {
    return rootView;
  }

  public static ItemHkMyCreditLoadMoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemHkMyCreditLoadMoreBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hk_my_credit_load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHkMyCreditLoadMoreBinding bind(View rootView) {
    // There are no child lookups that could fail, so the only check is for a null root. It is
    // reported as a NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ProgressBar.
    return new ItemHkMyCreditLoadMoreBinding((ProgressBar) rootView);
  }
}
