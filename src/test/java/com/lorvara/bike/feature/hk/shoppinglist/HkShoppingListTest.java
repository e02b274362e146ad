/*
 * Robolectric test for the shopping list, reached from the More tab's menu of the home opened
 * after a fresh process and a checkout sign-in. The list screen started by the menu action comes
 * from CheckoutScreens.next. Once it shows both order numbers, rows 0 and 1 are opened in turn,
 * and their items, payment and delivery details must match the backend's orders. The pickup QR
 * button on the first order must open a dialog fragment tagged "HkPickupQrDialog" whose image
 * holds a bitmap.
 */
package com.lorvara.bike.feature.hk.shoppinglist;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HkShoppingListTest {
  @Test
  public void listShowsTheUsersOrders() throws Exception {
    FromLauncher.newProcess();
    CheckoutScreens.signIn();
    HkMainActivity main = FromLauncher.until(HkMainActivity.class);
    main.findViewById(com.lorvara.bike.feature.hk.shell.R.id.hk_main_tab_more).performClick();
    // Waits until the More tab's navigation view is attached, since its menu is needed next.
    TestBackend.await("the More tab shows", () -> main.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view) != null);
    FromLauncher.started();
    ((NavigationView) main.findViewById(com.lorvara.bike.feature.hk.more.R.id.hk_more_navigation_view)).getMenu()
        .performIdentifierAction(com.lorvara.bike.feature.hk.more.R.id.hk_more_menu_nav_shopping, 0);
    Activity list = CheckoutScreens.next();
    // The second order number is the wait's signal; the assert below then checks that both orders
    // are there.
    TestBackend.await("the orders are listed", () -> CheckoutScreens.texts(list).contains("SO9002"));
    String shown = CheckoutScreens.texts(list);
    assertTrue(shown, shown.contains("SO9001") && shown.contains("SO9002"));
    // Cast because the QR dialog is looked up later through the support fragment manager.
    AppCompatActivity order = (AppCompatActivity) CheckoutScreens.openRow(list, R.id.hk_shopping_list_recycler, 0);
    TestBackend.await("the order shows its items", () -> CheckoutScreens.texts(order).contains("Helmet"));
    String detail = CheckoutScreens.texts(order);
    // payment date and method, delivery method and date, as the backend keeps them (dates in the device's zone)
    assertTrue(detail, detail.contains("Helmet") && detail.contains("2026年11月20日") && detail.contains("Credit card")
        && detail.contains("Store pickup") && detail.contains("2026年11月25日"));
    // The second row is opened from the same list screen, which the first order did not replace.
    Activity second = CheckoutScreens.openRow(list, R.id.hk_shopping_list_recycler, 1);
    TestBackend.await("the other order shows its items", () -> CheckoutScreens.texts(second).contains("Bike light"));
    String other = CheckoutScreens.texts(second);
    assertTrue(other, other.contains("Bike light") && other.contains("2026年11月02日") && other.contains("FPS")
        && other.contains("Home delivery") && other.contains("2026年11月05日"));
    // the pickup QR: the order's pickup code from the backend, drawn as a QR bitmap
    order.findViewById(R.id.hk_shopping_detail_pickup_qr).performClick();
    // The && chain checks in order: the fragment exists, its dialog is queried, and the image
    // already holds a bitmap; a wait that checked only the fragment could read the image before it
    // is drawn.
    TestBackend.await("the pickup QR shows", () -> order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog") != null
        && ((ImageView) ((DialogFragment) order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog")).getDialog()
            .findViewById(R.id.hk_pickup_qr_image)).getDrawable() instanceof BitmapDrawable);
    // Looked up again after the wait for the final assertion, because the wait's lambda keeps no
    // reference to the fragment.
    DialogFragment qr = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("HkPickupQrDialog");
    ImageView code = qr.getDialog().findViewById(R.id.hk_pickup_qr_image);
    assertTrue(code.getDrawable() instanceof BitmapDrawable);
  }
}
