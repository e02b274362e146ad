/*
 * Shows MediaLinkConfig entries as tappable media tiles in a RecyclerView. onBindViewHolder passes
 * each entry to ViewHolder.bind. bind picks the entry's single media, or else the first item of
 * its media list. It then loads the cover, sets the label and installs a click listener built from
 * the entry's action, params and label. Any exception during binding leaves the tile with a hidden
 * cover, an empty label and no click handling instead of failing the list.
 */
package com.lorvara.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.Media;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.databinding.LayoutMediaListItemBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.ImageUtils;

import java.util.List;
import java.util.Optional;

public class ShoplineListAdapter extends RecyclerView.Adapter<ShoplineListAdapter.ViewHolder> {

    private static final String TAG = "ShoplineListAdapter";

    private final Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<MediaLinkConfig> mDataList;

    public ShoplineListAdapter(Context context, @Nullable List<MediaLinkConfig> dataList) {
        mContext = context;
        setDataList(dataList);
    }

    public void setDataList(@Nullable List<MediaLinkConfig> dataList) {
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutMediaListItemBinding binding = LayoutMediaListItemBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Only positions below getItemCount() are bound, so the list is non-null here.
        MediaLinkConfig featured = mDataList.get(position);
        holder.bind(mContext, featured);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        LayoutMediaListItemBinding binding;

        public ViewHolder(@NonNull LayoutMediaListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(Context context, MediaLinkConfig mediaLinkConfig) {

            try {
                // Prefers getMedia(); when that is null it takes getMedias().get(0), so an empty
                // list throws IndexOutOfBoundsException and a null list throws
                // NullPointerException, and both are handled by the catch below.
                Media media = Optional.ofNullable(mediaLinkConfig.getMedia()).orElseGet(() -> mediaLinkConfig.getMedias().get(0));

                // Set back to visible because a recycled holder may have been hidden by an earlier
                // failed bind.
                binding.mediaCover.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(this.binding.mediaCover, media,
                        mediaLinkConfig.getAction(), mediaLinkConfig.getParams());
                binding.mediaLabel.setText(mediaLinkConfig.getLabel());

                binding.mediaItem.setOnClickListener(new LocoActionOnClickListener(context,
                        mediaLinkConfig.getAction(), mediaLinkConfig.getParams(),
                        mediaLinkConfig.getLabel()));

            } catch (Exception exception) {
                // The reset below clears cover, label and listener so a recycled row does not keep
                // the previous entry's content or click target.
                exception.printStackTrace();
                // INVISIBLE keeps the cover's space, so the tile keeps its size.
                binding.mediaCover.setVisibility(View.INVISIBLE);
                binding.mediaLabel.setText("");
                binding.mediaItem.setOnClickListener(null);
            }
        }
    }
}
