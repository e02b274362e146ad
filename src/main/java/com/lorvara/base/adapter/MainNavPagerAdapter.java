/*
 * Backs the main navigation pager with one fragment per configured tab, in the order of the
 * NameActionViewConfig list. getItem maps a position to its tab name and then to a fragment,
 * creating each kind on first use and returning the same instance afterwards; the scan tab gets a
 * plain empty Fragment. getPositionByName does the reverse lookup, so callers can select a tab by
 * name. getCount reports the tab count read once in the constructor.
 */
package com.lorvara.base.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvara.bike.core.model.config.NameActionViewConfig;
import com.lorvara.base.ui.fragment.ActivityCenterFragment;
import com.lorvara.base.ui.fragment.DashboardFragment;
import com.lorvara.base.ui.fragment.MoreFragment;
import com.lorvara.bike.feature.hk.bikemap.screen.map.ui.MapFragment;
import com.lorvara.bike.ui.fragment.BikeMapFragment;

import java.util.List;

public class MainNavPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab names matched against NameActionViewConfig.getName by both getItem and
     * getPositionByName.
     */
    public static final String NAV_DASHBOARD = "dashboard";
    public static final String NAV_BIKE = "map";
    public static final String NAV_SCAN_BUTTON = "scan_btn";
    public static final String NAV_NEWS = "news";
    public static final String NAV_MORE = "more";

    /**
     * Integer ids for the same five tabs; the pager itself works only with names and positions.
     */
    public static final int NAV_ID_DASHBOARD = 1;
    public static final int NAV_ID_BIKE = 2;
    public static final int NAV_ID_SCAN_BUTTON = 3;
    public static final int NAV_ID_NEWS = 4;
    public static final int NAV_ID_MORE = 5;

    private DashboardFragment dashboardFragment;
    private BikeMapFragment bikeMapFragment;
    private Fragment scanFragment;
    private MapFragment mapFragment;
    private ActivityCenterFragment newsFragment;
    private MoreFragment moreFragment;

    private List<NameActionViewConfig> mNavigationConfigs;
    /**
     * Captured once from the list size, so later additions to or removals from that list do not
     * change getCount.
     */
    private int mNumOfNavigation;


    public MainNavPagerAdapter(@NonNull FragmentManager fm, List<NameActionViewConfig> navigationConfigs) {
        super(fm);
        this.mNavigationConfigs = navigationConfigs;
        this.mNumOfNavigation = navigationConfigs.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Example: with configs named dashboard, map and more, position 1 resolves to map and
        // returns bikeMapFragment.
        String tabName = getNavName(position);
        // Fragments are created lazily and reused per tab
        switch (tabName) {
            case NAV_DASHBOARD:
                if (dashboardFragment == null) dashboardFragment = new DashboardFragment();
                return dashboardFragment;
            case NAV_BIKE:
                if (bikeMapFragment == null) bikeMapFragment = new BikeMapFragment();
                return bikeMapFragment;
            case NAV_SCAN_BUTTON:
                // The scan tab has no content of its own, only an empty Fragment.
                if (scanFragment == null) scanFragment = new Fragment();
                return scanFragment;
            case NAV_NEWS:
                if (newsFragment == null) newsFragment = new ActivityCenterFragment();
                return newsFragment;
            case NAV_MORE:
                if (moreFragment == null) moreFragment = new MoreFragment();
                return moreFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return mNumOfNavigation;
    }

    public int getPositionByName(String name) {

        for (int i = 0; i < mNumOfNavigation; i++) {
            // Names are compared with equals, so matching is case-sensitive, and with duplicate
            // names the first position wins.
            if (mNavigationConfigs.get(i).getName().equals(name)) {
                return i;
            }
        }
        // -1 means no configured tab has that name.
        return -1;
    }

    public String getNavName(int position) {
        // Throws IndexOutOfBoundsException for a position outside the config list.
        return mNavigationConfigs.get(position).getName();
    }
}
