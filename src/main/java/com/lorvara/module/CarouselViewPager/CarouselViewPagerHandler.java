package com.lorvara.module.CarouselViewPager;

import androidx.viewpager.widget.ViewPager;

/**
 * Listens to a pager whose adapter adds clone pages at both ends. When a clone page is reached, it
 * jumps to the real page holding the same item. Callbacks are forwarded to mListener with
 * positions shifted to real item indices.
 */
public class CarouselViewPagerHandler implements ViewPager.OnPageChangeListener {

    public static final int SET_ITEM_DELAY = 300; // milliseconds

    /**
     * Page 0 holds the clone of the last item.
     */
    public static final int FIRST_ITEM_INDEX = 1; // the second index is, in fact, the first item.

    private ViewPager mViewPager;

    private ViewPager.OnPageChangeListener mListener;

    public CarouselViewPagerHandler(ViewPager viewPager) {
        // The adapter must already be set with pages, because ViewPager ignores setCurrentItem
        // when it has no adapter or no pages.
        mViewPager = viewPager;

        // Set view-pager adapter position (first actual item).
        mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        invokeOnPageScrollStateChanged(i);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invokeOnPageScrolled(position, positionOffsetPixels, positionOffset);
    }

    @Override
    public void onPageSelected(final int position) {
        // Both the clone page and the real page it jumps to reach invokeOnPageSelected and map to
        // the same index, so the listener can receive that index twice.
        handleSetCurrentItemWithDelay(position);
        invokeOnPageSelected(position);
    }

    /**
     * The wait lets the swipe onto the clone settle before the jump without animation, so the jump
     * is not visible. The 300 ms value comes from SET_ITEM_DELAY.
     */
    private void handleSetCurrentItemWithDelay(final int position) {
        // since we need to make the scrolling appear infinite, we update the selected item index after a delay.
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleSetCurrentItem(position);
            }
        }, SET_ITEM_DELAY);
    }

    private void handleSetCurrentItem(int position) {
        // The adapter count is read when the delayed task runs, not when it was posted.
        int itemCount = mViewPager.getAdapter().getCount();
        int lastItemIndex = itemCount - 1;

        // For example, with 3 items (5 pages), page 0 jumps to page 3, page 4 jumps to page 1, and
        // pages 1 to 3 stay put.
        if (position == 0) {
            mViewPager.setCurrentItem(itemCount - 2, false); // 2nd last item which is the last (actual) item.

        } else if (position == lastItemIndex) {
            mViewPager.setCurrentItem(FIRST_ITEM_INDEX, false);
        }
    }

    private void invokeOnPageSelected(int position) {
        if (mListener != null) {
            int itemCount = mViewPager.getAdapter().getCount();
            int lastItemIndex = itemCount - 1;

            int actualItemCount = itemCount - 2;
            if (actualItemCount == 1 || itemCount == 1) {
                mListener.onPageSelected(0);

            } else {
                int actualIndex;

                // since we have clones of first/last items added, we map them to their corresponding clones.
                // this will prevent dots not moving between the last and first items.
                if (position == 0) {
                    // For example, with 3 items, page 0 gives 2, page 4 gives 0 and page 2 gives
                    // 1.
                    actualIndex = actualItemCount - 1; // equivalent of (itemCount - 3)
                } else if (position == lastItemIndex) {
                    actualIndex = 0;
                } else {
                    actualIndex = position - 1; // view-pager compatible count is actual count + 2.
                }
                mListener.onPageSelected(actualIndex);
            }

        }
    }

    private void invokeOnPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    private void invokeOnPageScrolled(int position, int positionOffsetPixels, float positionOffset) {
        if (mListener != null) {
            // position 1 is the first actual item, so the reported position is shifted by one.
            position -= 1;
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

}
