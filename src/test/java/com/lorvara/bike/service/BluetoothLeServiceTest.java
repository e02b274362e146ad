package com.lorvara.bike.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The BLE lock service: a connect to a lock that is closed again before it opens leaves no GATT client open. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
  @Test
  public void closeBeforeTheDelayedConnectOpensNoGatt() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT);
    BluetoothDevice lock = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice("C0:11:22:33:08:01");
    BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
    service.setLockVersion(8); // an InnoIot lock: its connect starts 400 ms later

    assertTrue(service.connect("C0:11:22:33:08:01"));
    service.close(); // the ride ends before then
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

    assertEquals(List.of(), shadowOf(lock).getBluetoothGatts());
  }
}
