/*
 * Binds the item_vn_faultreport_tag layout, whose root is itself a TextView, so that one view is
 * stored both as the root and as tvFaultreportTag.
 */
package com.lorvara.bike.feature.vn.faultreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.vn.faultreport.R;

public final class ItemVnFaultreportTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFaultreportTag;

  private ItemVnFaultreportTagBinding(@NonNull TextView rootView,
      @NonNull TextView tvFaultreportTag) {
    this.rootView = rootView;
    this.tvFaultreportTag = tvFaultreportTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnFaultreportTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnFaultreportTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the TextView itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_vn_faultreport_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnFaultreportTagBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView, since no lookup follows that would fail
    // first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id search: the root is cast directly, so a layout whose root is not a TextView
    // fails here with ClassCastException.
    TextView tvFaultreportTag = (TextView) rootView;

    return new ItemVnFaultreportTagBinding((TextView) rootView, tvFaultreportTag);
  }
}
