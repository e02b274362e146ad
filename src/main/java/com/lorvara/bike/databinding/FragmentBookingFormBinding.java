/*
 * Binds the booking form layout, whose root is a ScrollView, to typed fields so callers reach its
 * text inputs, input wrappers and info text views without repeated lookups. Either inflate
 * overload builds the view tree from R.layout.fragment_booking_form and hands its root to bind.
 * bind resolves thirteen child views by ID and calls the private constructor only when every one
 * is found. Each field is final and assigned once, so a caller can keep the binding and read views
 * from it for as long as that view tree lives.
 */
package com.lorvara.bike.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorvara.bike.R;

public final class FragmentBookingFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot(). bind casts the root to ScrollView, so
   * the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText bookingFormInputDeliveryAddress;

  /**
   * Two inputs come as pairs with separate fields for the edit text and its TextInputLayout: the
   * delivery address and the phone country code. The email, guest number, name and phone inputs
   * have no wrapper field.
   */
  @NonNull
  public final TextInputLayout bookingFormInputDeliveryAddressLayout;

  @NonNull
  public final TextInputEditText bookingFormInputEmail;

  @NonNull
  public final TextInputEditText bookingFormInputGuestNumber;

  @NonNull
  public final TextInputEditText bookingFormInputName;

  @NonNull
  public final TextInputEditText bookingFormInputPhone;

  @NonNull
  public final TextInputEditText bookingFormInputPhoneCountryCode;

  @NonNull
  public final TextInputLayout bookingFormInputPhoneCountryCodeLayout;

  /**
   * This container is found by its own ID like every other field. The four selected-info text
   * views below are looked up from the root, not through this container.
   */
  @NonNull
  public final LinearLayout bookingFormSessionInfoContainer;

  @NonNull
  public final TextView selectedInfoDate;

  @NonNull
  public final TextView selectedInfoPackageTitle;

  @NonNull
  public final TextView selectedInfoPrice;

  @NonNull
  public final TextView selectedInfoTime;

  /**
   * Private, so instances come only from bind, which passes each view here only after checking it
   * is non-null.
   */
  private FragmentBookingFormBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText bookingFormInputDeliveryAddress,
      @NonNull TextInputLayout bookingFormInputDeliveryAddressLayout,
      @NonNull TextInputEditText bookingFormInputEmail,
      @NonNull TextInputEditText bookingFormInputGuestNumber,
      @NonNull TextInputEditText bookingFormInputName,
      @NonNull TextInputEditText bookingFormInputPhone,
      @NonNull TextInputEditText bookingFormInputPhoneCountryCode,
      @NonNull TextInputLayout bookingFormInputPhoneCountryCodeLayout,
      @NonNull LinearLayout bookingFormSessionInfoContainer, @NonNull TextView selectedInfoDate,
      @NonNull TextView selectedInfoPackageTitle, @NonNull TextView selectedInfoPrice,
      @NonNull TextView selectedInfoTime) {
    this.rootView = rootView;
    this.bookingFormInputDeliveryAddress = bookingFormInputDeliveryAddress;
    this.bookingFormInputDeliveryAddressLayout = bookingFormInputDeliveryAddressLayout;
    this.bookingFormInputEmail = bookingFormInputEmail;
    this.bookingFormInputGuestNumber = bookingFormInputGuestNumber;
    this.bookingFormInputName = bookingFormInputName;
    this.bookingFormInputPhone = bookingFormInputPhone;
    this.bookingFormInputPhoneCountryCode = bookingFormInputPhoneCountryCode;
    this.bookingFormInputPhoneCountryCodeLayout = bookingFormInputPhoneCountryCodeLayout;
    this.bookingFormSessionInfoContainer = bookingFormSessionInfoContainer;
    this.selectedInfoDate = selectedInfoDate;
    this.selectedInfoPackageTitle = selectedInfoPackageTitle;
    this.selectedInfoPrice = selectedInfoPrice;
    this.selectedInfoTime = selectedInfoTime;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookingFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and the caller must add
    // getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching always happens in the next step, which is why false is passed here whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.fragment_booking_form, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBookingFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before looking it up, so a break leaves id naming the first view
    // that was not found. Views are checked in the order shown, and lookup stops at the first
    // miss.
    missingId: {
      id = R.id.booking_form_input_delivery_address;
      TextInputEditText bookingFormInputDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.booking_form_input_delivery_address_layout;
      TextInputLayout bookingFormInputDeliveryAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputDeliveryAddressLayout == null) {
        break missingId;
      }

      id = R.id.booking_form_input_email;
      TextInputEditText bookingFormInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputEmail == null) {
        break missingId;
      }

      id = R.id.booking_form_input_guest_number;
      TextInputEditText bookingFormInputGuestNumber = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputGuestNumber == null) {
        break missingId;
      }

      id = R.id.booking_form_input_name;
      TextInputEditText bookingFormInputName = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputName == null) {
        break missingId;
      }

      id = R.id.booking_form_input_phone;
      TextInputEditText bookingFormInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputPhone == null) {
        break missingId;
      }

      id = R.id.booking_form_input_phone_country_code;
      TextInputEditText bookingFormInputPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.booking_form_input_phone_country_code_layout;
      TextInputLayout bookingFormInputPhoneCountryCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormInputPhoneCountryCodeLayout == null) {
        break missingId;
      }

      id = R.id.booking_form_session_info_container;
      LinearLayout bookingFormSessionInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookingFormSessionInfoContainer == null) {
        break missingId;
      }

      id = R.id.selected_info_date;
      TextView selectedInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoDate == null) {
        break missingId;
      }

      id = R.id.selected_info_package_title;
      TextView selectedInfoPackageTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoPackageTitle == null) {
        break missingId;
      }

      id = R.id.selected_info_price;
      TextView selectedInfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoPrice == null) {
        break missingId;
      }

      id = R.id.selected_info_time;
      TextView selectedInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoTime == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast still throws ClassCastException
      // if the root view is not a ScrollView.
      return new FragmentBookingFormBinding((ScrollView) rootView, bookingFormInputDeliveryAddress,
          bookingFormInputDeliveryAddressLayout, bookingFormInputEmail, bookingFormInputGuestNumber,
          bookingFormInputName, bookingFormInputPhone, bookingFormInputPhoneCountryCode,
          bookingFormInputPhoneCountryCodeLayout, bookingFormSessionInfoContainer,
          selectedInfoDate, selectedInfoPackageTitle, selectedInfoPrice, selectedInfoTime);
    }
    // Converts the numeric ID into its package:type/entry resource name for the message. Only the
    // first missing view is reported, so a layout lacking two required views fails on whichever is
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
