/*
 * Loads images from URLs into ImageViews with Glide, using a fixed placeholder that also serves as
 * the error image.
 */
package com.lorvara.bike.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorvara.bike.R;

public class GlideUtils {
    /**
     * A failing URL leaves the default avatar that was shown while loading, and a loaded image is
     * cropped to a circle.
     */
    public static void loadUserAvatar(Context context, String url, ImageView avatarView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.ic_user_avatar_default)  // 占位图
                .error(R.mipmap.ic_user_avatar_default)        // 加载错误后的图片
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())   // 圆形处理
                .into(avatarView);
    }
    
    /**
     * 加载网络图片到ImageView
     */
    public static void loadImageFormUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.ic_photo_grey_700_24dp)
                .error(R.drawable.ic_photo_grey_700_24dp)
                .into(imageView);
    }
}
