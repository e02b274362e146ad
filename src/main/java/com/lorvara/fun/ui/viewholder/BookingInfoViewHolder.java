/*
 * Holds the views of a booking detail layout: status, activity, package, date, address and contact
 * rows, guest details, delivery address and booking number. Either constructor ends in initView,
 * which keeps the supplied view or inflates the layout. It then lets ButterKnife fill the
 * annotated fields from that view.
 */
package com.lorvara.fun.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvara.bike.R;

public class BookingInfoViewHolder extends BaseViewHolder {
    private static final int LAYOUT_RESOURCE = R.layout.layout_booking_info;

    @BindView(R.id.booking_detail_status)
    public TextView bookingStatus;

    @BindView(R.id.booking_detail_activity_title)
    public TextView activityTitle;

    @BindView(R.id.booking_detail_package_title)
    public TextView packageTitle;

    @BindView(R.id.booking_detail_selected_date)
    public TextView activityDate;

    @BindView(R.id.booking_detail_activity_address_container)
    public LinearLayout activityAddressContainer;

    @BindView(R.id.booking_detail_activity_address)
    public TextView activityAddress;

    @BindView(R.id.booking_detail_activity_contact_no_container)
    public LinearLayout activityContactNumberContainer;

    @BindView(R.id.booking_detail_activity_contact_no)
    public TextView activityContactNumber;

    @BindView(R.id.booking_detail_guest_name)
    public TextView guestName;

    @BindView(R.id.booking_detail_guest_number)
    public TextView guestNumber;

    @BindView(R.id.booking_detail_delivery_address_container)
    public LinearLayout deliveryAddressContainer;

    @BindView(R.id.booking_detail_delivery_address)
    public TextView deliveryAddress;

    @BindView(R.id.booking_detail_booking_number)
    public TextView bookingNumber;

    /**
     * Wraps an existing view. mContext stays null here, which causes no problem because initView
     * inflates only when mView is null.
     */
    public BookingInfoViewHolder(View view) {
        super(view);
        initView();
    }

    public BookingInfoViewHolder(Context context, ViewGroup rootViewGroup, boolean attachToRoot) {
        super(context, rootViewGroup, attachToRoot);
        initView();
    }

    @Override
    protected void initView() {
        if (mView == null) {
            // With attachToRoot true and a non-null root, inflate returns the root rather than the
            // new layout. mView is then the parent group, and the bound views are looked up inside
            // it.
            mView = LayoutInflater.from(mContext).inflate(LAYOUT_RESOURCE, mRootViewGroup, mAttachToRoot);
        }
        ButterKnife.bind(this, mView);
    }
}
