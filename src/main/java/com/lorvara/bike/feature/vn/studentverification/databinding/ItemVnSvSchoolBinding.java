/*
 * Gives typed access to the single required TextView, tvSchoolName, of the item_vn_sv_school
 * layout, whose root must be a LinearLayout.
 */
package com.lorvara.bike.feature.vn.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.vn.studentverification.R;

public final class ItemVnSvSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSchoolName;

  private ItemVnSvSchoolBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSchoolName) {
    this.rootView = rootView;
    this.tvSchoolName = tvSchoolName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVnSvSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVnSvSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true calls addView on it, so a
    // non-null parent is then required.
    View root = inflater.inflate(R.layout.item_vn_sv_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVnSvSchoolBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the missing-view case throws inline
    // with the same message built from getResourceName.
    int id = R.id.tvSchoolName;
    TextView tvSchoolName = ViewBindings.findChildViewById(rootView, id);
    if (tvSchoolName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a LinearLayout root; another root type fails here with ClassCastException.
    return new ItemVnSvSchoolBinding((LinearLayout) rootView, tvSchoolName);
  }
}
