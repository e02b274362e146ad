package com.lorvara.bike.feature.hk.shoppinglist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListActivity;
import com.lorvara.bike.navigation.HkShoppingListIntents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HkShoppingListTest {
  @Test
  public void listShowsTheUsersOrders() throws Exception {
    CheckoutScreens.signIn();
    Activity list = Robolectric.buildActivity(HkShoppingListActivity.class,
        HkShoppingListIntents.listIntent(RuntimeEnvironment.getApplication())).setup().get();
    CheckoutScreens.idle();
    String shown = CheckoutScreens.texts(list);
    assertTrue(shown, shown.contains("SO9001") && shown.contains("SO9002"));
    String detail = CheckoutScreens.texts(CheckoutScreens.openRow(list, R.id.hk_shopping_list_recycler, 0));
    assertTrue(detail, detail.contains("Helmet"));
  }
}
