/*
 * Binds the activity_findpaypassword layout, whose root must be a RelativeLayout, to five typed
 * fields: two buttons, two text inputs and an androidx Toolbar. inflate inflates the layout and
 * hands it to bind. bind looks up each id in order and throws a NullPointerException naming the
 * first one not found, so a constructed instance holds no null views.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityFindpaypasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btGetCode;

  @NonNull
  public final Button btNext;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Arguments are positional, btGetCode and btNext share the type Button, and etCode and etPhone
   * share EditText, so swapping their order here but not in bind would compile yet store the wrong
   * views.
   */
  private ActivityFindpaypasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btGetCode, @NonNull Button btNext, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btGetCode = btGetCode;
    this.btNext = btNext;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindpaypasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindpaypasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; parent serves only for
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_findpaypassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindpaypasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The ids are checked in the order bt_getCode, bt_next, et_code, et_phone, toolbar, and the
    // first null breaks out with id still set to that lookup.
    missingId: {
      id = R.id.bt_getCode;
      Button btGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btGetCode == null) {
        break missingId;
      }

      id = R.id.bt_next;
      Button btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a RelativeLayout fails
      // here with ClassCastException rather than the named-id message.
      return new ActivityFindpaypasswordBinding((RelativeLayout) rootView, btGetCode, btNext, etCode,
          etPhone, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
