/*
 * Fragment that shows one banner image. newInstance packs ratio, media, action, params and label
 * into the argument bundle, onCreate reads them back into fields, and onCreateView inflates the
 * slide and hands them to ImageUtils.loadImage. Keeping the data in arguments lets the system
 * re-create the fragment through its public no-argument constructor and still find the data.
 */
package com.lorvara.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorvara.base.model.Media;
import com.lorvara.bike.databinding.WidgetBannerImageSlideBinding;

import java.io.Serializable;
import java.util.Map;

public class BannerImageSlide extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "com.lorvara.bannerWidget.layoutResId";
    private static final String ARG_IMAGE_RATIO = "com.lorvara.bannerWidget.imageRatio";
    private static final String ARG_IMAGE_MEDIA = "com.lorvara.bannerWidget.imageMedia";
    private static final String ARG_IMAGE_ACTION = "com.lorvara.bannerWidget.imageAction";
    private static final String ARG_IMAGE_PARAMS = "com.lorvara.bannerWidget.imageParams";
    private static final String ARG_IMAGE_LABEL = "com.lorvara.bannerWidget.imageLabel";

    private String mRatio;
    private Media mMedia;
    private String mAction;
    private Map<String, Object> mParams;
    private String mLabel;

    WidgetBannerImageSlideBinding imageSlideBinding;

    /**
     * The framework re-creates fragments through this constructor, so all data has to come from
     * the arguments.
     */
    public BannerImageSlide() {
        // Required empty public constructor
    }

    public static BannerImageSlide newInstance(String ratio, Media media, String action, Map<String, Object> params, String label) {
        BannerImageSlide fragment = new BannerImageSlide();

        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_RATIO, ratio);
        args.putSerializable(ARG_IMAGE_MEDIA, media);
        args.putString(ARG_IMAGE_ACTION, action);
        // The map is cast to Serializable, so it must be a serializable implementation such as
        // HashMap; any other map fails here with ClassCastException.
        args.putSerializable(ARG_IMAGE_PARAMS, (Serializable) params);
        args.putString(ARG_IMAGE_LABEL, label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each field is read only when its key is present; a missing key leaves the field null.
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_IMAGE_RATIO)) mRatio = getArguments().getString(ARG_IMAGE_RATIO);
            if (getArguments().containsKey(ARG_IMAGE_MEDIA)) mMedia = (Media) getArguments().getSerializable(ARG_IMAGE_MEDIA);
            if (getArguments().containsKey(ARG_IMAGE_ACTION)) mAction = getArguments().getString(ARG_IMAGE_ACTION);
            if (getArguments().containsKey(ARG_IMAGE_PARAMS)) mParams = (Map<String, Object>) getArguments().getSerializable(ARG_IMAGE_PARAMS);
            if (getArguments().containsKey(ARG_IMAGE_LABEL)) mLabel = getArguments().getString(ARG_IMAGE_LABEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding stays local to this method; only its root view is returned to the framework.
        WidgetBannerImageSlideBinding binding = WidgetBannerImageSlideBinding.inflate(inflater, container, false);
        binding.bannerImageSlideImageView.setRatio(mRatio);
        ImageUtils.loadImage(binding.bannerImageSlideImageView, mMedia, mAction, mParams, mLabel);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageSlideBinding = null;
    }
}
