/*
 * Shows activities as media tiles whose width is a share of the screen (half by default). Taps are
 * reported to a caller-supplied onClickListener along with the tapped view, the activity and the
 * cover image view. The click handler is installed once per holder, in its constructor, and reads
 * the holder's activity and onClickListener fields at tap time. bind refreshes those fields on
 * each rebind, so a recycled holder reports the activity it was last bound to. The cover comes
 * from media index 2 of each activity.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.Media;
import com.lorvara.base.ui.widget.MediaImageView;
import com.lorvara.bike.databinding.LayoutDashboardMediaTileListItemBinding;
import com.lorvara.fun.model.Activity;
import com.lorvara.utils.ImageUtils;
import com.lorvara.utils.LocoUtils;

import java.util.List;

public class DashboardFruitListAdapter extends RecyclerView.Adapter<DashboardFruitListAdapter.ViewHolder> {

    Context context;
    List<Activity> listItem;
    double columns;
    /**
     * Shared by all holders and handed to each one in onBindViewHolder.
     */
    private final onClickListener mOnClickListener;


    public DashboardFruitListAdapter(Context context, List<Activity> listItem, onClickListener mOnClickListener) {
        this(context, listItem, 2.0, mOnClickListener);
    }

    public DashboardFruitListAdapter(Context context, List<Activity> listItem, double columns, onClickListener mOnClickListener) {
        this.context = context;
        this.listItem = listItem;
        this.columns = columns;
        this.mOnClickListener = mOnClickListener;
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
    public DashboardFruitListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDashboardMediaTileListItemBinding inflate = LayoutDashboardMediaTileListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // Each item takes an equal share of the screen width
        inflate.getRoot().getLayoutParams().width = (int) Math.floor(LocoUtils.getDisplayMetrics().widthPixels / columns);
        inflate.getRoot().requestLayout();
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DashboardFruitListAdapter.ViewHolder holder, int position) {
        Activity listItem = this.listItem.get(position);
        holder.bind(context, listItem, mOnClickListener);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface onClickListener {
        void onClick(View view, Activity activity, MediaImageView mediaImageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Activity activity;
        public onClickListener onClickListener;
        LayoutDashboardMediaTileListItemBinding binding;

        public ViewHolder(@NonNull LayoutDashboardMediaTileListItemBinding itemView) {
            super(itemView.getRoot());

            // The lambda reads binding, activity and onClickListener when a tap happens, not now,
            // so assigning binding on the next line before any tap is enough.
            itemView.getRoot().setOnClickListener(view -> onClickListener.onClick(view, activity, binding.mediaCover));
            this.binding = itemView;
        }

        public void bind(Context context, Activity item, onClickListener onClickListener) {
            // For a null item the holder keeps its previous activity and listener, so a tap
            // reports the last non-null activity bound here.
            if (item != null) {
                this.activity = item;
                this.onClickListener = onClickListener;
                // Index 2 selects which of the activity's media is shown; FruitListAdapter uses
                // index 0 for the same type.
                Media media = item.getMedia(2);
                ImageUtils.loadImage(binding.mediaCover, media);
            }
        }
    }
}
