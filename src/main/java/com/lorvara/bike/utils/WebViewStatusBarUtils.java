package com.lorvara.bike.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Utility for WebView Activities that need a black status bar with light icons.
 */
public final class WebViewStatusBarUtils {

    // Tag used to find/reuse the scrim view added to the DecorView
    private static final String STATUS_BAR_SCRIM_TAG = "web_view_status_bar_scrim";

    /**
     * Static helpers only; the class is never instantiated.
     */
    private WebViewStatusBarUtils() {}

    private static void addStatusBarScrim(final Activity activity) {
        final android.view.View decorView = activity.getWindow().getDecorView();
        // Without a ViewGroup decor there is nowhere to attach the scrim, so the status bar is
        // left as the window draws it.
        if (!(decorView instanceof ViewGroup)) return;

        final ViewGroup decorViewGroup = (ViewGroup) decorView;

        // Check if the scrim view is already added
        android.view.View scrimView = decorViewGroup.findViewWithTag(STATUS_BAR_SCRIM_TAG);

        // The tag lookup makes repeated calls reuse one scrim instead of stacking a new view on
        // every call.
        if (scrimView == null) {
            // Create a simple View for the status bar area
            scrimView = new android.view.View(activity); // Use Context
            scrimView.setTag(STATUS_BAR_SCRIM_TAG);
            scrimView.setBackgroundColor(Color.BLACK); // Set to black for icons/text visibility
            scrimView.setClickable(false); // Ensure it doesn't interfere with touch events

            // Use a FrameLayout to position the View at the top of the screen
            int statusBarHeight = getStatusBarHeight(activity);
            // Height starts from the dimension resource and is corrected by the insets listener
            // once status bar insets are dispatched.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // Width: fill parent
                    statusBarHeight, // Height: status bar height
                    Gravity.TOP // Position: top of screen
            );
            decorViewGroup.addView(scrimView, params);
        }

        // Ensure the scrim view is on top and has a high elevation
        scrimView.setElevation(1000f); // Ensure it's on top
        // A Z of 1000 keeps the scrim above elevated siblings, which draw over lower-Z views
        // whatever the child order. bringToFront also moves it last among siblings at equal Z.
        scrimView.setTranslationZ(1000f);
        scrimView.bringToFront(); // Bring it to the very front

        // Listen for WindowInsets changes to adjust the height dynamically
        ViewCompat.setOnApplyWindowInsetsListener(scrimView, (v, insets) -> {
            // 'v' is the scrimView; the top inset comes from the status bar insets.
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars());

            // A zero top inset, as when the status bar is hidden, keeps the previous height
            // instead of collapsing the scrim.
            if (systemBarsInsets.top > 0) { // Check if we have a positive top inset
                // Layout params are reassigned only on a real change, so repeated inset dispatches
                // don't trigger relayouts.
                if (v.getLayoutParams().height != systemBarsInsets.top) {
                    ViewGroup.LayoutParams params = v.getLayoutParams();
                    params.height = systemBarsInsets.top;
                    v.setLayoutParams(params);
                }
            }
            // Insets are not consumed, so other views in the hierarchy still receive them.
            return insets; // Return the original insets
        });
        ViewCompat.requestApplyInsets(scrimView); // Initial request
    }

    // Helper method to get status bar height
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, which selects the fallback below.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        } else {
            // Fallback when the above identifier is not found: 24dp
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                    activity.getResources().getDisplayMetrics());
        }
        return result;
    }

    /**
     * Ensures the status bar has a black background with white status bar icons.
     * Suitable for WebView Activities that inject light-themed web content.
     */
    public static void applyDarkStatusBar(Activity activity) {
        Window window = activity.getWindow();
        android.view.View decorView = window.getDecorView();

        window.setStatusBarColor(Color.BLACK);

        // MIUI and Flyme OS specific settings
        SystemBarTintUtils.MIUISetStatusBarLightMode(window, false);
        SystemBarTintUtils.FlymeSetStatusBarLightMode(window, false);

        // Ensure no manual SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set on the decorView
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit is cleared; every other visibility flag is kept.
        systemUiVisibility &= ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(systemUiVisibility);

        // Request light status bar icons through WindowInsetsControllerCompat.
        WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(
                window, decorView);
        // false requests light icons, which stay readable on the black background.
        windowInsetsController.setAppearanceLightStatusBars(false);

        // On SDK 30+, also clear the light status bar appearance on the platform controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && window.getInsetsController() != null) {
            // The mask limits the change to the light-status-bar bit, and a value of 0 clears it.
            window.getInsetsController().setSystemBarsAppearance(0,
                    android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }

        // On API 35+ the status bar background is not drawn, so a black scrim view is added instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            addStatusBarScrim(activity);
        }
    }
}
