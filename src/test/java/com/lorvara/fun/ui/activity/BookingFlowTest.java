/*
 * Robolectric tests of booking a fun activity from its detail screen through package, session,
 * form and payment. toForm drives the first steps and records in placesLeft the guest picker's
 * maximum. The main test pays on site, then follows the results. Those results are the return
 * home, the legacy booking list, the reminder alarm and its notification, and the HK booking list,
 * and a second pass through the form shows the session's places reduced. The other tests check
 * that a mistyped email keeps the form and that recreating the booking screen keeps one select-all
 * package. The phone-sized screen qualifier lets the lists lay out rows so view holders can be
 * found.
 */
package com.lorvara.fun.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.bike.CheckoutScreens;
import com.lorvara.bike.R;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.hk.bookinglist.screen.list.ui.HkBookingListActivity;
import com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity;
import com.lorvara.bike.navigation.FromLauncher;
import com.lorvara.bike.navigation.HkBookingListIntents;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/**
 * The four booking steps (package, session on the calendar, form, payment) from the activity's detail screen, over the
 * HK home; the booking then heads the legacy and HK booking lists, its reminder alarm shows a notification that opens
 * it, and its places are gone from the session. On a phone-sized screen, where the lists lay out their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BookingFlowTest {
  /** The most guests that the form's picker offered: the session's places left. */
  private static int placesLeft;

  @Test
  public void booksTheChosenSessionToPayOnSite() throws Exception {
    // At this point the session offers 6 places, the picker maximum recorded by toForm.
    BookingActivity booking = toForm("taiman@example.com");
    assertEquals(6, placesLeft);
    next(booking);
    // The payment step shows the quote, which must contain 360.
    TestBackend.await("the payment step shows the quote", () -> CheckoutScreens.texts(booking).contains("360"));
    String payment = CheckoutScreens.texts(booking);
    assertTrue(payment, payment.contains("360"));
    next(booking);
    // Waits for the last MaterialDialog to carry the activity's name, since loading dialogs come
    // and go before it.
    TestBackend.await("the booking is confirmed", () -> lastMaterialDialog().getContentView() != null
        && lastMaterialDialog().getContentView().getText().toString().contains("Sai Kung kayak tour"));
    MaterialDialog done = lastMaterialDialog();
    assertTrue(done.getContentView().getText().toString().contains("Sai Kung kayak tour"));
    done.getActionButton(DialogAction.POSITIVE).performClick();
    AlarmManager alarms = (AlarmManager) booking.getSystemService(Context.ALARM_SERVICE);
    // Confirming schedules the reminder alarm and starts the home screen; the test waits for both.
    TestBackend.await("a reminder is set and the home opens", () -> shadowOf(alarms).peekNextScheduledAlarm() != null
        && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    // Takes the alarm off the schedule to fire it later, after the legacy list check has consumed
    // the started home screen.
    ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
    legacyListShowsTheBooking();

    // Firing the alarm's PendingIntent runs the app's reminder, which posts the notification
    // looked up by 7003, the same number as the booking id extra checked below.
    reminder.operation.send();
    CheckoutScreens.idle();
    NotificationManager notifications = (NotificationManager) booking.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(notifications).getNotification(7003);
    assertTrue(shadowOf(shown).getContentText().toString().contains("Sai Kung kayak tour"));
    shown.contentIntent.send();
    android.app.Activity detail = CheckoutScreens.next();
    assertEquals(7003, detail.getIntent().getIntExtra("com.lorvara.fun.extraBookingId", 0));
    TestBackend.await("the reminder opens the booking", () -> CheckoutScreens.texts(detail).contains("BK7003"));

    // Opens the HK booking list directly; the new booking, BK7003, must head its three rows.
    android.app.Activity list = Robolectric.buildActivity(HkBookingListActivity.class,
        HkBookingListIntents.listIntent(RuntimeEnvironment.getApplication())).setup().get();
    RecyclerView rows = list.findViewById(R.id.hk_booking_list_recycler);
    TestBackend.await("the list shows the bookings", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3
        && rows.findViewHolderForAdapterPosition(0) != null);
    assertEquals(3, rows.getAdapter().getItemCount());
    String first = String.join("|", FromLauncher.texts(rows.findViewHolderForAdapterPosition(0).itemView));
    assertTrue(first, first.contains("BK7003") && first.contains("Sai Kung kayak tour"));

    // A second pass through the form sees the session after the 2-guest booking: 6 places become
    // 4.
    toForm("taiman@example.com");
    assertEquals(4, placesLeft);
  }

  @Test
  public void aMistypedEmailKeepsTheForm() throws Exception {
    BookingActivity booking = toForm("taiman.example.com");
    next(booking);
    // The pager stays on page 1, the form page that toForm reached with one Next, and the tips
    // line shows the invalid-email message.
    assertEquals(1, ((ViewPager) booking.findViewById(R.id.booking_view_pager)).getCurrentItem());
    assertEquals(booking.getString(com.lorvara.assets.R.string.error_message_invalid_email),
        ((TextView) booking.findViewById(R.id.booking_step_tips)).getText().toString());
  }

  @Test
  public void theRotatedBookingScreenListsSelectAllOnce() throws Exception {
    joinFromTheList();
    TestBackend.await("the booking screen is asked for",
        () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    ActivityController<BookingActivity> booking = Robolectric.buildActivity(BookingActivity.class,
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
    // Recreating the screen stands in for a rotation; the package list must still hold exactly one
    // entry with id 0.
    booking.recreate();
    CheckoutScreens.idle();
    ListView packages = booking.get().findViewById(R.id.lv_package_selector);
    int selectAll = 0;
    for (int i = 0; i < packages.getAdapter().getCount(); i++) {
      if (((com.lorvara.fun.model.Package) packages.getAdapter().getItem(i)).getId() == 0) selectAll++;
    }
    assertEquals(1, selectAll);
  }

  /**
   * The app returns home (the legacy main) after booking; its More tab's Activities row opens the legacy booking list,
   * which shows the new booking with its session's date and time beside the older ones; a row opens its booking.
   */
  private static void legacyListShowsTheBooking() throws Exception {
    android.app.Activity home = CheckoutScreens.next();
    assertTrue(home instanceof MainActivity);
    BottomNavigationView tabs = home.findViewById(R.id.main_bottom_navigation);
    for (int i = 0; i < tabs.getMenu().size(); i++) {
      // Selects the bottom tab titled "more" so the navigation view's menu is the More menu.
      if ("more".contentEquals(tabs.getMenu().getItem(i).getTitle())) tabs.setSelectedItemId(tabs.getMenu().getItem(i).getItemId());
    }
    android.view.Menu more = ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu();
    assertTrue(more.findItem(R.id.menu_nav_activities).isVisible());
    more.performIdentifierAction(R.id.menu_nav_activities, 0);
    android.app.Activity list = CheckoutScreens.next();
    RecyclerView rows = list.findViewById(R.id.booking_list_recycler_view);
    // A view holder at position 1 appears only once rows are laid out, which needs the phone-sized
    // screen.
    TestBackend.await("the legacy list shows the bookings", () -> rows.findViewHolderForAdapterPosition(1) != null);
    assertEquals(3, rows.getAdapter().getItemCount());
    String shown = CheckoutScreens.texts(list);
    // The new booking's row shows package, session date and time, place and number in that order,
    // next to the older BK7001.
    assertTrue(shown, shown.contains("Half day\nDecember 20, 2037 10:00\nSai Kung Pier\nBK7003\n") && shown.contains("BK7001"));
    android.app.Activity detail = CheckoutScreens.openRow(list, R.id.booking_list_recycler_view, 1);
    TestBackend.await("the booking's detail shows", () -> CheckoutScreens.texts(detail).contains("BK7001"));
  }

  /** Signed in, from the activity list to the first activity's detail, whose join button asks for the booking screen. */
  private static void joinFromTheList() throws Exception {
    CheckoutScreens.signIn();
    FromLauncher.until(HkMainActivity.class);
    FromLauncher.started();
    android.app.Activity list = Robolectric.buildActivity(ActivityListActivity.class).setup().get();
    TestBackend.await("the list shows the activities", () -> ((RecyclerView) list.findViewById(R.id.activity_list_recycler_view))
        .findViewHolderForAdapterPosition(0) != null);
    android.app.Activity detail = CheckoutScreens.openRow(list, R.id.activity_list_recycler_view, 0);
    TestBackend.await("the detail shows the activity", () -> CheckoutScreens.texts(detail).contains("Sai Kung Pier"));
    // Clicking join only asks for the booking screen; callers take it from the started activities.
    CheckoutScreens.click(detail, detail.getString(R.string.label_activity_detail_join_button));
  }

  /** From the list to the detail's booking button, then package "Half day", its session of 20 December and the form. */
  private static BookingActivity toForm(String email) throws Exception {
    joinFromTheList();
    BookingActivity booking = (BookingActivity) CheckoutScreens.next();
    // Picks the package at row 1, "Half day", which makes its sessions' days pickable on the
    // calendar.
    clickRow(booking.findViewById(R.id.lv_package_selector), 1, R.id.package_list_item_content);
    MaterialCalendarView calendar = booking.findViewById(R.id.calendar_view_booking);
    TestBackend.await("the package's sessions make the 20th pickable", () -> pickable(calendar, "20") != null);
    pickable(calendar, "20").performClick();
    ListView sessions = booking.findViewById(R.id.list_view_session);
    TestBackend.await("the day's sessions show", () -> sessions.getAdapter() != null && sessions.getAdapter().getCount() > 0);
    // The 20th has exactly one session, which is then chosen.
    assertEquals(1, sessions.getAdapter().getCount());
    clickRow(sessions, 0, R.id.session_list_item_container);
    next(booking);
    ((EditText) booking.findViewById(R.id.booking_form_input_name)).setText("Chan Tai Man");
    ((EditText) booking.findViewById(R.id.booking_form_input_email)).setText(email);
    booking.findViewById(R.id.booking_form_input_guest_number).performClick();
    MaterialDialog guests = lastMaterialDialog();
    // The picker's maximum is the session's places left; 2 guests are then booked.
    placesLeft = ((NumberPicker) guests.getCustomView().findViewById(R.id.dialog_number_picker_input)).getMaxValue();
    ((NumberPicker) guests.getCustomView().findViewById(R.id.dialog_number_picker_input)).setValue(2);
    guests.getActionButton(DialogAction.POSITIVE).performClick();
    CheckoutScreens.idle();
    return booking;
  }

  /** The calendar's day of the month that can be picked (a day with sessions), or null. */
  private static android.view.View pickable(android.view.View v, String day) {
    // A day matches only as an enabled CheckedTextView with exactly that text, so days without
    // sessions are skipped.
    if (v instanceof android.widget.CheckedTextView && day.contentEquals(((TextView) v).getText()) && v.isEnabled()) return v;
    // Depth-first over child views; non-groups skip the loop and yield null.
    for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
      android.view.View found = pickable(((android.view.ViewGroup) v).getChildAt(i), day);
      if (found != null) return found;
    }
    return null;
  }

  /** The app's own dialog shown last (its loading dialogs come and go around it). */
  private static MaterialDialog lastMaterialDialog() {
    MaterialDialog last = null;
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      // Keeps the last MaterialDialog in shown order, or null when there is none.
      if (d instanceof MaterialDialog) last = (MaterialDialog) d;
    }
    return last;
  }

  private static void clickRow(ListView list, int position, int id) throws Exception {
    // Builds the row through the adapter and clicks its inner view with the given id, then lets
    // the app's queued work run.
    list.getAdapter().getView(position, null, list).findViewById(id).performClick();
    CheckoutScreens.idle();
  }

  private static void next(BookingActivity booking) throws Exception {
    booking.findViewById(R.id.booking_next_button).performClick();
    CheckoutScreens.idle();
  }
}
