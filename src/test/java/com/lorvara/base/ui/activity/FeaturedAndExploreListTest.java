package com.lorvara.base.ui.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAndExploreListTest {
  /** The dashboard's "more" links: featured media links and the explore shortcuts, from the backend. */
  @Test
  public void listsShowTheDashboardsLinks() throws Exception {
    timber.log.Timber.plant(new timber.log.Timber.DebugTree()); org.robolectric.shadows.ShadowLog.stream = System.out;
    CheckoutScreens.signIn();
    Activity featured = Robolectric.buildActivity(FeaturedListActivity.class).setup().get();
    CheckoutScreens.idle();
    String shown = CheckoutScreens.texts(featured);
    androidx.recyclerview.widget.RecyclerView rv = featured.findViewById(com.lorvara.bike.R.id.activity_list_recycler_view);
    System.out.println(shown + " F " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight());
    Activity explore = Robolectric.buildActivity(ExploreListActivity.class).setup().get();
    CheckoutScreens.idle();
    androidx.recyclerview.widget.RecyclerView ev = explore.findViewById(com.lorvara.bike.R.id.explore_list);
    System.out.println(CheckoutScreens.texts(explore) + " E " + ev.getAdapter() + " children " + ev.getChildCount() + " h " + ev.getHeight());
  }
}
