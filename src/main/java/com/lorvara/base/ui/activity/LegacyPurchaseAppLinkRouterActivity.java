/*
 * Routes an incoming link to a newer screen and falls back to MainActivity when nothing matches.
 * onCreate always calls finish(), so this router never stays open.
 */
package com.lorvara.base.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvara.bike.feature.hk.purchase2026.screen.planlist.ui.Purchase2026PlanListActivity;
import com.lorvara.bike.feature.hk.wallet2026.screen.main.ui.Wallet2026Activity;

import java.util.List;

public class LegacyPurchaseAppLinkRouterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent, or one with no data URI, resolves to null and therefore opens
        // MainActivity.
        Intent targetIntent = resolveTargetIntent(getIntent() == null ? null : getIntent().getData());
        if (targetIntent != null) {
            startActivity(targetIntent);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Nullable
    private Intent resolveTargetIntent(@Nullable Uri data) {
        if (data == null) {
            return null;
        }
        String path = data.getPath();
        // The path must equal exactly "/wallet". "/wallet/" or "/wallet/x" fails this check and
        // then fails the segment check as well.
        if ("/wallet".equals(path)) {
            return new Intent(this, Wallet2026Activity.class);
        }
        List<String> segments = data.getPathSegments();
        // Only the first two segments are checked, so both /bike/schema and /bike/schema/x open
        // the plan list with "purchase" and 0.
        if (segments.size() >= 2 && "bike".equals(segments.get(0)) && "schema".equals(segments.get(1))) {
            return Purchase2026PlanListActivity.createIntent(this, "purchase", 0);
        }
        return null;
    }
}
