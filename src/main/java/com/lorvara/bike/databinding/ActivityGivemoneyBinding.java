/*
 * Binds the activity_givemoney layout to typed fields: a confirm button, three input fields (one
 * of them the app's FixedEditText), a scroll view and a toolbar. The inflate overloads build the
 * tree and pass its root to bind. bind finds each of the six children by id in a fixed order and
 * returns a filled holder, or throws naming the first id it could not find.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.FixedEditText;

public final class ActivityGivemoneyBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout after all six lookups succeed, so a different root type
   * ends in ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSure;

  @NonNull
  public final FixedEditText etArea;

  @NonNull
  public final EditText etMoney;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Reached only from bind, after every view was found.
   */
  private ActivityGivemoneyBinding(@NonNull RelativeLayout rootView, @NonNull Button btSure,
      @NonNull FixedEditText etArea, @NonNull EditText etMoney, @NonNull EditText etPhone,
      @NonNull ScrollView scrollView2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.etArea = etArea;
    this.etMoney = etMoney;
    this.etPhone = etPhone;
    this.scrollView2 = scrollView2;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGivemoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGivemoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout's own root, not the parent, is returned and handed to
    // bind. The parent argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_givemoney, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGivemoneyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The first null in this order decides the message. With both et_phone and toolbar absent, the
    // exception names et_phone.
    missingId: {
      id = R.id.bt_sure;
      Button btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      id = R.id.et_area;
      // The lookup result is typed by this variable, so the view with this id must be a
      // FixedEditText or a subclass. A plain EditText here would throw ClassCastException at this
      // assignment.
      FixedEditText etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_money;
      EditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once all six views are non-null.
      return new ActivityGivemoneyBinding((RelativeLayout) rootView, btSure, etArea, etMoney,
          etPhone, scrollView2, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
