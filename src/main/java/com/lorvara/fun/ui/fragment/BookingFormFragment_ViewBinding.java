/*
 * Connects a booking form fragment to its layout. The constructor looks up eleven views in the
 * given root and stores them in the fragment's fields: four text views for the chosen item, and
 * seven input views and layouts for guest details. unbind reverses this by dropping the fragment
 * reference and nulling the same fields. The two calls form a pair, and a binding can be unbound
 * once only.
 */
package com.lorvara.fun.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.bike.R;

public class BookingFormFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it becomes null once unbind has run, which marks this
   * binding as spent.
   */
  private BookingFormFragment target;

  public BookingFormFragment_ViewBinding(BookingFormFragment target, View source) {
    this.target = target;

    // If any one of the eleven IDs is missing or points to a view of another class, construction
    // fails with an exception naming the quoted field, so the layout must contain all of them.
    target.mSelectedInfoTitle = Utils.findRequiredViewAsType(source, R.id.selected_info_package_title, "field 'mSelectedInfoTitle'", TextView.class);
    target.mSelectedInfoTime = Utils.findRequiredViewAsType(source, R.id.selected_info_time, "field 'mSelectedInfoTime'", TextView.class);
    target.mSelectedInfoDate = Utils.findRequiredViewAsType(source, R.id.selected_info_date, "field 'mSelectedInfoDate'", TextView.class);
    target.mSelectedInfoPrice = Utils.findRequiredViewAsType(source, R.id.selected_info_price, "field 'mSelectedInfoPrice'", TextView.class);
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.booking_form_input_name, "field 'mInputName'", TextInputEditText.class);
    target.mInputPhoneCountryCode = Utils.findRequiredViewAsType(source, R.id.booking_form_input_phone_country_code, "field 'mInputPhoneCountryCode'", TextInputEditText.class);
    target.mInputPhone = Utils.findRequiredViewAsType(source, R.id.booking_form_input_phone, "field 'mInputPhone'", TextInputEditText.class);
    target.mInputEmail = Utils.findRequiredViewAsType(source, R.id.booking_form_input_email, "field 'mInputEmail'", TextInputEditText.class);
    target.mInputGuestNumber = Utils.findRequiredViewAsType(source, R.id.booking_form_input_guest_number, "field 'mInputGuestNumber'", TextInputEditText.class);
    // The delivery address has both its TextInputLayout wrapper and the inner edit text bound, as
    // two separate fields.
    target.mLayoutDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.booking_form_input_delivery_address_layout, "field 'mLayoutDeliveryAddress'", TextInputLayout.class);
    target.mInputDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.booking_form_input_delivery_address, "field 'mInputDeliveryAddress'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    BookingFormFragment target = this.target;
    // Copying this.target into a local and testing it first makes a second unbind throw rather
    // than act on a fragment whose views are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedInfoTitle = null;
    target.mSelectedInfoTime = null;
    target.mSelectedInfoDate = null;
    target.mSelectedInfoPrice = null;
    target.mInputName = null;
    target.mInputPhoneCountryCode = null;
    target.mInputPhone = null;
    target.mInputEmail = null;
    target.mInputGuestNumber = null;
    target.mLayoutDeliveryAddress = null;
    target.mInputDeliveryAddress = null;
  }
}
