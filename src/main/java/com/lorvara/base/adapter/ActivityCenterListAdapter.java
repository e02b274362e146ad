/*
 * Shows a RecyclerView list of activity-center posters, each loaded with Glide and tappable to
 * report its item to a listener. The adapter holds the current list and the listener.
 * onCreateViewHolder inflates one item layout per holder, and onBindViewHolder passes the context,
 * the item at that position and the listener to ViewHolder.bind. setListItem swaps the whole list
 * and redraws it. The listener is read at bind time, so rows bound before
 * setOnActivityDetailClickListener keep the listener that was current when they were bound.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorvara.base.model.ActivityCenterItem;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.LayoutActivityCenterListItemBinding;

import java.util.List;

public class ActivityCenterListAdapter extends RecyclerView.Adapter<ActivityCenterListAdapter.ViewHolder> {

    private final Context context;
    private List<ActivityCenterItem> listItem;

    private OnActivityDetailClickListener onActivityDetailClickListener;


    public ActivityCenterListAdapter(Context context, List<ActivityCenterItem> listItem) {
        this.context = context;
        this.listItem = listItem;
    }

    public void setOnActivityDetailClickListener(OnActivityDetailClickListener onActivityDetailClickListener) {
        this.onActivityDetailClickListener = onActivityDetailClickListener;
    }

    /**
     * Stores the given reference rather than a copy, and notifyDataSetChanged rebinds every
     * visible row because no per-item diff is computed.
     */
    public void setListItem(List<ActivityCenterItem> listItem) {
        this.listItem = listItem;
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
        if (listItem == null) {
            return 0;
        } else {
            return listItem.size();
        }
    }

    @NonNull
    @Override
    public ActivityCenterListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutActivityCenterListItemBinding inflate = LayoutActivityCenterListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ActivityCenterListAdapter.ViewHolder holder, int position) {
        ActivityCenterItem listItem = this.listItem.get(position);
        holder.bind(context, listItem, onActivityDetailClickListener);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a slot rather than a particular item.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        LayoutActivityCenterListItemBinding binding;

        public ViewHolder(@NonNull LayoutActivityCenterListItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void bind(Context context, ActivityCenterItem item, OnActivityDetailClickListener onActivityDetailClickListener) {
            // Null entries are skipped, and nothing in the recycled row is reset for them.
            if (item != null) {
                // The same holder drawable covers both the loading period and a failed load.
                Glide.with(context)
                        .load(item.getImage())
                        .placeholder(R.drawable.bg_activity_center_image_holder)
                        .error(R.drawable.bg_activity_center_image_holder)
                        .into(binding.ivActivityPoster);
                // The lambda captures this item and the listener passed in, so a tap reports the
                // item most recently bound to this holder.
                binding.cardViewActivityDetail.setOnClickListener(view -> onActivityDetailClickListener.onActivityDetailClick(item));

            }
        }
    }

    public interface OnActivityDetailClickListener {
        void onActivityDetailClick(ActivityCenterItem activity);
    }
}
