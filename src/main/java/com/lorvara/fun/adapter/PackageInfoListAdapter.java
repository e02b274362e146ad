/*
 * Binds Package items into RecyclerView rows with a title, a price block and a markdown brief.
 * onBindViewHolder chooses one of three price layouts. A package that supports the mental rebate
 * gets a tinted row with a rebate price. Otherwise, a price above zero shows the discounted price
 * with the original struck through, and any other price shows the original alone. Each branch sets
 * the background and the visibility of the price views it uses, so a recycled row does not carry
 * over another package's layout.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ListViewPackageInfoItemBinding;
import com.lorvara.fun.model.Package;
import com.lorvara.fun.utils.StringUtils;
import com.lorvara.utils.FormatSpecifierUtils;

import java.util.List;

public class PackageInfoListAdapter extends RecyclerView.Adapter<PackageInfoListAdapter.ViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<Package> mPackageList;
    private final Context mContext;

    public PackageInfoListAdapter(Context context, List<Package> list) {
        mContext = context;
        setPackages(list);
    }

    /**
     * Only swaps the reference; the adapter is not notified here.
     */
    public void setPackages(List<Package> packageList) {
        this.mPackageList = packageList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ListViewPackageInfoItemBinding binding = ListViewPackageInfoItemBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Package p = mPackageList.get(position);
        holder.binding.packageInfoListItemPackageTitle.setText(p.getTitle());
        // Supported packages always take this branch, whatever getPrice returns: the main price
        // view shows the original price and the rebate label shows getPriceMental.
        if (p.isSupportMental()) {
            // The light green tint marks supported packages; the other branch resets it to
            // transparent, so recycled rows lose it.
            holder.binding.packageInfoListItemRoot.setBackgroundColor(Color.parseColor("#d7ffd9"));
            holder.binding.packageInfoListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(p.getOriginalPrice())));
            // The rebate label is built through FormatSpecifierUtils with its own string resource,
            // while the other price lines use String.format with the shared price resource.
            holder.binding.packageInfoListItemPackageMentalRebatePrice.setText(FormatSpecifierUtils.format(mContext, R.string.ActivityPackageMentalPriceLabel, StringUtils.getPrice(p.getPriceMental())));
            holder.binding.packageInfoListItemPackageMentalRebatePrice.setVisibility(View.VISIBLE);
            // The struck-through original price is hidden here because the main price view already
            // shows the original.
            holder.binding.packageInfoListItemPackageOriginalPrice.setVisibility(View.GONE);
        } else {
            holder.binding.packageInfoListItemRoot.setBackgroundColor(Color.TRANSPARENT);
            holder.binding.packageInfoListItemPackageMentalRebatePrice.setVisibility(View.GONE);
            // For example, price 80 with original 100 shows 80 and a struck 100, while price 0.0
            // shows 100 alone with nothing struck.
            if (p.getPrice() > 0.0) {
                holder.binding.packageInfoListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(p.getPrice())));
                holder.binding.packageInfoListItemPackageOriginalPrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(p.getOriginalPrice())));
                // The flag is OR'd into the existing paint flags so other flags on the view are
                // kept; setting it again on later binds changes nothing.
                holder.binding.packageInfoListItemPackageOriginalPrice.setPaintFlags(holder.binding.packageInfoListItemPackageOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.binding.packageInfoListItemPackageOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                holder.binding.packageInfoListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(p.getOriginalPrice())));
                holder.binding.packageInfoListItemPackageOriginalPrice.setVisibility(View.GONE);
            }
        }

        // A null brief clears the markdown view.
        if (p.getBrief() != null) {
            holder.binding.packageInfoListItemPackageBrief.setMarkdown(p.getBrief());
        } else {
            holder.binding.packageInfoListItemPackageBrief.setMarkdown("");
        }
    }

    @Override
    public int getItemCount() {
        if (mPackageList == null) {
            return 0;
        }
        return mPackageList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ListViewPackageInfoItemBinding binding;
        public ViewHolder(ListViewPackageInfoItemBinding item) {
            super(item.getRoot());

            binding = item;
        }
    }
}
