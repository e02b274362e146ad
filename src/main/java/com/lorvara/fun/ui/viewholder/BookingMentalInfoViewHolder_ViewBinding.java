/*
 * Fills the six public view fields of BookingMentalInfoViewHolder from a root view, and clears
 * them in unbind. ButterKnife.bind in the holder's initView reaches this class through the
 * holder's class name.
 */
package com.lorvara.fun.ui.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

public class BookingMentalInfoViewHolder_ViewBinding implements Unbinder {
  private BookingMentalInfoViewHolder target;

  public BookingMentalInfoViewHolder_ViewBinding(BookingMentalInfoViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the ID is absent from source or the view is
    // not of the stated class, so the layout must carry all six views.
    target.rebateStatus = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_status, "field 'rebateStatus'", TextView.class);
    target.rebateDateContainer = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_rebated_at_container, "field 'rebateDateContainer'", LinearLayout.class);
    target.rebateDate = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_rebated_at, "field 'rebateDate'", TextView.class);
    target.rebateAmountContainer = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_rebated_price_container, "field 'rebateAmountContainer'", LinearLayout.class);
    target.rebateAmount = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_rebated_price, "field 'rebateAmount'", TextView.class);
    target.formButton = Utils.findRequiredViewAsType(source, R.id.booking_mental_info_rebate_form_button, "field 'formButton'", Button.class);
  }

  @Override
  public void unbind() {
    BookingMentalInfoViewHolder target = this.target;
    // Since target is nulled right after this check, a second unbind throws instead of repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rebateStatus = null;
    target.rebateDateContainer = null;
    target.rebateDate = null;
    target.rebateAmountContainer = null;
    target.rebateAmount = null;
    target.formButton = null;
  }
}
