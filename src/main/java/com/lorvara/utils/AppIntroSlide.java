package com.lorvara.utils;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.lorvara.bike.databinding.AppIntroSlideBinding;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AppIntroSlide#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AppIntroSlide extends Fragment implements ISlideBackgroundColorHolder {

    /**
     * Every slide setting travels in the fragment arguments, so it survives when the framework
     * recreates the fragment.
     */
    private static final String ARG_LAYOUT_RES_ID = "com.lorvara.appIntro.layoutResId";
    private static final String ARG_DRAWABLE_RES_ID = "com.lorvara.appIntro.drawableResId";
    private static final String ARG_TITLE = "com.lorvara.appIntro.title";
    private static final String ARG_DESCRIPTION = "com.lorvara.appIntro.description";
    private static final String ARG_BG_COLOR_RES_ID = "com.lorvara.appIntro.backgroundColorResId";

    @LayoutRes
    int layoutResId;
    @DrawableRes
    int drawableResId;
    String title;
    String description;
    @ColorRes
    int backgroundColorResId;

    AppIntroSlideBinding slideBinding;

    public AppIntroSlide() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param layoutResId layout resource of the slide
     * @param drawableResId drawable resource shown on the slide
     * @param title Parameter: title shown on the slide
     * @param description Parameter: text description shown on the slide
     * @return A new instance of fragment AppIntroSlide.
     */
    public static AppIntroSlide newInstance(int layoutResId, int drawableResId, String title, String description) {
        // Stores no colour key, so backgroundColorResId stays 0 and the layout's own background is
        // kept.
        return newInstance(layoutResId, drawableResId, title, description, null);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param layoutResId layout resource of the slide
     * @param drawableResId drawable resource shown on the slide
     * @param title Parameter: title shown on the slide
     * @param description Parameter: text description shown on the slide
     * @param bgColorResId Parameter: an Int resource to specify slide background color
     * @return A new instance of fragment AppIntroSlide.
     */
    public static AppIntroSlide newInstance(int layoutResId, int drawableResId, String title, String description, Integer bgColorResId) {
        // The framework recreates fragments through the no-argument constructor, so state must be
        // passed as arguments, not as fields.
        AppIntroSlide fragment = new AppIntroSlide();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        args.putInt(ARG_DRAWABLE_RES_ID, drawableResId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        // A null colour leaves the key out instead of storing 0.
        if (bgColorResId != null) args.putInt(ARG_BG_COLOR_RES_ID, bgColorResId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(ARG_LAYOUT_RES_ID)) layoutResId = getArguments().getInt(ARG_LAYOUT_RES_ID);
            if (getArguments().containsKey(ARG_DRAWABLE_RES_ID)) drawableResId = getArguments().getInt(ARG_DRAWABLE_RES_ID);
            // The key is known to exist here, so a stored null title becomes "" through the
            // default.
            if (getArguments().containsKey(ARG_TITLE)) title = getArguments().getString(ARG_TITLE, "");
            if (getArguments().containsKey(ARG_DESCRIPTION)) description = getArguments().getString(ARG_DESCRIPTION, "");
            if (getArguments().containsKey(ARG_BG_COLOR_RES_ID)) backgroundColorResId = getArguments().getInt(ARG_BG_COLOR_RES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // layoutResId must contain the views that AppIntroSlideBinding expects, or bind() fails.
        View view = inflater.inflate(layoutResId, container, false);
        slideBinding = AppIntroSlideBinding.bind(view);
        // Needs an attached activity; getActivity() is null after detach.
        slideBinding.appIntroSlideImageView.setImageDrawable(getActivity().getResources().getDrawable(drawableResId));
        slideBinding.appIntroSlideTitle.setText(title);
        slideBinding.appIntroSlideDescription.setText(description);

        // 0 means no colour was passed; only a positive resource ID is applied.
        if (backgroundColorResId > 0) setBackgroundColor(getActivity().getResources().getColor(backgroundColorResId));

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getDefaultBackgroundColor() {
        // Black.
        return Color.parseColor("#000000");
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only valid after onCreateView, because slideBinding is null before that.
        slideBinding.appIntroSlideContainer.setBackgroundColor(backgroundColor);
    }
}
