/*
 * Binds the month header item, whose layout is a single TextView serving as both root and text.
 * inflate builds it, and bind checks that the root is non-null and then casts it, so getRoot and
 * monthHeaderText return the same view.
 */
package com.lorvara.bike.feature.vn.mycredit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.mycredit.R;

public final class ItemVnMyCreditMonthHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView monthHeaderText;

  private ItemVnMyCreditMonthHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView monthHeaderText) {
    this.rootView = rootView;
    this.monthHeaderText = monthHeaderText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnMyCreditMonthHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnMyCreditMonthHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vn_my_credit_month_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnMyCreditMonthHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView, before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is made: the root itself is the text view, and a root of any other type fails
    // this cast with ClassCastException.
    TextView monthHeaderText = (TextView) rootView;

    return new ItemVnMyCreditMonthHeaderBinding((TextView) rootView, monthHeaderText);
  }
}
