/*
 * Checks the Vietnam shell's wallet tab against the test backend: its balance, the top-up list,
 * the used tab of the balance records and the PDF receipt of a transaction record. walletTab signs
 * in, builds the shell with the wallet tab requested through an intent extra, and waits for the
 * ride-token purchase button to show. Each test then clicks an entry on that tab, takes the
 * started screen from next() and polls its RecyclerView rows. Money is compared through
 * VNMoneyFormatter, so expected texts follow the app's formatting rather than fixed strings.
 */
package com.lorvara.bike.feature.vn.wallet2026;

import static com.lorvara.bike.feature.WalletUi.id;
import static com.lorvara.bike.feature.WalletUi.idle;
import static com.lorvara.bike.feature.WalletUi.next;
import static com.lorvara.bike.feature.WalletUi.text;
import static com.lorvara.bike.feature.WalletUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.lorvara.bike.feature.WalletUi;
import com.lorvara.bike.TestBackend;
import com.lorvara.bike.feature.shared.login.region.AppRegion;
import com.lorvara.bike.feature.vn.shell.VnMainActivity;
import com.lorvara.bike.core.utils.VNMoneyFormatter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VNWallet2026Test {
  private Activity walletTab() throws Exception {
    WalletUi.signIn(AppRegion.VIETNAM, "901234567");
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), VnMainActivity.class)
        .putExtra(VnMainActivity.EXTRA_INITIAL_TAB, VnMainActivity.TAB_WALLET);
    Activity shell = Robolectric.buildActivity(VnMainActivity.class, intent).setup().get();
    // The purchase button being present and shown is taken as the sign that the wallet tab is up.
    TestBackend.await("the wallet tab shows", () -> shell.findViewById(id("btn_purchase_ride_token")) != null
        && shell.findViewById(id("btn_purchase_ride_token")).isShown());
    return shell;
  }

  /** The VN shell's wallet tab shows the balance that the backend holds. */
  @Test
  public void walletTabShowsBalance() throws Exception {
    Activity shell = walletTab();
    // The expected text is built from the backend's current balance, not from a fixed figure.
    String money = TestBackend.start().state().user(1002).get("money").getAsString();
    TestBackend.await("the tab shows the balance", () -> VNMoneyFormatter.INSTANCE.format(money).equals(text(shell, "tv_ride_token_balance_2")));
    assertEquals(VNMoneyFormatter.INSTANCE.format(money), text(shell, "tv_ride_token_balance_2"));
  }

  /** The wallet tab's Top up lists the top-ups that the backend serves, not the passes. */
  @Test
  public void topUpListsTheTopUps() throws Exception {
    walletTab().findViewById(id("btn_top_up_balance")).performClick();
    Activity topUp = next();
    RecyclerView items = topUp.findViewById(id("recyclerView"));
    TestBackend.await("the top-ups show", () -> rows(items).contains(VNMoneyFormatter.INSTANCE.format("100000")));
    // Equality rather than containment: there must be exactly one row with the formatted 100000,
    // so any other item showing up in this list fails the test.
    assertEquals(VNMoneyFormatter.INSTANCE.format("100000") + "\n", rows(items));
  }

  /** From the wallet tab, the balance records' "used" tab lists the rides the balance paid for. */
  @Test
  public void balanceRecordsListThePaidRides() throws Exception {
    walletTab().findViewById(id("card_ride_token_2")).performClick();
    Activity records = next();
    TabLayout tabs = records.findViewById(id("tab_layout"));
    // Tab index 1 is the second tab, the used records.
    tabs.selectTab(tabs.getTabAt(1));
    TestBackend.await("the used tab lists the rides", () -> rows(records.findViewById(id("recycler_view"))).contains(VNMoneyFormatter.INSTANCE.format("10000"))
        && rows(records.findViewById(id("recycler_view"))).contains(VNMoneyFormatter.INSTANCE.format("5000")));
    String shown = rows(records.findViewById(id("recycler_view")));
    assertTrue(shown, shown.contains(VNMoneyFormatter.INSTANCE.format("10000")) && shown.contains(VNMoneyFormatter.INSTANCE.format("5000")));
  }

  /**
   * A top-up's receipt from the transaction records: the backend makes a PDF of the record, dated on Vietnam's wall
   * clock at the time that the list shows on the device's; the app saves it to Downloads.
   */
  @Test
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void transactionReceiptIsSavedAsPdf() throws Exception {
    walletTab().findViewById(id("item_transaction")).performClick();
    Activity records = next();
    RecyclerView list = records.findViewById(id("recycler_view"));
    TestBackend.await("the records list the purchases", () -> rows(list).contains("7-day pass") && rows(list).contains("Student pass"));
    String shown = rows(list);
    assertTrue(shown, shown.contains("7-day pass") && shown.contains("Student pass"));
    RecyclerView.Adapter adapter = list.getAdapter();
    View export = null;
    String time = null;
    // Binds rows by hand from position 0 until one has the export view. A header row has none, so
    // the loop passes over it, and the time is read from the same row that gives the export view.
    for (int i = 0; export == null; i++) { // the newest record, after its month's header
      RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
      adapter.bindViewHolder(row, i);
      export = row.itemView.findViewById(id("layout_export_receipt"));
      time = export == null ? null : ((TextView) row.itemView.findViewById(id("tv_time"))).getText().toString();
    }
    // SimpleDateFormat parses the shown time in the JVM's default zone, and the instant is then
    // written in Vietnam's zone. For example, a row showing 10:00:00 on a JVM in UTC becomes
    // 17:00:00 in the text expected on the receipt.
    String vnTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).toInstant()
        .atZone(ZoneId.of("Asia/Ho_Chi_Minh")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    export.performClick();
    idle();
    // The activity that the export click started is taken only after the looper has been idled.
    Activity downloader = next();
    TestBackend.await("the receipt is saved", () -> downloader.getString(com.lorvara.assets.R.string.toastPdfSavedToDownloads).equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(downloader.getString(com.lorvara.assets.R.string.toastPdfSavedToDownloads), ShadowToast.getTextOfLatestToast());
    // The first file in the app's pdf_cache directory is read as US-ASCII. That is enough to find
    // the %PDF header and the plain text of the name, the amount 79000 and the Vietnam-time date.
    File[] cached = new File(downloader.getCacheDir(), "pdf_cache").listFiles();
    String pdf = new String(Files.readAllBytes(cached[0].toPath()), StandardCharsets.US_ASCII);
    assertTrue(pdf, pdf.startsWith("%PDF") && pdf.contains("Student pass") && pdf.contains("79000") && pdf.contains("Date: " + vnTime));
  }
}
