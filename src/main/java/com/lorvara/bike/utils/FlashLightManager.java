/*
 * init finds the first camera whose characteristics report a flash. turnOn and turnOff then switch
 * that camera's torch through CameraManager.setTorchMode. init must run first: until it finds a
 * camera, both switches return without doing anything. Camera errors are logged, not thrown.
 */
package com.lorvara.bike.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import timber.log.Timber;

/**
 * Switches the camera's torch on and off. Without a camera with a flash, nothing happens.
 */
public class FlashLightManager {

    private final Context context;
    private CameraManager cameraManager;
    private String cameraId;

    public FlashLightManager(Context context) {
        // Using the application context keeps this manager from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Finds the first camera with a flash.
     */
    public void init() {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            for (String id : cameraManager.getCameraIdList()) {
                // FLASH_INFO_AVAILABLE can be null, and Boolean.TRUE.equals treats null as no
                // flash.
                Boolean hasFlash = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                if (Boolean.TRUE.equals(hasFlash)) {
                    cameraId = id;
                    return;
                }
            }
        } catch (CameraAccessException | RuntimeException e) {
            Timber.w(e, "no camera flash");
        }
    }

    public void turnOn() {
        setTorch(true);
    }

    public void turnOff() {
        setTorch(false);
    }

    private void setTorch(boolean on) {
        if (cameraManager == null || cameraId == null) {
            return;
        }
        try {
            // This can fail, for example when the camera is in use; the error is logged and
            // ignored.
            cameraManager.setTorchMode(cameraId, on);
        } catch (CameraAccessException | RuntimeException e) {
            Timber.w(e, "torch not switched");
        }
    }
}
