/*
 * Reads the "push_bundle" extra and passes it to the regional push router. If routing declines, it
 * launches the default target and closes.
 */
package com.lorvara.base.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvara.bike.navigation.push.AppRegionalPushEntry;
import com.lorvara.bike.navigation.push.PushEntrySource;

public class PushRouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("push_bundle");
        // A missing extra passes null to route. When route returns true, this activity does not
        // finish itself here.
        if (!AppRegionalPushEntry.route(this, PushEntrySource.NOTIFICATION_ROUTER, bundle)) {
            AppRegionalPushEntryLauncherFallback.launchDefault(this);
            finish();
        }
    }
}
