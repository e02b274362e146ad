/*
 * Gives a caller a latitude/longitude pair through a callback, reading the fused provider's last
 * known location when fine or coarse location permission is held. A null context, missing
 * permission, a null last location, a failed task or an exception while starting the request all
 * report the default coordinates through onLocationReceived. The callback runs at once on the
 * early-return paths, or later when the Play services task completes.
 */
package com.lorvara.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationUtil {
    private static final String TAG = "LocationUtil";

    // 默认位置
    private static final float DEFAULT_LAT = 0.0f;
    private static final float DEFAULT_LON = 0.0f;

    /**
     * getCurrentLocation reports results, real or default, through onLocationReceived, with
     * coordinates narrowed from the platform's doubles to floats.
     */
    public interface LocationCallback {
        void onLocationReceived(float lat, float lon);
        void onLocationError();
    }

    /**
     * 获取当前位置
     * @param context 上下文
     * @param callback 位置回调
     */
    public static void getCurrentLocation(Context context, LocationCallback callback) {
        // A null context cannot be used for the permission check or the client; with a null
        // callback there is nothing to report to, so the method just returns.
        if (context == null || callback == null) {
            Log.w(TAG, "Context or callback is null, using default location");
            if (callback != null) {
                callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
            }
            return;
        }

        // 检查权限
        if (!hasLocationPermission(context)) {
            Log.d(TAG, "Location permission not granted, using default location");
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
            return;
        }

        // getLastLocation returns a cached fix rather than requesting a new one, so the result may
        // be stale or missing; these catch blocks only cover exceptions thrown while creating the
        // client or starting the task, while task failures go to the failure listener.
        try {
            FusedLocationProviderClient fusedLocationClient = 
                    LocationServices.getFusedLocationProviderClient(context);

            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                // Narrowing to float keeps about seven significant digits, so
                                // 31.2304167 becomes roughly 31.230417.
                                float lat = (float) location.getLatitude();
                                float lon = (float) location.getLongitude();
                                Log.d(TAG, "Location retrieved: " + lat + ", " + lon);
                                callback.onLocationReceived(lat, lon);
                            } else {
                                Log.d(TAG, "Location is null, using default location");
                                callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            Log.w(TAG, "Failed to get location: " + e.getMessage());
                            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
                        }
                    });
        } catch (SecurityException e) {
            Log.w(TAG, "Security exception when getting location: " + e.getMessage());
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error when getting location: " + e.getMessage());
            callback.onLocationReceived(DEFAULT_LAT, DEFAULT_LON);
        }
    }

    /**
     * 检查是否有位置权限
     * @param context 上下文
     * @return 是否有权限
     */
    public static boolean hasLocationPermission(Context context) {
        if (context == null) return false;
        
        // Either permission is enough, so a coarse-only grant still lets getCurrentLocation query
        // the provider.
        return ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) 
                == PackageManager.PERMISSION_GRANTED ||
               ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) 
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取默认位置坐标
     * @return float[] {lat, lon}
     */
    public static float[] getDefaultLocation() {
        // A new array is built on each call, so a caller that changes it affects no other caller.
        return new float[]{DEFAULT_LAT, DEFAULT_LON};
    }
}
