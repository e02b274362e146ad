/*
 * Lists activities as media rows showing a title and the cover from media index 0, and reports
 * taps to a caller-supplied onClickListener. Each row's click handler is set once in the
 * ViewHolder constructor and reads the holder's public activity and onClickListener fields when
 * tapped. onBindViewHolder writes both fields on every bind, so a tap reports the activity at the
 * row's latest position. setDataList replaces the list reference without notifying the
 * RecyclerView.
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
import com.lorvara.bike.databinding.LayoutMediaListItemBinding;
import com.lorvara.fun.model.Activity;
import com.lorvara.utils.ImageUtils;

import java.util.List;

public class FruitListAdapter extends RecyclerView.Adapter<FruitListAdapter.ViewHolder> {

    private final Context mContext;
    private List<Activity> mDataList;
    /**
     * Copied into every holder on bind rather than captured when the holder is created.
     */
    private onClickListener mOnClickListener;

    public FruitListAdapter(Context context, List<Activity> activityList, onClickListener onClickListener) {
        mContext = context;
        setDataList(activityList);
        mOnClickListener = onClickListener;
    }

    public void setDataList(List<Activity> activityList) {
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
        Activity fruit = mDataList.get(position);
        // These two fields are what the constructor's click lambda reads; without these writes a
        // recycled row would report its old activity.
        viewHolder.activity = fruit;
        viewHolder.onClickListener = mOnClickListener;
        viewHolder.binding.mediaLabel.setText(fruit.getTitle());
        // Index 0 picks which of the activity's media is shown; the dashboard tile adapter uses
        // index 2.
        Media media = fruit.getMedia(0);
        ImageUtils.loadImage(viewHolder.binding.mediaCover, media);
    }

    @Override
    public int getItemCount() {
        if (mDataList == null) {
            return 0;
        } else {
            return mDataList.size();
        }
    }


    public interface onClickListener {
        void onClick(View view, Activity activity, MediaImageView mediaImageView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public Activity activity;
        public onClickListener onClickListener;
        LayoutMediaListItemBinding binding;

        public ViewHolder(@NonNull LayoutMediaListItemBinding itemView) {
            super(itemView.getRoot());
            // binding is assigned after the lambda is created, which works because the lambda
            // reads the field only when a tap happens.
            itemView.getRoot().setOnClickListener(view -> onClickListener.onClick(view, activity, binding.mediaCover));
            this.binding = itemView;
        }
    }
}
