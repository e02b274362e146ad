/*
 * Holds the order-amount section of a screen: subtotal, order discount and total, plus the rows
 * that contain them. Either constructor ends in initView, which inflates the layout only when no
 * view exists yet and then binds the annotated fields through
 * ShoppingDetailViewHolder_ViewBinding.
 */
package com.lorvara.fun.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvara.bike.R;

/**
 * @ClassName ShoppingDetailViewHolder
 * @Description 订单金额
 */
public class ShoppingDetailViewHolder extends BaseViewHolder {

    private static final int LAYOUT_RESOURCE = R.layout.layout_shopping_detail;

    @BindView(R.id.shopping_detail_subtotal)
    public TextView subtotal;
    @BindView(R.id.shopping_detail_order_discount_title)
    public TextView orderDiscountTitle;
    @BindView(R.id.shopping_detail_order_discount)
    public TextView orderDiscount;
    @BindView(R.id.shopping_detail_total)
    public TextView total;

    @BindView(R.id.shopping_detail_subtotal_container)
    public ConstraintLayout subtotalContainer;

    @BindView(R.id.shopping_detail_order_discount_container)
    public ConstraintLayout orderDiscountContainer;

    public ShoppingDetailViewHolder(Context context, ViewGroup root, boolean attachToRoot) {
        super(context, root, attachToRoot);
        initView();
    }

    public ShoppingDetailViewHolder(View view) {
        super(view);
        initView();
    }

    @Override
    protected void initView() {
        // When attachToRoot is true and the root is non-null, inflate returns the root group
        // rather than the new layout, so mView then is mRootViewGroup and the field lookups search
        // the whole root.
        if (null == mView) {
            mView = LayoutInflater.from(mContext).inflate(LAYOUT_RESOURCE, mRootViewGroup, mAttachToRoot);
        }
        ButterKnife.bind(this, mView);
    }
}
