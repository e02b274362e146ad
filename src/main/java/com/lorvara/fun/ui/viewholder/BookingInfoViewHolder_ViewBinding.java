/*
 * Copies thirteen views from a booking detail root into the matching public fields of
 * BookingInfoViewHolder, and clears them in unbind. The class is reached through ButterKnife.bind
 * in the holder's initView, which locates it by the holder's class name. Renaming either class or
 * any of the fields must therefore be mirrored here. unbind drops the holder reference first, so
 * it can succeed once only.
 */
package com.lorvara.fun.ui.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingInfoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is set in the constructor and nulled by unbind, after which this
   * binding can no longer be used.
   */
  private BookingInfoViewHolder target;

  public BookingInfoViewHolder_ViewBinding(BookingInfoViewHolder target, View source) {
    this.target = target;

    // The IDs match the holder's @BindView annotations one to one. Any lookup throws, quoting the
    // field description, if source lacks that ID or holds a view of another type there.
    target.bookingStatus = Utils.findRequiredViewAsType(source, R.id.booking_detail_status, "field 'bookingStatus'", TextView.class);
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.booking_detail_activity_title, "field 'activityTitle'", TextView.class);
    target.packageTitle = Utils.findRequiredViewAsType(source, R.id.booking_detail_package_title, "field 'packageTitle'", TextView.class);
    target.activityDate = Utils.findRequiredViewAsType(source, R.id.booking_detail_selected_date, "field 'activityDate'", TextView.class);
    // Activity address, contact number and delivery address each have a container layout bound
    // alongside their text view, so the whole row can be reached apart from its text.
    target.activityAddressContainer = Utils.findRequiredViewAsType(source, R.id.booking_detail_activity_address_container, "field 'activityAddressContainer'", LinearLayout.class);
    target.activityAddress = Utils.findRequiredViewAsType(source, R.id.booking_detail_activity_address, "field 'activityAddress'", TextView.class);
    target.activityContactNumberContainer = Utils.findRequiredViewAsType(source, R.id.booking_detail_activity_contact_no_container, "field 'activityContactNumberContainer'", LinearLayout.class);
    target.activityContactNumber = Utils.findRequiredViewAsType(source, R.id.booking_detail_activity_contact_no, "field 'activityContactNumber'", TextView.class);
    target.guestName = Utils.findRequiredViewAsType(source, R.id.booking_detail_guest_name, "field 'guestName'", TextView.class);
    target.guestNumber = Utils.findRequiredViewAsType(source, R.id.booking_detail_guest_number, "field 'guestNumber'", TextView.class);
    target.deliveryAddressContainer = Utils.findRequiredViewAsType(source, R.id.booking_detail_delivery_address_container, "field 'deliveryAddressContainer'", LinearLayout.class);
    target.deliveryAddress = Utils.findRequiredViewAsType(source, R.id.booking_detail_delivery_address, "field 'deliveryAddress'", TextView.class);
    target.bookingNumber = Utils.findRequiredViewAsType(source, R.id.booking_detail_booking_number, "field 'bookingNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    BookingInfoViewHolder target = this.target;
    // A null target here means unbind already ran; the exception stops a repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookingStatus = null;
    target.activityTitle = null;
    target.packageTitle = null;
    target.activityDate = null;
    target.activityAddressContainer = null;
    target.activityAddress = null;
    target.activityContactNumberContainer = null;
    target.activityContactNumber = null;
    target.guestName = null;
    target.guestNumber = null;
    target.deliveryAddressContainer = null;
    target.deliveryAddress = null;
    target.bookingNumber = null;
  }
}
