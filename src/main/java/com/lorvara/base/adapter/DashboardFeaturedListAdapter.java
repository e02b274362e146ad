/*
 * Shows featured dashboard media as tiles of equal width, two per screen width by default. Each
 * holder's width is fixed when the holder is created. bind then loads the cover through ImageUtils
 * with the item's action and params, sets the label, and wires a tap that logs a Home/Featured
 * analytics event before running the item's action through LocoActionOnClickListener. The list and
 * the column count are set only through the constructors.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.databinding.LayoutDashboardMediaListItemBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.ImageUtils;
import com.lorvara.utils.LocoUtils;

import java.util.List;

public class DashboardFeaturedListAdapter extends RecyclerView.Adapter<DashboardFeaturedListAdapter.ViewHolder> {

    Context context;
    List<MediaLinkConfig> listItem;
    /**
     * Divides the screen width to give the tile width; the two-argument constructor passes 2.0.
     */
    double columns;

    public DashboardFeaturedListAdapter(Context context, List<MediaLinkConfig> listItem) {
        this(context, listItem, 2.0);
    }

    public DashboardFeaturedListAdapter(Context context, List<MediaLinkConfig> listItem, double columns) {
        this.context = context;
        this.listItem = listItem;
        this.columns = columns;
    }

    @Override
    public int getItemCount() {
        if (listItem == null) {
            return 0;
        } else {
            return listItem.size();
        }
    }

    @NonNull
    @Override
    public DashboardFeaturedListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDashboardMediaListItemBinding inflate = LayoutDashboardMediaListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each item takes an equal share of the screen width
        inflate.getRoot().getLayoutParams().width = (int) Math.floor(LocoUtils.getDisplayMetrics().widthPixels / columns);
        inflate.getRoot().requestLayout();
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardFeaturedListAdapter.ViewHolder holder, int position) {
        MediaLinkConfig listItem = this.listItem.get(position);
        holder.bind(context, listItem);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items shift.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LayoutDashboardMediaListItemBinding binding;

        public ViewHolder(@NonNull LayoutDashboardMediaListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bind(Context context, MediaLinkConfig item) {
            // Null entries are skipped, so a recycled row keeps its earlier cover, label and click
            // handler.
            if (item != null) {
                ImageUtils.loadImage(binding.mediaCover, item.getMedia(), item.getAction(), item.getParams());
                binding.mediaLabel.setText(item.getLabel());
                binding.mediaItem.setOnClickListener(view -> {
                    // The event category is Home/Featured, with the label as the event label and a
                    // value of 1.0, recorded before the action runs.
                    AnalyticsUtils.getInstance(context).trackEvent("Home/Featured", "click", item.getLabel(), 1.0f);
                    LocoActionOnClickListener.onClick(context, item.getAction(), item.getLabel(), item.getParams());
                });
            }
        }
    }
}
