/*
 * Holds the basic order-info section: order number, order date, delivery method, delivery date and
 * payment method. Both constructors run initView, which inflates layout_shopping_info only if
 * mView is still null and then binds the five TextView fields by id.
 */
package com.lorvara.fun.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvara.bike.R;

/**
 * @ClassName ShoppingInfoViewHolder
 * @Description 订单基本信息
 */
public class ShoppingInfoViewHolder extends BaseViewHolder {

    private static final int LAYOUT_RESOURCE = R.layout.layout_shopping_info;

    @BindView(R.id.shopping_info_order_number)
    public TextView orderNo;
    @BindView(R.id.shopping_info_order_date)
    public TextView orderDate;
    @BindView(R.id.shopping_info_delivery_method)
    public TextView deliveryMethod;
    @BindView(R.id.shopping_info_delivery_date)
    public TextView deliveryDate;
    @BindView(R.id.shopping_info_payment_method)
    public TextView paymentMethod;

    public ShoppingInfoViewHolder(Context context, ViewGroup root, boolean attachToRoot) {
        super(context, root, attachToRoot);
        initView();
    }

    public ShoppingInfoViewHolder(View view) {
        super(view);
        initView();
    }

    @Override
    protected void initView() {
        if (null == mView) {
            mView = LayoutInflater.from(mContext).inflate(LAYOUT_RESOURCE, mRootViewGroup, mAttachToRoot);
        }
        // Binding comes after inflation because the lookups need mView to be non-null and to
        // contain every annotated id, or binding throws.
        ButterKnife.bind(this, mView);
    }
}
