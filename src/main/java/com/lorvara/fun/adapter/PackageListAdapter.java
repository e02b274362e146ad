/*
 * Feeds Package items to a ListView through BaseAdapter and tracks one selected row. getView
 * either reuses a recycled row, taking its binding from the ViewHolder in the row's tag, or
 * inflates a new one. It then fills title, prices and brief and wires the radio button and the
 * content area to the same click handler. A click posts a PackageItemSelectedEvent on the default
 * EventBus, records the clicked row's position and redraws the list so only that row is checked.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvara.assets.R;
import com.lorvara.bike.databinding.ListViewPackageItemBinding;
import com.lorvara.fun.event.PackageItemSelectedEvent;
import com.lorvara.fun.model.Package;
import com.lorvara.fun.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackageListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<Package> mPackageList;
    /**
     * -1 means no row has been picked yet; it changes only through handleOnItemClick.
     */
    int selectedPosition = -1;

    public PackageListAdapter(Context context, List<Package> packages) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPackageList = packages;
    }

    /**
     * Unlike the RecyclerView adapters, there is no null check, so the constructor must be given a
     * non-null list.
     */
    public int getCount() {
        return mPackageList.size();
    }

    public Object getItem(int position) {
        return mPackageList.get(position);
    }

    public long getItemId(int position) {
        // Row ids come from the package ids rather than from positions.
        return mPackageList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewPackageItemBinding binding;
        View result;
        // A new row keeps its ViewHolder in its tag so a later call that passes this view as
        // convertView can reach the binding without inflating again.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            binding = ListViewPackageItemBinding.inflate(layoutInflater, parent, false);
            result = binding.getRoot();

            ViewHolder holder = new ViewHolder(binding);
            result.setTag(holder);
        } else {
            result = convertView;

            ViewHolder holder = (ViewHolder) result.getTag();
            binding = holder.binding;
        }

        final Package pack = mPackageList.get(position);
        binding.packageListItemPackageTitle.setText(pack.getTitle());
        // A package id of zero or below shows only the title, with price, original price and brief
        // hidden.
        if (pack.getId() > 0) {
            // With a price above zero the row shows that price and strikes through the original;
            // for example 0.0 falls to the else branch and shows the original price alone.
            if (pack.getPrice() > 0.0) {
                binding.packageListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(pack.getPrice())));
                binding.packageListItemPackageOriginalPrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(pack.getOriginalPrice())));
                binding.packageListItemPackageOriginalPrice.setPaintFlags(binding.packageListItemPackageOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                binding.packageListItemPackageOriginalPrice.setVisibility(View.VISIBLE);
            } else {
                binding.packageListItemPackagePrice.setText(String.format(mContext.getResources().getString(R.string.string_format_price), StringUtils.getPrice(pack.getOriginalPrice())));
                binding.packageListItemPackageOriginalPrice.setVisibility(View.GONE);
            }
            // A null brief hides the markdown view instead of clearing it.
            if (pack.getBrief() != null) {
                binding.packageListItemPackageBrief.setMarkdown(pack.getBrief());
                binding.packageListItemPackageBrief.setVisibility(View.VISIBLE);
            } else {
                binding.packageListItemPackageBrief.setVisibility(View.GONE);
            }
            binding.packageListItemPackagePrice.setVisibility(View.VISIBLE);
        } else {
            binding.packageListItemPackagePrice.setVisibility(View.GONE);
            binding.packageListItemPackageOriginalPrice.setVisibility(View.GONE);
            binding.packageListItemPackageBrief.setVisibility(View.GONE);
        }

        // While selectedPosition is still -1 the checked state is not touched, so each radio
        // button keeps the state it already has.
        if (selectedPosition >= 0) {
            binding.packageListItemRadioButton.setChecked((position == selectedPosition));
        }
        // The position is stored on every bind because recycled views change position;
        // handleOnItemClick reads it back from whichever view was clicked.
        binding.packageListItemRadioButton.setTag(position);
        binding.packageListItemRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnItemClick(v, pack);
            }
        });
        binding.packageListItemContent.setTag(position);
        binding.packageListItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnItemClick(v, pack);
            }
        });
        return result;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void handleOnItemClick(View v, final Package pack) {
        // The event is posted before selectedPosition changes, so a subscriber that runs during
        // the post and calls getSelectedPosition sees the previous selection.
        EventBus.getDefault().post(new PackageItemSelectedEvent(pack));
        // The tag holds the Integer set in getView, and the cast unboxes it.
        selectedPosition = (int) v.getTag();
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        ListViewPackageItemBinding binding;
        public ViewHolder(ListViewPackageItemBinding item) {
            binding = item;
        }

    }
}
