/*
 * Binds Shopping orders into RecyclerView cards with order number, payment date, amount and a
 * status label, and opens ShoppingDetailActivity when a card is tapped. Each ViewHolder records
 * the default colours of its two status views when it is created. Binding restores those colours
 * before choosing a label, so the red used for cancelled and removed orders does not stay on a
 * recycled card. The tap handler reads the holder's shopping field, which every bind updates, so
 * it opens the order currently shown.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.bike.databinding.CardViewShoppingItemBinding;
import com.lorvara.fun.model.Shopping;
import com.lorvara.fun.ui.activity.ShoppingDetailActivity;

import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ViewHolder> {

    private List<Shopping> mShoppings;
    private final Context mContext;

    public ShoppingListAdapter(Context context, List<Shopping> shoppings) {
        mContext = context;
        setShoppings(shoppings);
    }

    /**
     * Only swaps the reference; the adapter is not notified.
     */
    public void setShoppings(List<Shopping> shoppings) {
        mShoppings = shoppings;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CardViewShoppingItemBinding binding = CardViewShoppingItemBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Shopping shopping = mShoppings.get(position);

        // Updated on every bind so the click handler set once in the constructor always sees the
        // current order.
        holder.shopping = shopping;
        holder.binding.shoppingItemCardOrderNumber.setText(shopping.getOrderNo());
        // The payment must be non-null, since its date and amount are read without a check.
        holder.binding.shoppingItemCardOrderDate.setText(shopping.getPayment().getPaymentDate());
        // "$" is joined to the amount's default string form without formatting.
        holder.binding.shoppingItemCardTotalAmount.setText("$" + shopping.getPayment().getPaymentAmount());
        // A null or empty status skips both the colour reset and the label.
        if (!TextUtils.isEmpty(shopping.getStatus())) {
            holder.binding.shoppingItemCardOrderStatus.setTextColor(holder.statusColors);
            holder.binding.shoppingItemCardOrderStatusText.setTextColor(holder.statusTextColors);
            // Known status codes map to fixed labels; cancelled and removed also turn both status
            // views red after the reset above.
            switch (shopping.getStatus()) {
                case "confirmed":
                    holder.binding.shoppingItemCardOrderStatus.setText("已確認");
                    break;
                case "pending":
                    holder.binding.shoppingItemCardOrderStatus.setText("待確認");
                    break;
                case "cancelled":
                    holder.binding.shoppingItemCardOrderStatus.setText("已取消");
                    holder.binding.shoppingItemCardOrderStatus.setTextColor(Color.RED);
                    holder.binding.shoppingItemCardOrderStatusText.setTextColor(Color.RED);
                    break;
                case "removed":
                    holder.binding.shoppingItemCardOrderStatus.setText("已移除");
                    holder.binding.shoppingItemCardOrderStatus.setTextColor(Color.RED);
                    holder.binding.shoppingItemCardOrderStatusText.setTextColor(Color.RED);
                    break;
                case "not_ready":
                    holder.binding.shoppingItemCardOrderStatus.setText("未就緒");
                    break;
                case "completed":
                    holder.binding.shoppingItemCardOrderStatus.setText("已完成");
                    break;
                case "failed":
                    holder.binding.shoppingItemCardOrderStatus.setText("失敗");
                    break;
                default:
                    // An unknown code is shown as the raw status string.
                    holder.binding.shoppingItemCardOrderStatus.setText(shopping.getStatus());
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mShoppings == null) {
            return 0;
        }

        return mShoppings.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardViewShoppingItemBinding binding;
        public Shopping shopping;
        /**
         * Captured from the freshly inflated layout, before any bind can change the colour.
         */
        final ColorStateList statusColors;
        final ColorStateList statusTextColors;

        public ViewHolder(CardViewShoppingItemBinding item) {
            super(item.getRoot());
            statusColors = item.shoppingItemCardOrderStatus.getTextColors();
            statusTextColors = item.shoppingItemCardOrderStatusText.getTextColors();
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context comes from the clicked view rather than from the adapter's
                    // field.
                    Intent intent = new Intent(v.getContext(), ShoppingDetailActivity.class);
                    // The whole Shopping object is passed as the extra, so Shopping has to be
                    // Serializable or Parcelable for this putExtra overload to apply.
                    intent.putExtra("com.lorvara.fun.extraShoppingId", shopping);
                    v.getContext().startActivity(intent);
                }
            });
            binding = item;
        }
    }
}
