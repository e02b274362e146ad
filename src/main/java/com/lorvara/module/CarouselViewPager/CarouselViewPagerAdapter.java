package com.lorvara.module.CarouselViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages are laid out as [clone of last, items..., clone of first] when there are two or more
 * items, so the pager can be swiped past either end. A single item gets no clones and is shown as
 * one page. The items list is stored by reference, not copied.
 */
public abstract class CarouselViewPagerAdapter<T> extends FragmentStatePagerAdapter {

    private List<T> mItems;

    public CarouselViewPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);

        mItems = items;
    }

    @Override
    public int getCount() {
        // For example, 3 items give 5 pages. With 0 or 1 items the count is returned unchanged.
        int count = mItems.size();

        if (count > 1) {
            // view-pager compatible count which will in addition consists of the last and first items (clones).
            count += 2;
        }

        return count;
    }

    @Override
    public Fragment getItem(int position) {
        int index = getActualIndex(mItems.size(), position);
        T item = mItems.get(index);
        return getFragmentForItem(item);
    }

    public int getActualCount() {
        return mItems.size();
    }

    /**
     * used for creating unique fragment based on an item.
     */
    protected abstract Fragment getFragmentForItem(T item);

    /**
     * notifyDataSetChanged makes the pager read getCount again, so the clone pages are added or
     * removed when the size crosses 1.
     */
    public void setItems(List<T> items) {
        mItems = items;

        notifyDataSetChanged();
    }

    /**
     * Pager-compatible index.
     *
     * @param count Size of the collection.
     * @param position Pager-compatible position (getCount: count + 2).
     * @return actual index of requested position item within the collection.
     */
    public static int getActualIndex(int count, int position) {
        /*
            For collection of 2: [o1, o2]
             positions          -> [0, 1, 2, 3]
             corresponding item  -> [o2, o1, o2, o1]

            For collection of 3: [o1, o2, o3]
             positions          -> [0, 1, 2, 3, 4]
             corresponding item  -> [o3, o1, o2, o3, o1]
         */

        int shiftedPosition = position + (count - 1); // values from 0 to 2 * count
        // For example, with count 3 and position 4: (4 + 2) % 3 = 0, which is o1. With position 0:
        // 2 % 3 = 2, which is o3. A count of 1 always maps to index 0.
        int actualIndex = shiftedPosition % count;
        return actualIndex;
    }
}
