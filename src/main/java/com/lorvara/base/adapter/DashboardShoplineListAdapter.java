/*
 * Shows shop media links as equal-width dashboard tiles, two per screen width by default. Holders
 * get their width when they are created. bind picks a Media for the item, shows and loads the
 * cover, and wires a tap that logs a Home/locomart analytics event and then runs the item's
 * action. Any exception while binding is caught, and the row is left with an invisible cover and
 * no click handler, so a bad item renders as blank space instead of stopping the list.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.Media;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.databinding.LayoutDashboardLocomartListItemBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.ImageUtils;
import com.lorvara.utils.LocoUtils;

import java.util.List;
import java.util.Optional;

public class DashboardShoplineListAdapter extends RecyclerView.Adapter<DashboardShoplineListAdapter.ViewHolder> {

    Context context;
    List<MediaLinkConfig> listItem;
    double columns;

    public DashboardShoplineListAdapter(Context context, List<MediaLinkConfig> listItem) {
        this(context, listItem, 2.0);
    }

    public DashboardShoplineListAdapter(Context context, List<MediaLinkConfig> listItem, double columns) {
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
    public DashboardShoplineListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDashboardLocomartListItemBinding inflate = LayoutDashboardLocomartListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each item takes an equal share of the screen width
        inflate.getRoot().getLayoutParams().width = (int) Math.floor(LocoUtils.getDisplayMetrics().widthPixels / columns);
        inflate.getRoot().requestLayout();
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardShoplineListAdapter.ViewHolder holder, int position) {
        MediaLinkConfig listItem = this.listItem.get(position);
        holder.bind(context, listItem);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not item identities.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LayoutDashboardLocomartListItemBinding binding;

        public ViewHolder(@NonNull LayoutDashboardLocomartListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bind(Context context, MediaLinkConfig item) {
            // Any exception thrown in here ends in the catch block below. That includes a null
            // item, or a null or empty medias list when getMedia returns null, since get(0) then
            // fails.
            try {
                // Fall back to the first media when no single media is set
                Media media = Optional.ofNullable(item.getMedia()).orElseGet(() -> item.getMedias().get(0));
                // Visibility is restored on every successful bind because the catch branch may
                // have hidden this recycled view for an earlier item.
                binding.mediaCover.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(binding.mediaCover, media, item.getAction(), item.getParams());
                binding.mediaItem.setOnClickListener(view -> {
                    AnalyticsUtils.getInstance(context).trackEvent("Home/locomart", "click", item.getLabel(), 1.0f);
                    LocoActionOnClickListener.onClick(context, item.getAction(), item.getLabel(), item.getParams());
                });
            } catch (Exception e) {
                e.printStackTrace();
                // INVISIBLE hides the cover but keeps its space in the item layout.
                binding.mediaCover.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a recycled row from running the action of an item it
                // showed earlier.
                binding.mediaItem.setOnClickListener(null);
            }
        }
    }
}
