/*
 * A fragment that shows one intro slide image. The factory methods put a layout id, a drawable id
 * and an optional background color id into the argument bundle. onCreate copies whichever keys are
 * present into the fields. onCreateView inflates the slide binding, sets the drawable, and paints
 * the container background only when a color id was stored.
 */
package com.lorvara.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lorvara.bike.databinding.IntroImageSlideBinding;

public class ImageIntroSlide extends Fragment {
    private static final String ARG_LAYOUT_RES_ID = "com.lorvara.appIntro.layoutResId";
    private int mDrawableResId;
    private int mLayoutResId;
    private int mBackgroundColorResId;
    private static final String ARG_DRAWABLE_RES_ID = "com.lorvara.appIntro.drawableResId";
    private static final String ARG_BG_COLOR_RES_ID = "com.lorvara.appIntro.backgroundColorResId";
    IntroImageSlideBinding slideBinding;

    /**
     * Passes a null color, so no background key is written and the slide keeps the background from
     * its layout.
     */
    public static ImageIntroSlide newInstance(int layoutResId, int drawableResId) {
        return newInstance(layoutResId, drawableResId, null);
    }

    /**
     * Values go through setArguments rather than constructor parameters, because the framework
     * recreates fragments through the no-argument constructor and restores only the argument
     * bundle.
     */
    public static ImageIntroSlide newInstance(int layoutResId, int drawableResId, Integer backgroundColorResId) {
        ImageIntroSlide sampleSlide = new ImageIntroSlide();

        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_DRAWABLE_RES_ID, drawableResId);
        // The color key is written only when a color is given, and onCreate checks containsKey, so
        // a missing key leaves the field at 0.
        if(backgroundColorResId != null) {
            args.putInt(ARG_BG_COLOR_RES_ID, backgroundColorResId);
        }
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each field is read only if its key is present, so any key that is missing keeps the int
        // default of 0.
        if ((getArguments() != null) && getArguments().containsKey(ARG_LAYOUT_RES_ID)) {
            mLayoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
        }

        if ((getArguments() != null) && getArguments().containsKey(ARG_DRAWABLE_RES_ID)) {
            mDrawableResId = getArguments().getInt(ARG_DRAWABLE_RES_ID);
        }

        if ((getArguments() != null) && getArguments().containsKey(ARG_BG_COLOR_RES_ID)) {
            mBackgroundColorResId = getArguments().getInt(ARG_BG_COLOR_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntroImageSlideBinding binding = IntroImageSlideBinding.inflate(inflater, container, false);

        // The drawable is resolved through ContextCompat with the hosting activity, so it uses
        // that activity's resources and configuration.
        binding.introImageSlideImageView.setImageDrawable(ContextCompat.getDrawable(getActivity(), mDrawableResId));
        // The value 0 means no color was supplied; for example, newInstance(layout, image) never
        // reaches setBackgroundColor.
        if(mBackgroundColorResId > 0){
            binding.introImageSlideContainer.setBackgroundColor(ContextCompat.getColor(getActivity(), mBackgroundColorResId));
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        slideBinding = null;
    }
}
