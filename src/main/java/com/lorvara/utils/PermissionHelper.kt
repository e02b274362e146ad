/*
 * Handles the result of a multi-permission request and decides what to show the user next. The
 * caller registers the launcher, so request only launches it, and that launcher's callback is
 * expected to pass the permissions and grant results back into checkPermissionResult. Denied
 * legacy Bluetooth permissions (Android 12+), denied storage permissions (Android 13+) and any
 * caller exceptions are discarded. If a denied permission remains and the system still allows a
 * rationale for it, a dialog offers to ask again. Otherwise a dialog lists per-permission messages
 * and links to the app's settings screen.
 */
package com.lorvara.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.lorvara.assets.R
import timber.log.Timber

class PermissionHelper{
    /**
     * Only the confirm button closes this dialog, because it is not cancelable. Title and message
     * are set only for POST_NOTIFICATIONS, so any other permission shows a dialog with no text.
     */
    private fun showDeniedUI(activity: Activity, permission: String) {
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.AlertConfirm)) { _, _ ->

            }

        val dialog = dialogBuilder.create()

        if (permission == Manifest.permission.POST_NOTIFICATIONS) {
            dialog.setTitle(activity.getString(R.string.permission_required_title_post_notification))
            dialog.setMessage(activity.getString(R.string.permission_required_message_post_notification))
        }

        dialog.show()
    }

    companion object {
        const val REQUEST_CODE = 9527

        /**
         * Asks for every permission at once; the outcome arrives in whatever callback the launcher
         * was registered with.
         */
        fun request(
            context: Context,
            lifecycleOwner: LifecycleOwner,
            permissions: Array<String>,
            launcher: ActivityResultLauncher<Array<String>>
        ) {
            Timber.d("launcherLaunched")
            launcher.launch(permissions)
        }
    @JvmOverloads
    fun checkPermissionResult(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        grantResults: IntArray,
        launcher: ActivityResultLauncher<Array<String>>,
        exceptions: List<String> = emptyList()
    ) {
        val deniedList = mutableListOf<String>()

        for ((index, result) in grantResults.withIndex()) {
            // Any result code other than GRANTED or DENIED is skipped.
            when (result) {
                PackageManager.PERMISSION_GRANTED -> Timber.d("Permission %s granted", permissions[index])
                PackageManager.PERMISSION_DENIED -> {
                    Timber.d("Permission %s denied", permissions[index])
                    deniedList.add(permissions[index])
                }
            }

            // These removals run once per result, which is harmless because removing an absent
            // entry does nothing. Example on Android 13 with BLUETOOTH and CAMERA denied: only
            // CAMERA is left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                deniedList.remove(Manifest.permission.BLUETOOTH)
                deniedList.remove(Manifest.permission.BLUETOOTH_ADMIN)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                deniedList.remove(Manifest.permission.READ_EXTERNAL_STORAGE)
                deniedList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

        // removeAll drops every occurrence of each exception.
        deniedList.removeAll(exceptions)
        // An empty grantResults array also ends here, with no dialog.
        if (deniedList.isEmpty()) {
            Timber.d("permissionHelper allGranted")
            return
        }

        // One permission that still allows a rationale is enough to ask again for the whole denied
        // list, not just that one.
        for (ls in deniedList) {
            if (shouldShowRequestPermissionRationale(lifecycleOwner, ls)) {
                showInContextUI(
                    context,
                    deniedList.toTypedArray(),
                    launcher
                )
                return
            }
        }

        Timber.d("")
        // Permissions that map to 0 are left out of the message.
        val resList = deniedList.map {
            val res = getPermissionMessage(it)
            if (res != 0) context.getString(res) else null
        }.filterNotNull().toMutableList()

        // Messages are separated by a blank line. If none are mapped, the dialog shows only its
        // title.
        val msg: String = resList.joinToString("\n\n")


        android.app.AlertDialog.Builder(context)
            .setTitle(R.string.title_permission_required)
            .setMessage(msg)
            .setPositiveButton(R.string.subtitle_permission_setting) { dialog, which ->
                redirectToAppSettings(context)
            }
            .setNegativeButton(R.string.AlertCancel) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener {

            }
            .show()
    }

    /**
     * Any owner that is neither an Activity nor a Fragment returns false, which sends
     * checkPermissionResult to the settings dialog.
     */
    private fun shouldShowRequestPermissionRationale(
        lifecycleOwner: LifecycleOwner,
        permission: String
    ): Boolean {
        if (lifecycleOwner is Activity) {
            return ActivityCompat.shouldShowRequestPermissionRationale(
                lifecycleOwner,
                permission
            )
        } else if (lifecycleOwner is Fragment) {
            return lifecycleOwner.shouldShowRequestPermissionRationale(permission)
        }

        return false
    }

    // Returns 0 when there is no message for the permission
    private fun getPermissionMessage(permission: String): Int {
        // Both location permissions share the fine-location text. BLUETOOTH_CONNECT and
        // BLUETOOTH_SCAN use the Bluetooth text only on Android 12+ and get 0 below that.
        return when (permission) {
            Manifest.permission.CAMERA -> R.string.android_permission_CAMERA
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> R.string.android_permission_ACCESS_FINE_LOCATION
            Manifest.permission.BLUETOOTH -> R.string.android_permission_BLUETOOTH
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.string.android_permission_BLUETOOTH else 0
            Manifest.permission.POST_NOTIFICATIONS -> R.string.android_permission_POST_NOTIFICATIONS
            Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.android_permission_WRITE_EXTERNAL_STORAGE
            Manifest.permission.READ_EXTERNAL_STORAGE -> R.string.android_permission_READ_EXTERNAL_STORAGE
            else -> 0
        }
    }

    /**
     * Confirm relaunches the launcher with the full denied array, so the new results go back
     * through the same callback and this check.
     */
    private fun showInContextUI(
        context: Context,
        permission: Array<String>,
        launcher: ActivityResultLauncher<Array<String>>
    ) {
        android.app.AlertDialog.Builder(context)
            .setTitle(R.string.title_permission_required)
            .setMessage(R.string.default_permission_message)
            .setPositiveButton(R.string.AlertConfirm) { _, _ ->
                launcher.launch(permission)
            }
            .setNegativeButton(R.string.AlertCancel) { dialog, _ ->
                dialog.dismiss()
            }.show()
    }

    /**
     * The package: URI opens this app's own details page in system settings.
     */
    private fun redirectToAppSettings(context: Context) {
        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${context.packageName}")
        }

        context.startActivity(intent)
    }
    }
}
