/*
 * Binds the line items of one order into RecyclerView rows showing title, quantity, unit price,
 * total and a thumbnail loaded through Glide. Each bind stores the item on its ViewHolder and then
 * either starts a load for the item's URL or clears the thumbnail.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.LayoutShoppingDetailItemListBinding;
import com.lorvara.fun.model.Item;

import java.util.List;

public class ShoppingDetailAdapter extends RecyclerView.Adapter<ShoppingDetailAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Item> mItems;
    private final Context mContext;

    public ShoppingDetailAdapter(Context context, List<Item> list) {
        mContext = context;
        setItems(list);
    }

    /**
     * Only swaps the reference; the adapter is not notified.
     */
    public void setItems(List<Item> items) {
        this.mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        LayoutShoppingDetailItemListBinding binding = LayoutShoppingDetailItemListBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Item item = mItems.get(position);

        holder.item = item;

        holder.binding.shoppingDetailItemTitle.setText(item.getTitle());
        // Amounts are "$" joined to the value's default string form, with no rounding here.
        holder.binding.shoppingDetailItemTotal.setText("$" + item.getTotal());
        // String.format here uses the default locale, so the digits follow the device's locale
        // settings.
        holder.binding.shoppingDetailItemQuantity.setText(String.format("%d", item.getQuantity()));
        holder.binding.shoppingDetailItemPrice.setText("$" + item.getItemPrice());

        String url = item.getUrl();
        if (url != null) {
            // The same grey icon shows while loading and when the load fails; centerCrop fills the
            // thumbnail box.
            Glide.with(mContext)
                    .load(url)
                    .centerCrop()
                    .placeholder(R.drawable.ic_photo_grey_700_24dp)
                    .error(R.drawable.ic_photo_grey_700_24dp)
                    .into(holder.binding.shoppingDetailItemCardThumbnail);
        } else {
            // Clearing cancels any pending load and empties the view, so a recycled row does not
            // show the previous item's picture.
            Glide.with(mContext).clear(holder.binding.shoppingDetailItemCardThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        if (mItems == null) {
            return 0;
        }

        return mItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LayoutShoppingDetailItemListBinding binding;
        public Item item;

        public ViewHolder(LayoutShoppingDetailItemListBinding item) {
            super(item.getRoot());
            // Setting a listener, even one that does nothing, makes the row clickable.
            item.getRoot().setOnClickListener(v -> {
            });
            binding = item;
        }
    }
}
