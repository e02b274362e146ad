/*
 * Holds the views of a payment information layout: billing status, payment and refund dates with
 * their containers, and the total amount. The constructors call initView, which keeps a supplied
 * view or inflates the layout into the given parent. It then lets ButterKnife fill the annotated
 * fields from that view.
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

public class BookingPaymentInfoViewHolder extends BaseViewHolder {
    private static final int LAYOUT_RESOURCE = R.layout.layout_booking_payment_info;

    @BindView(R.id.booking_payment_info_status)
    public TextView billingStatus;

    @BindView(R.id.booking_payment_info_payment_date_container)
    public LinearLayout paymentDateContainer;

    @BindView(R.id.booking_payment_info_payment_date)
    public TextView paymentDate;

    @BindView(R.id.booking_payment_info_payment_refund_date_container)
    public LinearLayout paymentRefundDateContainer;

    @BindView(R.id.booking_payment_info_payment_refund_date)
    public TextView paymentRefundDate;

    @BindView(R.id.booking_payment_info_total_amount)
    public TextView totalAmount;

    /**
     * Wraps an existing view. mContext stays null, which is fine because no inflation happens on
     * this path once mView is set.
     */
    public BookingPaymentInfoViewHolder(View view) {
        super(view);
        initView();
    }

    public BookingPaymentInfoViewHolder(Context context, ViewGroup rootViewGroup, boolean attachToRoot) {
        super(context, rootViewGroup, attachToRoot);
        initView();
    }

    @Override
    protected void initView() {
        if (mView == null) {
            // When attachToRoot is true and rootViewGroup is non-null, inflate returns
            // rootViewGroup, so the fields are then searched for inside that parent.
            mView = LayoutInflater.from(mContext).inflate(LAYOUT_RESOURCE, mRootViewGroup, mAttachToRoot);
        }
        ButterKnife.bind(this, mView);
    }
}
