/*
 * Holds a broadcast receiver that logs, at error level, which GATT action or Bluetooth adapter
 * state change came in. It also declares a listener interface with one callback for each action
 * the receiver handles. The receiver compares the intent action with the BleGattAttributes.Action
 * constants and BluetoothAdapter.ACTION_STATE_CHANGED. SCAN_DEVICE is in getGattIntentFilter but
 * has no branch here, so it is ignored.
 */
package hk.lorvara.iot

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

class BleBroadcastReceiver {
    private val TAG = "BleBroadcastReceiver"
    private val bleBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // A null action matches no branch, so nothing is logged.
            when (action) {
                BleGattAttributes.Action.GATT_CONNECTED -> {
                    Log.e(TAG, "GATT_CONNECTED")
                }
                BleGattAttributes.Action.GATT_DISCONNECTED -> {
                    Log.e(TAG, "GATT_DISCONNECTED")
                }
                BleGattAttributes.Action.GATT_SERVICES_DISCOVERED -> {
                    Log.e(TAG, "GATT_SERVICES_DISCOVERED")
                }
                BleGattAttributes.Action.GATT_RECONNECTING -> {
                    Log.e(TAG, "GATT_RECONNECTING")
                }
                BleGattAttributes.Action.GATT_SERVICES_DESCRIPTOR_WROTE -> {
                    Log.e(TAG, "GATT_SERVICES_DESCRIPTOR_WROTE")
                }
                BleGattAttributes.Action.NOTIFY_DATA_CHANGED -> {
                    // If the "data" extra is missing, getStringExtra returns null and the log
                    // reads "NOTIFY_DATA_CHANGED: null".
                    Log.e(TAG, String.format("NOTIFY_DATA_CHANGED: %s", intent.getStringExtra("data")))
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    Log.e(TAG, "state_changed")
                }
            }
        }
    }
    
    interface BleBroadcastReceiverActionListener {
        fun onConnect()
        fun onDisconnected()
        fun onServiceDiscovered()
        fun onReconnecting()
        fun onServiceDescriptorWrote()
        fun onNotifyDataChanged()
        fun onStateChanged()
    }
}
