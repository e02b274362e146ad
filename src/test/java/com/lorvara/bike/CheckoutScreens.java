package com.lorvara.bike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import java.lang.reflect.Field;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.utils.PrefsUtils;

/** Waits for network answers as Launch does, and reads what a screen shows (the texts of its visible views). */
public final class CheckoutScreens {
  private CheckoutScreens() {}

  /**
   * Signs in as SignIn does, after dropping the preferences that PrefsUtils and UserUtils cache for the whole
   * process: on Android one process holds one application, but a test JVM makes a new one for each test.
   */
  public static void signIn(AppRegion region, String phone) throws Exception {
    freshProcess();
    SignIn.asUser(region, phone);
    InitConfig.fetch();
  }

  /** Drops what PrefsUtils and UserUtils cache from an earlier test's application. */
  public static void freshProcess() throws Exception {
    for (Object[] cache : new Object[][] {{PrefsUtils.INSTANCE, "mSharedPreferences"}, {null, "instance"}}) {
      Class<?> cls = cache[0] != null ? cache[0].getClass() : com.lorvara.bike.core.utils.UserUtils.class;
      Field field = cls.getDeclaredField((String) cache[1]);
      field.setAccessible(true);
      field.set(cache[0], null);
    }
  }

  public static void signIn() throws Exception {
    signIn(AppRegion.HONG_KONG, "91234567");
  }

  public static void idle() throws InterruptedException {
    com.lorvara.bike.navigation.FromLauncher.idle();
  }

  public static String texts(Activity activity) {
    StringBuilder out = new StringBuilder();
    collect(activity.getWindow().getDecorView(), out);
    return out.toString();
  }

  /** Clicks the nearest clickable view around the visible text (a list row, a button), then lets the app run. */
  public static void click(Activity activity, String text) throws Exception {
    click(activity.getWindow().getDecorView(), text);
  }

  /** The same within a window of its own (a dialog's), once it shows the text (a list may still be loading). */
  public static void click(View root, String text) throws Exception {
    TestBackend.await("a view shows " + text, () -> find(root, text) != null);
    View v = find(root, text);
    while (!v.hasOnClickListeners()) v = (View) v.getParent();
    v.performClick();
    idle();
  }

  /** Taps the checkout's confirm button, then the dialog's button with this text. */
  public static void confirm(Activity checkout, String button) throws Exception {
    checkout.findViewById(R.id.btn_confirm).performClick();
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
  }

  private static View find(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Clicks the row at this position of the list with this id, then starts the activity that the click asked for. */
  public static Activity openRow(Activity activity, int listId, int position) throws Exception {
    RecyclerView list = activity.findViewById(listId);
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
    return next();
  }

  /** Starts the activity that the app asked for last, as Android would, and waits for its network answers. */
  public static Activity next() throws Exception {
    TestBackend.await("the app asks for an activity",
        () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    Activity started = Robolectric.buildActivity(cls, intent).setup().get();
    idle();
    return started;
  }

  /** The first WebView in this view tree, or null. */
  public static WebView webView(View v) {
    if (v instanceof WebView) return (WebView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        WebView found = webView(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void collect(View v, StringBuilder out) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
  }
}
