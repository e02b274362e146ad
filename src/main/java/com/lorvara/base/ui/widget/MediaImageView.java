/*
 * Loads a Media item's image into an ImageView with Glide, showing a progress bar until the load
 * ends, a blurred thumbnail while the full image arrives, a color or drawable placeholder, and a
 * play-button overlay for videos. Layout comes from XML attributes: a ratio string constrains the
 * image's dimension ratio, otherwise the image fills the width and wraps its height using the
 * declared scale type. Callers set media, action, params and label, then call loadImage and
 * initOnClickListener. The click handler reports analytics and dispatches the action through
 * LocoActionOnClickListener.
 */
package com.lorvara.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lorvara.base.model.Media;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.WidgetMediaImageViewBinding;
import com.lorvara.listener.LocoActionOnClickListener;
import com.lorvara.utils.AnalyticsUtils;

import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MediaImageView extends ConstraintLayout {

    protected Context mContext;
    /**
     * Analytics category read from XML; null turns off click tracking, and "Home/Banner" adds a
     * banner-specific click report.
     */
    private String mTrackingEventCategory;
    private Media mMedia;
    private Map<String ,Object> mParams;
    private String mAction;
    private String mLabel;

    WidgetMediaImageViewBinding binding;

    protected ImageView.ScaleType mScaleType;
    protected String mRatio;
    protected Boolean mAdjustViewBounds;

    public MediaImageView(Context context) {
        super(context);
        mContext = context;
        binding = WidgetMediaImageViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public MediaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetMediaImageViewBinding.inflate(inflater, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaImageView);

        mContext = context;
        mRatio = typedArray.getString(0);
        mTrackingEventCategory = typedArray.getString(1);

        TypedArray androidAttrs = context.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.scaleType, android.R.attr.adjustViewBounds});
        // The attribute's integer is used as an index into ScaleType.values(), whose order matches
        // the platform attribute's values, so the default 6 gives CENTER_CROP.
        int scaleType = androidAttrs.getInt(0, 6);
        ImageView.ScaleType type = ImageView.ScaleType.values()[scaleType];
        mScaleType = type;
        // Defaults to true when the XML leaves adjustViewBounds unset.
        mAdjustViewBounds = androidAttrs.getBoolean(1, true);
        androidAttrs.recycle();

        // With a ratio, the constraint sizes the image and the stored scale type is never applied
        // to the view; loadImage center-crops instead.
        if (!TextUtils.isEmpty(mRatio)) {
            ConstraintSet set = new ConstraintSet();

            set.clone(binding.widgetMediaImageContainer);
            set.setDimensionRatio(R.id.widget_media_image, mRatio);
            set.applyTo(binding.widgetMediaImageContainer);
        } else {
            // Without a ratio the image takes the full width and a content-driven height, which
            // adjustViewBounds lets follow the image's aspect.
            ViewGroup.LayoutParams lps = binding.widgetMediaImage.getLayoutParams();
            lps.width = LayoutParams.MATCH_PARENT;
            lps.height = LayoutParams.WRAP_CONTENT;

            binding.widgetMediaImage.setLayoutParams(lps);
            binding.widgetMediaImage.setAdjustViewBounds(mAdjustViewBounds);
            binding.widgetMediaImage.setScaleType(type);
        }

        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // clearMemory empties Glide's whole in-memory cache, not only this view's image, each time
        // any MediaImageView leaves the window.
        Glide.get(mContext).clearMemory();
    }

    public void setRatio(String ratio) {
        mRatio = ratio;
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setParams(Map<String ,Object> params) {
        mParams = params;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    /**
     * Hides the progress bar for callers that mark the view loaded themselves; the Glide listener
     * does the same on success or failure.
     */
    public void setIsLoaded() {
        binding.widgetMediaImageProgressBar.setVisibility(GONE);
    }

    public void loadImage() {
        // Media without a URL leaves the view untouched, including its progress bar and mask.
        if (mMedia == null || TextUtils.isEmpty(mMedia.getUrl())) {
            return;
        }

        RequestOptions imageOptions = new RequestOptions()
                .placeholder(getPlaceholder())
                .error(getPlaceholder());

        RequestOptions dcsRequestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        // The blur with radius 15 applies only to the thumbnail request.
        RequestOptions bluRring = RequestOptions.bitmapTransform(new BlurTransformation(15));
        if (!TextUtils.isEmpty(mRatio)) {
            imageOptions.centerCrop();
            bluRring.centerCrop();
        } else {
            // SIZE_ORIGINAL keeps the full decoded size so the wrap-content height follows the
            // real image; cropping is added only when the XML asked for CENTER_CROP.
            imageOptions.override(Target.SIZE_ORIGINAL);

            if (mScaleType == ImageView.ScaleType.CENTER_CROP) {
                imageOptions.centerCrop();
                bluRring.centerCrop();
            }
        }

        RequestBuilder<Drawable> builder = Glide.with(this)
                .asDrawable()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        binding.widgetMediaImageProgressBar.setVisibility(GONE);
                        // Returning false lets Glide go on to set the error drawable or the loaded
                        // image on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        binding.widgetMediaImageProgressBar.setVisibility(GONE);
                        return false;
                    }
                })
                .apply(imageOptions);

        RequestBuilder<Drawable> blur = Glide.with(this)
                .asDrawable()
                .apply(bluRring);

        // When a thumbnail URL exists, its blurred version shows first and is replaced once the
        // full image loads.
        if (!TextUtils.isEmpty(mMedia.getThumbnail())) {
            builder.load(mMedia.getUrl())
                    .thumbnail(blur.load(mMedia.getThumbnail()))
                    .into(binding.widgetMediaImage);
        } else {
            builder.load(mMedia.getUrl()).into(binding.widgetMediaImage);
        }

        // Only a type equal to "video" shows the play overlay; any other or null type hides it, so
        // a reused view drops a stale overlay.
        if (mMedia.getType() != null && mMedia.getType().equals("video")) {
            loadVideoPlayButtonMask();
        } else {
            hideVideoPlayButtonMask();
        }
    }

    /**
     * The URL is used only when no Media is set yet; with an existing Media this reloads that
     * Media and ignores url.
     */
    public void loadImage(String url) {
        if (mMedia == null) {
            mMedia = new Media();
            mMedia.setUrl(url);
        }

        loadImage();
    }

    public void loadImageMask(Drawable drawable) {
        // A null drawable changes nothing and leaves the mask's current visibility.
        if (drawable != null) {
            Glide.with(this)
                    .load(drawable)
                    .fitCenter()
                    .into(binding.widgetMediaImageMask);

            binding.widgetMediaImageMask.setVisibility(VISIBLE);
        }
    }

    public void loadVideoPlayButtonMask() {
        Drawable restDrawable = mContext.getResources().getDrawable(R.drawable.ic_play_circle_filled_white_48dp);
        loadImageMask(restDrawable);
    }

    public void hideVideoPlayButtonMask() {
        binding.widgetMediaImageMask.setVisibility(GONE);
    }

    /**
     * Attaches a click listener only when both action and params were set beforehand; otherwise
     * the image keeps whatever listener it had.
     */
    public void initOnClickListener() {
        if (mAction != null && mParams != null) {
            binding.widgetMediaImage.setOnClickListener(v -> {
                if (mTrackingEventCategory != null) {
                    // Banner clicks get the extra trackBannerClick report, then every non-null
                    // category also logs a generic "click" event with the label.
                    if (mTrackingEventCategory.equals("Home/Banner")) {
                        AnalyticsUtils.getInstance(mContext).trackBannerClick(mContext, mAction, mLabel, mParams);
                    }
                    AnalyticsUtils.getInstance(mContext).trackEvent(mTrackingEventCategory, "click", mLabel, 1.0f);
                }

                // The action runs whether or not any tracking happened.
                LocoActionOnClickListener.onClick(mContext, mAction, mLabel, mParams);
            });
        }
    }

    /**
     * Callers must set mMedia first. The color goes through Long.decode, which accepts "#",
     * "0x" or decimal forms and throws NumberFormatException on anything else.
     */
    private Drawable getPlaceholder() {
        Drawable placeholder;
        // A media color takes precedence over the default placeholder drawable.
        if (mMedia.getColor() != null) {
            placeholder = new ColorDrawable(decodeColor(mMedia.getColor()));
        }
        else {
            placeholder = mContext.getResources().getDrawable(R.drawable.bg_media_image_placeholder);
        }

        return placeholder;
    }

    /**
     * Long.decode parses the string, and six hex digits after "#" or "0x" get full alpha ORed in:
     * "#336699" becomes 0xFF336699, opaque. Eight digits such as "#80336699" keep their own alpha,
     * and the int cast keeps the low 32 bits. Decimal input leaves digits empty, so its value is
     * used as is: "255" gives 0x000000FF, fully transparent.
     */
    private static int decodeColor(String color) {
        long value = Long.decode(color);
        String digits = color.startsWith("#") ? color.substring(1)
                : color.startsWith("0x") || color.startsWith("0X") ? color.substring(2) : "";
        return (int) (digits.length() == 6 ? value | 0xFF000000L : value);
    }
}
