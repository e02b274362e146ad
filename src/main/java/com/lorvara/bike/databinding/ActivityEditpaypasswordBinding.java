/*
 * Binds the pay-password edit screen into one object: a RelativeLayout root holding three
 * EditTexts, four LinearLayouts, a Button, a Toolbar and a TextView. inflate builds the tree and
 * passes it to bind. bind then resolves each of the ten children by ID in field order. The binding
 * is constructed only after every lookup succeeds, so each public field is non-null. The first
 * missing ID ends the search and is reported by name in an exception.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvara.bike.R;

public final class ActivityEditpaypasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btSure;

  @NonNull
  public final EditText etAgainPassword;

  @NonNull
  public final EditText etNewPassword;

  @NonNull
  public final EditText etOldPassword;

  @NonNull
  public final LinearLayout layoutAgainPassword;

  @NonNull
  public final LinearLayout layoutAll;

  @NonNull
  public final LinearLayout layoutNewPassword;

  @NonNull
  public final LinearLayout layoutOldPassword;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFindPassword;

  private ActivityEditpaypasswordBinding(@NonNull RelativeLayout rootView, @NonNull Button btSure,
      @NonNull EditText etAgainPassword, @NonNull EditText etNewPassword,
      @NonNull EditText etOldPassword, @NonNull LinearLayout layoutAgainPassword,
      @NonNull LinearLayout layoutAll, @NonNull LinearLayout layoutNewPassword,
      @NonNull LinearLayout layoutOldPassword, @NonNull Toolbar toolbar,
      @NonNull TextView tvFindPassword) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.etAgainPassword = etAgainPassword;
    this.etNewPassword = etNewPassword;
    this.etOldPassword = etOldPassword;
    this.layoutAgainPassword = layoutAgainPassword;
    this.layoutAll = layoutAll;
    this.layoutNewPassword = layoutNewPassword;
    this.layoutOldPassword = layoutOldPassword;
    this.toolbar = toolbar;
    this.tvFindPassword = tvFindPassword;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditpaypasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached root with no parent layout params. The caller decides where getRoot()
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditpaypasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView after inflation rather than through the inflater. A
    // true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_editpaypassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditpaypasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it always names the view that was not
    // found.
    missingId: {
      id = R.id.bt_sure;
      Button btSure = ViewBindings.findChildViewById(rootView, id);
      if (btSure == null) {
        break missingId;
      }

      // The three EditTexts are looked up again-new-old, the same order as the fields, not the
      // order a user fills them in.
      id = R.id.et_againPassword;
      EditText etAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAgainPassword == null) {
        break missingId;
      }

      id = R.id.et_newPassword;
      EditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_oldPassword;
      EditText etOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (etOldPassword == null) {
        break missingId;
      }

      // The four LinearLayouts are required just like the inputs. A layout that drops any of them
      // makes bind throw, even if every EditText is present.
      id = R.id.layout_againPassword;
      LinearLayout layoutAgainPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgainPassword == null) {
        break missingId;
      }

      id = R.id.layout_all;
      LinearLayout layoutAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutAll == null) {
        break missingId;
      }

      id = R.id.layout_newPassword;
      LinearLayout layoutNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPassword == null) {
        break missingId;
      }

      id = R.id.layout_oldPassword;
      LinearLayout layoutOldPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutOldPassword == null) {
        break missingId;
      }

      // This looks for the plain R.id.toolbar ID, which the explore list binding also uses. Each
      // binding searches only below its own root, so the shared name does not mix them up.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_findPassword;
      TextView tvFindPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPassword == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout. A root of another type throws
      // ClassCastException after all ten lookups have already succeeded.
      return new ActivityEditpaypasswordBinding((RelativeLayout) rootView, btSure, etAgainPassword,
          etNewPassword, etOldPassword, layoutAgainPassword, layoutAll, layoutNewPassword,
          layoutOldPassword, toolbar, tvFindPassword);
    }
    // getResourceName gives the full form, e.g. com.lorvara.bike:id/et_newPassword, so the message
    // shows both package and entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned as null, so bind either gives a complete binding or
    // none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
