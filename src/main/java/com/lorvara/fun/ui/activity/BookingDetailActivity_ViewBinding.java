/*
 * Binds the booking detail screen's toolbar, a LinearLayout container and a MarkwonView from the
 * layout onto the screen's fields, and clears them on unbind. A lookup throws
 * IllegalStateException if its id is missing or its view has another type. unbind throws if the
 * binding was already cleared.
 */
package com.lorvara.fun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvara.bike.R;

import ru.noties.markwon.view.MarkwonView;

public class BookingDetailActivity_ViewBinding implements Unbinder {
    private BookingDetailActivity target;

    public BookingDetailActivity_ViewBinding(BookingDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BookingDetailActivity_ViewBinding(BookingDetailActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_booking_detail, "field 'mToolbar'", Toolbar.class);
        // The lookup goes by the resource id alone; the field name in the string appears only in
        // the error message.
        target.mMentalInfoContainer = Utils.findRequiredViewAsType(source, R.id.booking_detail_mental_into_container, "field 'mMentalInfoContainer'", LinearLayout.class);
        target.mPackageInfo = Utils.findRequiredViewAsType(source, R.id.booking_detail_package_info, "field 'mPackageInfo'", MarkwonView.class);
    }

    @Override
    public void unbind() {
        BookingDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mMentalInfoContainer = null;
        target.mPackageInfo = null;
    }
}
