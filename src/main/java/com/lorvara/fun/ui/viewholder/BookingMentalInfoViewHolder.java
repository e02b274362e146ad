/*
 * Holds the views of a rebate information layout: a status, a rebate date and a rebate amount
 * (each of the last two with its container), and a form button. Both constructors end by calling
 * initView. initView inflates the layout only when no view was given, then binds the annotated
 * fields through ButterKnife.
 */
package com.lorvara.fun.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvara.bike.R;

public class BookingMentalInfoViewHolder extends BaseViewHolder {
    private static final int LAYOUT_RESOURCE = R.layout.layout_booking_mental_info;

    @BindView(R.id.booking_mental_info_status)
    public TextView rebateStatus;

    @BindView(R.id.booking_mental_info_rebated_at_container)
    public LinearLayout rebateDateContainer;

    @BindView(R.id.booking_mental_info_rebated_at)
    public TextView rebateDate;

    @BindView(R.id.booking_mental_info_rebated_price_container)
    public LinearLayout rebateAmountContainer;

    @BindView(R.id.booking_mental_info_rebated_price)
    public TextView rebateAmount;

    @BindView(R.id.booking_mental_info_rebate_form_button)
    public Button formButton;

    /**
     * Used when the view already exists. No context is stored, which is enough here because no
     * inflation happens on this path.
     */
    public BookingMentalInfoViewHolder(View view) {
        super(view);
        initView();
    }

    public BookingMentalInfoViewHolder(Context context, ViewGroup rootViewGroup, boolean attachToRoot) {
        super(context, rootViewGroup, attachToRoot);
        initView();
    }

    @Override
    protected void initView() {
        if (mView == null) {
            // If attachToRoot is true and the root is non-null, mView becomes the root group
            // rather than the inflated layout.
            mView = LayoutInflater.from(mContext).inflate(LAYOUT_RESOURCE, mRootViewGroup, mAttachToRoot);
        }
        ButterKnife.bind(this, mView);
    }
}
