/*
 * Robolectric test that opens the older shop order detail with an order picked from the list,
 * opens its pickup QR sheet, rotates the screen and checks that the restored sheet still names the
 * same order. The order reaches the detail screen through the intent the list starts. The two
 * helpers find the sheet by its fragment tag and poll until it has drawn a bitmap.
 */
package com.lorvara.fun.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.core.model.mart.ShoppingOrderModel;
import com.lorvara.bike.feature.hk.shoppinglist.screen.list.ui.HkShoppingListActivity;
import com.lorvara.bike.navigation.HkShoppingListIntents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older shop order detail, opened for an order of the list as the legacy fallback opens it, and its pickup QR sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingDetailActivityTest {
  @Test
  public void pickupQrSheetShowsTheOrderAgainAfterRotation() throws Exception {
    CheckoutScreens.signIn();
    Activity list = Robolectric.buildActivity(HkShoppingListActivity.class,
        HkShoppingListIntents.listIntent(RuntimeEnvironment.getApplication())).setup().get();
    // Waits for the rows to bind before clicking, since findViewHolderForAdapterPosition(0) is
    // null until the adapter has laid one out.
    TestBackend.await("the orders are listed", () -> CheckoutScreens.texts(list).contains("SO9001"));
    ((RecyclerView) list.findViewById(R.id.hk_shopping_list_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
    // Under Robolectric the click only records the started intent, so the order is read from its
    // extra and the detail screen gets the object the list passed.
    ShoppingOrderModel picked = (ShoppingOrderModel) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
        .getSerializableExtra("hk_shopping_detail_order");
    // the older detail screen, as the legacy fallback opens it
    ActivityController<ShoppingDetailActivity> order = Robolectric.buildActivity(ShoppingDetailActivity.class,
        HkShoppingListIntents.INSTANCE.detailIntent(RuntimeEnvironment.getApplication(), picked, 0L, false)).setup();
    // Read before the rotation, so the restored sheet can be compared against what the detail
    // screen showed.
    String no = ((TextView) order.get().findViewById(R.id.shopping_info_order_number)).getText().toString();
    order.get().findViewById(R.id.pickup_qrcode).performClick();
    TestBackend.await("the pickup QR shows", () -> qrShown(order.get()));
    // the sheet is still up when the screen turns: the restored sheet shows the same order and its code
    order.recreate();
    TestBackend.await("the pickup QR shows again", () -> qrShown(order.get()));
    String shown = ((TextView) sheet(order.get()).getDialog().findViewById(R.id.textViewOrderNo)).getText().toString();
    // Only the ending is compared because the sheet's text has something before the number; the
    // message argument prints the actual text on failure.
    assertTrue(shown, shown.endsWith(" " + no));
  }

  /**
   * After recreate() this returns the restored fragment; it is null while no sheet with that tag
   * is attached.
   */
  private static DialogFragment sheet(ShoppingDetailActivity activity) {
    return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PickupQrDialog");
  }

  /**
   * True only once the dialog exists and its QR ImageView holds a BitmapDrawable, which is the
   * polling condition passed to TestBackend.await.
   */
  private static boolean qrShown(ShoppingDetailActivity activity) {
    DialogFragment qr = sheet(activity);
    return qr != null && qr.getDialog() != null
        && ((ImageView) qr.getDialog().findViewById(R.id.imageViewQrCode)).getDrawable() instanceof BitmapDrawable;
  }
}
