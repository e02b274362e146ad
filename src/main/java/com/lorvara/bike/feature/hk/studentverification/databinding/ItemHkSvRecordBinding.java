/*
 * Binds one record item: a LinearLayout root with three text views for email, school name and
 * validity period. inflate decides whether the item is attached to a parent before binding, and
 * bind finds all three views or throws, naming the first missing one.
 */
package com.lorvara.bike.feature.hk.studentverification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.feature.hk.studentverification.R;

public final class ItemHkSvRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvSchoolName;

  @NonNull
  public final TextView tvValidPeriod;

  /**
   * Stores the views bind found; because it is private, code outside this class cannot build an
   * instance from unchecked views.
   */
  private ItemHkSvRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail,
      @NonNull TextView tvSchoolName, @NonNull TextView tvValidPeriod) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.tvSchoolName = tvSchoolName;
    this.tvValidPeriod = tvValidPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHkSvRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHkSvRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the returned binding's root is the item itself,
    // not the parent, even when attachToParent is true.
    View root = inflater.inflate(R.layout.item_hk_sv_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHkSvRecordBinding bind(@NonNull View rootView) {
    int id;
    // If tvEmail resolves but tvSchoolName does not, id holds the school-name ID at the break, and
    // tvValidPeriod is never looked up.
    missingId: {
      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvSchoolName;
      TextView tvSchoolName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolName == null) {
        break missingId;
      }

      id = R.id.tvValidPeriod;
      TextView tvValidPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidPeriod == null) {
        break missingId;
      }

      return new ItemHkSvRecordBinding((LinearLayout) rootView, tvEmail, tvSchoolName,
          tvValidPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
