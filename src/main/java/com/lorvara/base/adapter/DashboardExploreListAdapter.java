/*
 * Lays out dashboard explore shortcuts as fixed-width tiles, each with an icon, a label and a tap
 * action. Each tile's width is set once, when its holder is created, from the screen width divided
 * by columns (4 by default). ViewHolder.bind later fills in the icon, the label and click handling
 * from an IconLinkConfig. A tap first records an analytics event under Home/Explore, then hands
 * the item's action, label and params to LocoActionOnClickListener.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvara.base.model.IconLinkConfig;
import com.lorvara.bike.databinding.LayoutDashboardExploreListItemBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.LocoUtils;

import java.util.List;

public class DashboardExploreListAdapter extends RecyclerView.Adapter<DashboardExploreListAdapter.ViewHolder> {

    Context context;
    List<IconLinkConfig> listItem;
    /**
     * This is the divisor for the screen width and may be fractional: for example, 4.5 on a 1080
     * px screen gives 240 px tiles.
     */
    double columns;

    public DashboardExploreListAdapter(Context context, List<IconLinkConfig> listItem) {
        this(context, listItem, 4.0);
    }

    public DashboardExploreListAdapter(Context context, List<IconLinkConfig> listItem, double columns) {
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
    public DashboardExploreListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDashboardExploreListItemBinding inflate = LayoutDashboardExploreListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each item takes an equal share of the screen width
        inflate.getRoot().getLayoutParams().width = (int) Math.floor(LocoUtils.getDisplayMetrics().widthPixels / columns);
        // Asks for a new layout pass so the changed width takes effect.
        inflate.getRoot().requestLayout();
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardExploreListAdapter.ViewHolder holder, int position) {
        IconLinkConfig listItem = this.listItem.get(position);
        holder.bind(context, listItem);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LayoutDashboardExploreListItemBinding binding;

        public ViewHolder(@NonNull LayoutDashboardExploreListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bind(Context context, IconLinkConfig item) {
            if (item != null) {
                // An empty icon string skips the Glide call, leaving whatever image the view
                // already shows.
                if (!item.getIcon().isEmpty()) {
                    Glide.with(context)
                            .load(item.getIcon())
                            .into(binding.exploreCardIcon);
                }
                binding.exploreCardLabel.setText(item.getLabel());
                binding.exploreItem.setOnClickListener(view -> {
                    // The item label also serves as the analytics event label, sent with a fixed
                    // value of 1.0 before the action runs.
                    AnalyticsUtils.getInstance(context).trackEvent("Home/Explore", "click", item.getLabel(), 1.0f);
                    LocoActionOnClickListener.onClick(context, item.getAction(), item.getLabel(), item.getParams());
                });
            }
        }
    }
}
