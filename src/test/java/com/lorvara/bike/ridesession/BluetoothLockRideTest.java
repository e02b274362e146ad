package com.lorvara.bike.ridesession;

import static com.lorvara.bike.ridesession.SharedRideTest.messages;
import static com.lorvara.bike.ridesession.SharedRideTest.openMap;
import static com.lorvara.bike.ridesession.SharedRideTest.scan;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.location.LocationManager;
import androidx.fragment.app.FragmentActivity;
import com.lorvara.bike.TestBackend;
import java.lang.reflect.Method;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A ride on a Bluetooth-lock bike (a lock found by its IMEI) on the HK map's rental panel: the backend starts the
 * ride, the app scans for the lock on Robolectric's Bluetooth shadows, finds its advertisement and connects; the link
 * times out (status 8) and the app shows its error once. Its own class: the backend keeps each ride going, so each
 * bike is ridden by its own user.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLockRideTest {
  @Test
  public void lockThatDoesNotAnswerShowsTheErrorOnce() throws Exception {
    // HK0503's lock advertises its service and its IMEI without the first three digits.
    ride("91234567", "HK0503", "C0:11:22:33:05:03", new byte[] {0x23, 0x45, 0x67, (byte) 0x89, 0x01, 0x23});
  }

  @Test
  public void anotherBikesLockIsFoundByItsOwnImei() throws Exception {
    ride("51234567", "HK0501", "C0:11:22:33:05:01", new byte[] {0x23, 0x45, 0x67, (byte) 0x89, 0x05, 0x01});
  }

  private static void ride(String phone, String bike, String address, byte[] imei) throws Exception {
    FragmentActivity map = openMap(phone);
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT);
    shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
    BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
    shadowOf(adapter).setEnabled(true);
    BluetoothDevice lock = adapter.getRemoteDevice(address);
    byte[] advert = {2, 0x01, 0x06, 3, 0x03, 0x41, 0x58, 9, (byte) 0xFF, 0x41, 0x58, imei[0], imei[1], imei[2], imei[3], imei[4], imei[5]};
    Method parse = ScanRecord.class.getDeclaredMethod("parseFromBytes", byte[].class);
    shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(lock, (ScanRecord) parse.invoke(null, advert), -60, 0));

    scan(map, bike);
    TestBackend.await("the app connects to the lock", () -> !shadowOf(lock).getBluetoothGatts().isEmpty());
    assertEquals(1, shadowOf(lock).getBluetoothGatts().size()); // the app connects to the lock it found
    assertEquals(List.of(), messages());
    shadowOf(lock).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED); // the link times out
    TestBackend.await("the app shows an error", () -> !messages().isEmpty());
    assertEquals(List.of(map.getString(com.lorvara.assets.R.string.text_toast_request_unlock_failed)), messages());
  }
}
