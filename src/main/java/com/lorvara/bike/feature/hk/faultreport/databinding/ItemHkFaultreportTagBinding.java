/*
 * Binds the tag item layout, whose root is itself the tag TextView. inflate builds it from
 * R.layout.item_hk_faultreport_tag and bind wraps the root, so rootView and tvFaultreportTag are
 * the same object.
 */
package com.lorvara.bike.feature.hk.faultreport.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvara.bike.feature.hk.faultreport.R;

public final class ItemHkFaultreportTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvFaultreportTag;

  private ItemHkFaultreportTagBinding(@NonNull TextView rootView,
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
  public static ItemHkFaultreportTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkFaultreportTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hk_faultreport_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkFaultreportTagBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no child lookup here that would otherwise fail on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed: the root itself is the tag, and the cast throws ClassCastException if
    // the layout's top element is not a TextView.
    TextView tvFaultreportTag = (TextView) rootView;

    return new ItemHkFaultreportTagBinding((TextView) rootView, tvFaultreportTag);
  }
}
