package com.lorvara.bike.feature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lorvara.bike.SignIn;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Waits as Launch.idle() does and reads a screen's texts (wallet, records and rental tests). */
public final class WalletUi {
  private WalletUi() {}

  /**
   * Signs in as SignIn does (TestBackend drops PrefsUtils' cache of an earlier test's preferences).
   */
  public static void signIn(AppRegion region, String phone) throws Exception {
    SignIn.asUser(region, phone);
  }

  public static void signIn() throws Exception {
    signIn(AppRegion.HONG_KONG, "91234567");
  }

  public static void idle() throws InterruptedException {
    com.lorvara.bike.navigation.FromLauncher.idle();
  }

  public static int id(String name) {
    Application app = RuntimeEnvironment.getApplication();
    return app.getResources().getIdentifier(name, "id", app.getPackageName());
  }

  public static String text(Activity a, String id) {
    return ((TextView) a.findViewById(id(id))).getText().toString();
  }

  /** Starts the activity that the app asked for last, as Android would, and waits for its data. */
  public static Activity next() throws Exception {
    com.lorvara.bike.TestBackend.await("the app asks for an activity",
        () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    idle();
    return activity;
  }

  /** The texts of every row of the list, each row bound as the list would bind it (laid out or not). */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static String rows(RecyclerView list) {
    RecyclerView.Adapter adapter = list.getAdapter();
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      collect(holder.itemView, out);
    }
    return out.toString();
  }

  /** Every text shown under the activity's window, one per line. */
  public static String texts(Activity a) {
    StringBuilder out = new StringBuilder();
    collect(a.getWindow().getDecorView(), out);
    return out.toString();
  }

  private static void collect(View v, StringBuilder out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }

  /**
   * Starts the app from its launcher (the HK user signed in first), opens the More tab and taps its menu row with this
   * id name; returns the screen that the row opens, started as Android would.
   */
  public static Activity fromMore(String row) throws Exception {
    Activity main = com.lorvara.bike.navigation.FromLauncher.until(com.lorvara.bike.feature.hk.shell.screen.main.ui.HkMainActivity.class);
    main.findViewById(id("hk_main_tab_more")).performClick();
    com.lorvara.bike.TestBackend.await("the More tab shows", () -> main.findViewById(id("hk_more_navigation_view")) != null);
    com.lorvara.bike.navigation.FromLauncher.started();
    com.google.android.material.navigation.NavigationView menu = main.findViewById(id("hk_more_navigation_view"));
    menu.getMenu().performIdentifierAction(id(row), 0);
    return next();
  }
}
