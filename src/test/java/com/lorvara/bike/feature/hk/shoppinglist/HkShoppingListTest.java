package com.lorvara.bike.feature.hk.shoppinglist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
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
    TestBackend.await("the orders are listed", () -> CheckoutScreens.texts(list).contains("SO9002"));
    String shown = CheckoutScreens.texts(list);
    assertTrue(shown, shown.contains("SO9001") && shown.contains("SO9002"));
    AppCompatActivity order = (AppCompatActivity) CheckoutScreens.openRow(list, R.id.hk_shopping_list_recycler, 0);
    TestBackend.await("the order shows its items", () -> CheckoutScreens.texts(order).contains("Helmet"));
    String detail = CheckoutScreens.texts(order);
    // payment date and method, delivery method and date, as the backend keeps them (dates in the device's zone)
    assertTrue(detail, detail.contains("Helmet") && detail.contains("2026年11月20日") && detail.contains("Credit card")
        && detail.contains("Store pickup") && detail.contains("2026年11月25日"));
    Activity second = CheckoutScreens.openRow(list, R.id.hk_shopping_list_recycler, 1);
    TestBackend.await("the other order shows its items", () -> CheckoutScreens.texts(second).contains("Bike light"));
    String other = CheckoutScreens.texts(second);
    assertTrue(other, other.contains("Bike light") && other.contains("2026年11月02日") && other.contains("FPS")
        && other.contains("Home delivery") && other.contains("2026年11月05日"));
    // the pickup QR: the order's pickup code from the backend, drawn as a QR bitmap
    order.findViewById(R.id.hk_shopping_detail_pickup_qr).performClick();
    TestBackend.await("the pickup QR shows", () -> order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog") != null
        && ((ImageView) ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog")).getDialog()
            .findViewById(R.id.hk_pickup_qr_image)).getDrawable() instanceof BitmapDrawable);
    DialogFragment qr = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog");
    ImageView code = qr.getDialog().findViewById(R.id.hk_pickup_qr_image);
    assertTrue(code.getDrawable() instanceof BitmapDrawable);
  }
}
