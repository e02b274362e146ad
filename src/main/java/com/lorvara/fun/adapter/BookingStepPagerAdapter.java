/*
 * Supplies a ViewPager with the fragments for three booking steps: choosing a session, filling in
 * the form and paying. The three fragments are created once in the constructor and kept in a map
 * keyed by step index, so a page position always gets the same instance.
 */
package com.lorvara.fun.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorvara.fun.ui.fragment.BookingCalendarViewFragment;
import com.lorvara.fun.ui.fragment.BookingFormFragment;
import com.lorvara.fun.ui.fragment.BookingPaymentFragment;

import java.util.HashMap;
import java.util.Objects;

public class BookingStepPagerAdapter extends FragmentPagerAdapter {
    int mNumOfSteps;
    public final static int STEP_SELECT_SESSION = 0;
    public final static int STEP_FORM_FILL = 1;
    public final static int STEP_PAYMENT = 2;
    BookingCalendarViewFragment mBookingCalendarViewFragment;
    BookingFormFragment mBookingFormFragment;
    BookingPaymentFragment mBookingPaymentFragment;
    HashMap<Integer, Fragment> mStepMap;

    /**
     * numOfSteps sets the page count and should be at most 3; a position with no map entry makes
     * getItem throw from requireNonNull.
     */
    public BookingStepPagerAdapter(FragmentManager fm, int numOfSteps){
        super(fm);
        mNumOfSteps = numOfSteps;
        mBookingCalendarViewFragment = new BookingCalendarViewFragment();
        mBookingFormFragment = new BookingFormFragment();
        mBookingPaymentFragment = new BookingPaymentFragment();

        mStepMap = new HashMap<>();
        mStepMap.put(STEP_SELECT_SESSION, mBookingCalendarViewFragment);
        mStepMap.put(STEP_FORM_FILL, mBookingFormFragment);
        mStepMap.put(STEP_PAYMENT, mBookingPaymentFragment);
    }

    @Override
    public Fragment getItem(int position) {
        return Objects.requireNonNull(mStepMap.get(position));
    }

    @Override
    public int getCount() {
        return mNumOfSteps;
    }
}
