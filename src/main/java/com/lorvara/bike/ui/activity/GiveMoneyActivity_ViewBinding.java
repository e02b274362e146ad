/*
 * Binds the give-money screen's toolbar, confirm button, phone and amount inputs and an area field
 * of the app's FixedEditText type to the activity, and nulls them on unbind.
 */
package com.lorvara.bike.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;
import com.lorvara.bike.ui.widget.FixedEditText;

public class GiveMoneyActivity_ViewBinding implements Unbinder {
  private GiveMoneyActivity target;

  public GiveMoneyActivity_ViewBinding(GiveMoneyActivity target) {
    // Convenience overload for activities: it binds against the whole window after setContentView,
    // while the two-argument form can take any view that contains these ids.
    this(target, target.getWindow().getDecorView());
  }

  public GiveMoneyActivity_ViewBinding(GiveMoneyActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bt_sure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'bt_sure'", Button.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // The area field must be a FixedEditText in the layout; a plain EditText under this id fails
    // the type check and throws.
    target.et_area = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'et_area'", FixedEditText.class);
  }

  @Override
  public void unbind() {
    GiveMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bt_sure = null;
    target.et_phone = null;
    target.et_money = null;
    target.et_area = null;
  }
}
