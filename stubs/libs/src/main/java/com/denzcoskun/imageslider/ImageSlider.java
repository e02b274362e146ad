// Stand-in for ImageSlideshow (com.github.denzcoskun:ImageSlideshow), which is not served: a ViewPager2 of Glide-loaded images.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemChangeListener;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    private final ViewPager2 pager;
    private final List<SlideModel> slides = new ArrayList<>();
    private ScaleTypes scaleType = ScaleTypes.FIT;
    private ItemClickListener itemClickListener;
    private ItemChangeListener itemChangeListener;

    public ImageSlider(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads attrs here; the library's own XML attributes, such as auto cycle,
     * period and placeholder, are ignored, and no indicator dots are drawn under the pager.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new SlideAdapter());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (itemChangeListener != null) itemChangeListener.onItemChanged(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList, ScaleTypes scaleType) {
        slides.clear();
        slides.addAll(imageList);
        this.scaleType = scaleType;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemChangeListener(ItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    /** The stand-in does not cycle by itself, so there is nothing to stop. */
    public void stopSliding() {
    }

    private ImageView.ScaleType toScaleType(ScaleTypes type) {
        if (type == ScaleTypes.CENTER_CROP) return ImageView.ScaleType.CENTER_CROP;
        if (type == ScaleTypes.CENTER_INSIDE) return ImageView.ScaleType.CENTER_INSIDE;
        return ImageView.ScaleType.FIT_XY;
    }

    private final class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(image) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            SlideModel model = slides.get(position);
            image.setScaleType(toScaleType(model.getScaleType() != null ? model.getScaleType() : scaleType));
            Glide.with(image).load(model.getImageUrl()).into(image);
            image.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemSelected(holder.getBindingAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }
    }
}
