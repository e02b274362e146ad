/*
 * Shows a swipeable carousel of banners with a row of dot indicators and reports each shown banner
 * to analytics. Callers set the banners, fragment manager, ratio and auto-play flag through the
 * setters, then call init. init builds the adapter, wires a CarouselViewPagerHandler that passes
 * page changes back to this view, adds one indicator per banner and applies the ratio to the
 * pager. reset clears that state and removes the indicators so the view can be filled again.
 */
package com.lorvara.base.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lorvara.base.model.Media;
import com.lorvara.base.model.MediaLinkConfig;
import com.lorvara.bike.R;
import com.lorvara.bike.databinding.WidgetBannarLayoutBinding;
import com.lorvara.module.CarouselViewPager.CarouselViewPagerAdapter;
import com.lorvara.module.CarouselViewPager.CarouselViewPagerHandler;
import com.lorvara.utils.AnalyticsUtils;
import com.lorvara.utils.BannerImageSlide;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerLayout extends ConstraintLayout implements ViewPager.OnPageChangeListener {

    protected Context mContext;

    WidgetBannarLayoutBinding binding;
    BannerAdapter mAdapter;
    FragmentManager mFragmentManager;
    private CarouselViewPagerHandler mHandler;

    /**
     * Aspect ratio string handed to ConstraintSet.setDimensionRatio and to each slide, for example
     * "16:9"; null or empty leaves the pager's constraints as the layout defines them.
     */
    protected String mRatio;
    protected List<MediaLinkConfig> mBanners;
    protected boolean isAutoPlay;

    public BannerLayout(Context context) {
        super(context);

        binding = WidgetBannarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mContext = context;
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = WidgetBannarLayoutBinding.inflate(inflater, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerLayout);

        mContext = context;
        // Index 0 of the BannerLayout styleable supplies the initial ratio; setRatio can replace
        // it before init.
        mRatio = typedArray.getString(0);

        typedArray.recycle();
    }


    public void setRatio(String ratio) {
        mRatio = ratio;
    }

    public void setBanners(List<MediaLinkConfig> banners) {
        mBanners = banners;
    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Needs setBanners and setFragmentManager first: initIndicators iterates mBanners, so a null
     * list throws, and the adapter receives the fragment manager as it stands.
     */
    public void init() {
        initBanners();
        initIndicators();

        if (!TextUtils.isEmpty(mRatio)) {
            ConstraintSet set = new ConstraintSet();

            set.clone(binding.widgetBannerLayoutContainer);
            set.setDimensionRatio(R.id.widget_banner_layout_ViewPager, mRatio);
            set.applyTo(binding.widgetBannerLayoutContainer);
        }
    }

    /**
     * Clearing the indicator row matters because initIndicators only appends, so a second init
     * without reset would show two dots per banner.
     */
    public void reset() {
        mBanners = new ArrayList<>();
        mRatio = null;
        isAutoPlay = false;
        mAdapter = null;

        binding.widgetBannerLayoutViewPager.invalidate();
        binding.widgetBannerLayoutIndicators.removeAllViews();
    }

    public static class BannerAdapter extends CarouselViewPagerAdapter<MediaLinkConfig> {
        String mRatio;

        public BannerAdapter(FragmentManager fm, String ratio, List<MediaLinkConfig> objects) {
            super(fm, objects);
            mRatio = ratio;
        }

        @Override
        protected Fragment getFragmentForItem(MediaLinkConfig data) {
            Media media = data.getMedia();
            String action = data.getAction();
            Map<String ,Object> params = data.getParams();
            String label = data.getLabel();

            return BannerImageSlide.newInstance(mRatio, media, action, params, label);
        }
    }



    private void initBanners() {
        // A new adapter is built on each call, so the slides reflect the current ratio and banner
        // list.
        mAdapter = new BannerAdapter(mFragmentManager, mRatio, mBanners);

        binding.widgetBannerLayoutViewPager.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The previous handler is detached before a new one is added, so repeated init calls leave
        // one handler listening and each page change reaches onPageSelected once.
        if (mHandler != null) {
            binding.widgetBannerLayoutViewPager.removeOnPageChangeListener(mHandler);
        }
        CarouselViewPagerHandler handler = new CarouselViewPagerHandler(binding.widgetBannerLayoutViewPager);
        // The handler receives the pager's events and forwards them to this view's
        // OnPageChangeListener methods.
        handler.setOnPageChangeListener(this);

        binding.widgetBannerLayoutViewPager.addOnPageChangeListener(handler);
        mHandler = handler;
    }

    private void initIndicators() {
        for (int i = 0; i < mBanners.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, not dp, so the gap between dots is 16 px at any screen
            // density.
            lp.setMargins(8, 0, 8, 0);

            ImageView indicator = new ImageView(mContext);
            indicator.setLayoutParams(lp);
            indicator.setBackgroundResource(R.drawable.viewpager_indicator);
            indicator.setElevation(16);
            // Only the first dot starts activated, matching the pager's initial page 0; the
            // background drawable is expected to style the activated state.
            indicator.setActivated(i == 0);

            binding.widgetBannerLayoutIndicators.addView(indicator);
        }
    }

    /**
     * Activates the dot whose index equals position and deactivates every other dot.
     */
    private void updateIndicator(int position) {
        int childCount = binding.widgetBannerLayoutIndicators.getChildCount();
        for (int i = 0; i < childCount; i++) {
            boolean isActive = (position == i);
            ((ImageView)binding.widgetBannerLayoutIndicators.getChildAt(i)).setActivated(isActive);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateIndicator(position);

        // The modulo folds any page position back into the list; with 3 banners, position 7 picks
        // banner 1.
        MediaLinkConfig banner = mBanners.get(position % mBanners.size());
        String bannerName = banner.getLabel();

        // Every selected page logs a "view" event under "Home/Banner" with the banner's label and
        // the value 1.0.
        AnalyticsUtils.getInstance(mContext).trackEvent("Home/Banner", "view", bannerName, 1.0f);
    }
}
