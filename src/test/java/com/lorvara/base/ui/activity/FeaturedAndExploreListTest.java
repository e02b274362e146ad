package com.lorvara.base.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturedAndExploreListTest {
  /** The dashboard's "more" links: featured media links and the explore shortcuts, from the backend. */
  @Test
  public void listsShowTheDashboardsLinks() throws Exception {
    CheckoutScreens.signIn();
    Activity featured = Robolectric.buildActivity(FeaturedListActivity.class).setup().get();
    CheckoutScreens.idle();
    RecyclerView links = featured.findViewById(R.id.activity_list_recycler_view);
    assertEquals(2, links.getAdapter().getItemCount());
    String shown = CheckoutScreens.texts(featured);
    assertTrue(shown, shown.contains("Plans"));
    Activity explore = Robolectric.buildActivity(ExploreListActivity.class).setup().get();
    CheckoutScreens.idle();
    String shortcuts = CheckoutScreens.texts(explore);
    assertTrue(shortcuts, shortcuts.contains("Bike map") && shortcuts.contains("Taxi"));
  }
}
