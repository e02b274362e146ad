/*
 * Binds a Media item to a MediaImageView. The shorter overloads pass nulls down to the
 * five-argument form. That form loads the image, and it wires a click action only when both an
 * action and its parameters are given.
 */
package com.lorvara.utils;

import com.lorvara.base.model.Media;
import com.lorvara.base.ui.widget.MediaImageView;

import java.util.Map;

public class ImageUtils {
    public static void loadImage(MediaImageView mediaImageView, Media media) {
        loadImage(mediaImageView, media, null, null);
    }

    public static void loadImage(MediaImageView mediaImageView, Media media, String action, Map<String, Object> value) {
        loadImage(mediaImageView, media, action, value, null);
    }

    public static void loadImage(MediaImageView mediaImageView, Media media, String action, Map<String, Object> value, String label) {
        // With no media, the view is only marked through setIsLoaded, and nothing is loaded or
        // wired.
        if (media == null) {
            mediaImageView.setIsLoaded();
            return;
        }

        mediaImageView.setMedia(media);

        mediaImageView.loadImage();

        // The label may be null, and it is set only together with the action and its parameters.
        if (action != null && value != null) {
            mediaImageView.setAction(action);
            mediaImageView.setParams(value);
            mediaImageView.setLabel(label);
            mediaImageView.initOnClickListener();
        }
    }
}
