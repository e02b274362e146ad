/*
 * Hosts the tab pages in a pager that moves only from code, with a bottom navigation built from
 * the tabs config and a scan button. onCreate registers the activity with appServices and builds
 * the adapter and the menu, so each menu item id equals its page position. It then wires the
 * listeners and applies the intent's entry steps in order, and onDestroy unregisters the activity.
 * selectTab goes through the navigation's selection, so tab changes from code and from taps run
 * through the same listener.
 */
package com.lorvara.base.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvara.base.adapter.MainNavPagerAdapter;
import com.lorvara.base.ui.widget.NonSwipeableViewPager;
import com.lorvara.bike.R;
import com.lorvara.bike.core.model.config.NameActionViewConfig;
import com.lorvara.bike.core.network.device.SharedDeviceInfoReconciler;
import com.lorvara.bike.ridesession.SharedScanResultRouter;
import com.lorvara.core.navigation.AppNavigator;
import com.lorvara.core.navigation.Destination;
import com.lorvara.core.navigation.HkMainAppServices;
import com.lorvara.core.navigation.HkMainEntryCoordinator;
import com.lorvara.core.navigation.HkMainEntryStep;
import com.lorvara.utils.LocoUtils;

import java.util.List;

import javax.inject.Inject;

import butterknife.ButterKnife;
import dagger.Lazy;
import dagger.hilt.android.AndroidEntryPoint;

/**
 * The older HK main screen: one page a tab of the app config (dashboard, map, news, more) under a
 * bottom navigation, and the scan button. The HK host resolver opens it when the new HK main is
 * switched off.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class MainActivity extends Hilt_MainActivity {

    /**
     * Views wired in onCreate: the pager shows the tab pages, the navigation switches them, and
     * the floating button opens scanning just as the scan tab does.
     */
    NonSwipeableViewPager viewPager;
    BottomNavigationView bottomNavigation;
    ConstraintLayout constraintLayout;
    FloatingActionButton scanButton;

    @Inject
    AppNavigator appNavigator;
    @Inject
    SharedDeviceInfoReconciler deviceInfoReconciler;
    @Inject
    SharedScanResultRouter scanResultRouter;
    @Inject
    Lazy<HkMainEntryCoordinator> hkEntryCoordinator;
    /**
     * Registered in onCreate and unregistered in onDestroy; it also turns the launching intent
     * into entry steps.
     */
    @Inject
    HkMainAppServices appServices;

    /**
     * Built in onCreate; the navigation listener and selectTab both map between tab names and
     * positions through it.
     */
    private MainNavPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        appServices.registerHost(this);

        List<NameActionViewConfig> tabs = LocoUtils.getTabsConfig();
        pagerAdapter = new MainNavPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every tab page alive off screen, so switching tabs does not rebuild them. With
        // four tabs the limit is 4, and with no tabs it stays at 1.
        viewPager.setOffscreenPageLimit(Math.max(1, pagerAdapter.getCount()));

        // One menu item a tab, its id the page position.
        Menu menu = bottomNavigation.getMenu();
        // Drops any items the layout put in the menu, so ids from 0 to tabs.size() - 1 line up
        // with the adapter's positions.
        menu.clear();
        for (int i = 0; i < tabs.size(); i++) {
            menu.add(Menu.NONE, i, i, tabs.get(i).getName());
        }
        bottomNavigation.setOnItemSelectedListener(item -> {
            if (MainNavPagerAdapter.NAV_SCAN_BUTTON.equals(pagerAdapter.getNavName(item.getItemId()))) {
                openScan();
                // Returning false leaves the scan item unselected, so the highlighted tab and the
                // visible page stay as they were.
                return false;
            }
            // Jumps straight to the page, with no scroll animation.
            viewPager.setCurrentItem(item.getItemId(), false);
            return true;
        });
        scanButton.setOnClickListener(v -> openScan());

        // The same entry steps as the HK main: app link, nav name (LocoActionOnClickListener), then a tapped push.
        applyEntryStep(appServices.handleAppLink(this, getIntent()));
        applyEntryStep(appServices.navNameStep(getIntent()));
        // The steps run in this order, so a later step's tab choice replaces an earlier one, and a
        // null step changes nothing.
        applyEntryStep(appServices.consumePush(this, getIntent()));
    }

    private void applyEntryStep(HkMainEntryStep step) {
        if (step == null) return;
        switch (step) {
            case SCAN:
                openScan();
                break;
            case DASHBOARD:
                selectTab(MainNavPagerAdapter.NAV_DASHBOARD);
                break;
            case NEWS:
                selectTab(MainNavPagerAdapter.NAV_NEWS);
                break;
            default:
                // MAP and HARBOUR_GO: this map has no sub tabs.
                selectTab(MainNavPagerAdapter.NAV_BIKE);
        }
    }

    /**
     * Selecting the menu item fires the navigation listener, which then moves the pager; this
     * works because menu ids are page positions.
     */
    private void selectTab(String navName) {
        bottomNavigation.setSelectedItemId(pagerAdapter.getPositionByName(navName));
    }

    private void openScan() {
        appNavigator.navigate(this, Destination.ScanRentalEntry.INSTANCE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate.
        deviceInfoReconciler.reconcileAsync();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerHost in onCreate.
        appServices.unregisterHost(this);
        super.onDestroy();
    }
}
