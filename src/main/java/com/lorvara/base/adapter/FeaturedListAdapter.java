/*
 * Binds featured media links into list rows that show a cover, a label and a tap action. All
 * binding happens in onBindViewHolder. It fetches the item at the position, loads its cover
 * through ImageUtils with the action and params, sets the label, and installs a new
 * LocoActionOnClickListener built from the item's action, params and label. The list is held by
 * reference and replaced through setDataList.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.databinding.LayoutMediaListItemBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.ImageUtils;

import java.util.List;

public class FeaturedListAdapter extends RecyclerView.Adapter<FeaturedListAdapter.ViewHolder> {

    private static final String TAG = "FeaturedListAdapter";

    private final Context mContext;
    private List<MediaLinkConfig> mDataList;

    public FeaturedListAdapter(Context context, List<MediaLinkConfig> activityList) {
        mContext = context;
        setDataList(activityList);
    }

    /**
     * Swaps the reference without notifying the RecyclerView, so rows already drawn stay as they
     * are until a notify call or a rebind.
     */
    public void setDataList(List<MediaLinkConfig> activityList) {
        mDataList = activityList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutMediaListItemBinding inflate = LayoutMediaListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        MediaLinkConfig featured = mDataList.get(position);
        ImageUtils.loadImage(viewHolder.binding.mediaCover, featured.getMedia(), featured.getAction(), featured.getParams());
        viewHolder.binding.mediaLabel.setText(featured.getLabel());
        // A new listener object is created on every bind, replacing the one left from the row's
        // previous item.
        viewHolder.binding.mediaItem.setOnClickListener(new LocoActionOnClickListener(mContext, featured.getAction(), featured.getParams(), featured.getLabel()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LayoutMediaListItemBinding binding;

        public ViewHolder(@NonNull LayoutMediaListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
