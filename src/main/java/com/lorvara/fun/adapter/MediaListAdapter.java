/*
 * Binds Media items into RecyclerView rows that show an image, an optional caption and, for
 * videos, a video view that stays hidden until the row is tapped. Each bind first resets the row,
 * then fills it from the item at that position. onViewDetachedFromWindow stops playback when a row
 * leaves the screen.
 */
package com.lorvara.fun.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvara.base.model.Media;
import com.lorvara.bike.databinding.ListViewMediaItemBinding;
import com.lorvara.utils.ImageUtils;

import java.util.List;

public class MediaListAdapter extends RecyclerView.Adapter<MediaListAdapter.ViewHolder> {

    private static final String TAG = "MediaListAdapter"
        ;
    /**
     * Replaced wholesale by setMedias; null is allowed and getItemCount reports it as an empty
     * list.
     */
    private List<Media> mMedias;
    private final Context mContext;

    public MediaListAdapter(Context context, List<Media> list) {
        mContext = context;
        setMedias(list);
    }

    /**
     * Only swaps the reference without notifying, so the caller has to notify the adapter before
     * rows redraw with the new list.
     */
    public void setMedias(List<Media> mMedias) {
        this.mMedias = mMedias;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ListViewMediaItemBinding binding = ListViewMediaItemBinding.inflate(layoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Media m = mMedias.get(position);

        // The image loads for every item, video or not, so it serves as the still shown before
        // playback.
        ImageUtils.loadImage(viewHolder.binding.mediaListItemImage, m);

        // A recycled row may still show the previous item's video, so start from the image.
        viewHolder.binding.mediaListItemImage.setVisibility(View.VISIBLE);
        viewHolder.binding.mediaListItemVideo.setVisibility(View.GONE);
        viewHolder.binding.mediaListItemVisual.setOnClickListener(null);

        // Compared exactly against "video"; any other type leaves the row as a plain image with no
        // tap handler.
        if (m.getType().equals("video")) {
            Uri videoUri = Uri.parse(m.getVideo());
            // A new controller is built on each bind and attached to this row's video view, which
            // is both its anchor and its player.
            MediaController mediaController = new MediaController(mContext);
            mediaController.setAnchorView(viewHolder.binding.mediaListItemVideo);
            mediaController.setMediaPlayer(viewHolder.binding.mediaListItemVideo);
            viewHolder.binding.mediaListItemVideo.setMediaController(mediaController);
            viewHolder.binding.mediaListItemVideo.setVideoURI(videoUri);

            viewHolder.binding.mediaListItemVisual.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The video takes the image's measured height, and the image turns INVISIBLE
                    // rather than GONE so it keeps its space and the row does not jump when the
                    // video appears.
                    ViewGroup.LayoutParams params = viewHolder.binding.mediaListItemVideo.getLayoutParams();
                    params.height = viewHolder.binding.mediaListItemImage.getHeight();
                    viewHolder.binding.mediaListItemVideo.setLayoutParams(params);
                    viewHolder.binding.mediaListItemImage.setVisibility(View.INVISIBLE);
                    viewHolder.binding.mediaListItemVideo.setVisibility(View.VISIBLE);
                    viewHolder.binding.mediaListItemVideo.requestFocus();
                    viewHolder.binding.mediaListItemVideo.start();
                    // The listener removes itself so a second tap does not restart playback; the
                    // next bind installs it again.
                    v.setOnClickListener(null);
                }
            });
        }

        String caption = m.getCaption();
        // Null and empty captions both hide the view, so a recycled row never shows an old
        // caption.
        if (!TextUtils.isEmpty(caption)) {
            viewHolder.binding.mediaListItemCaption.setText(caption);
            viewHolder.binding.mediaListItemCaption.setVisibility(View.VISIBLE);
        } else {
            viewHolder.binding.mediaListItemCaption.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Runs before the holder can be reused, so a video does not keep playing in an off-screen
        // row.
        holder.binding.mediaListItemVideo.stopPlayback();
    }

    @Override
    public int getItemCount() {
        if (mMedias == null) {
            return 0;
        }

        return mMedias.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ListViewMediaItemBinding binding;

        public ViewHolder(ListViewMediaItemBinding item) {
            super(item.getRoot());

            binding = item;
        }
    }
}
