/*
 * Types queries into SearchDestinationActivity's search box and checks both outcomes. A query that
 * finds nothing shows empty_state, and the same query is searched again after the box is cleared.
 * A query that matches lists places, and the first row opens GodTaxiHandoffActivity.
 */
package com.lorvara.bike.feature.hk.godtaxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.godtaxi.screen.handoff.ui.GodTaxiHandoffActivity;
import com.lorvara.bike.feature.hk.godtaxi.screen.searchdestination.ui.SearchDestinationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchDestinationTest {
  @Test
  public void searchListsPlacesAndHandsTheChosenOneToTheTaxiPage() throws Exception {
    CheckoutScreens.signIn();
    Activity search = Robolectric.buildActivity(SearchDestinationActivity.class,
        SearchDestinationActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    EditText query = search.findViewById(R.id.et_search);
    query.setText("nowhere at all");
    TestBackend.await("nothing is found", () -> search.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, search.findViewById(R.id.empty_state).getVisibility());
    // Cleared and the same words typed again: they are searched again.
    query.setText("");
    // Idling the main looper after clearing lets the empty query be processed before the same
    // words return, so the second search follows a real change of text.
    shadowOf(Looper.getMainLooper()).idle();
    query.setText("nowhere at all");
    TestBackend.await("nothing is found again", () -> search.findViewById(R.id.empty_state).getVisibility() == View.VISIBLE);

    // This query must list both stations; the await waits for both names, not just one.
    query.setText("station");
    TestBackend.await("the stations are found",
        () -> CheckoutScreens.texts(search).contains("Hong Kong Station") && CheckoutScreens.texts(search).contains("Kowloon Station"));
    String shown = CheckoutScreens.texts(search);
    assertTrue(shown, shown.contains("Hong Kong Station") && shown.contains("Kowloon Station"));
    // Row 0 of rv_results is opened; only the type of the started activity is checked, not which
    // place was passed.
    Activity handoff = CheckoutScreens.openRow(search, R.id.rv_results, 0);
    assertTrue(handoff instanceof GodTaxiHandoffActivity);
  }
}
