/*
 * Turns a link description (an action name, a parameter map and an optional label) into an Intent
 * and starts it when a view is clicked. The listener stores its inputs at construction and hands
 * them to the static onClick, which other code can also call directly. The action selects one of
 * four targets: the url in an external viewer, an in-app path routed through getInAppLinkIntent,
 * the wallet web screen, or the default in-app web view. The Intent is started only when some
 * activity resolves it.
 */
package com.lorvara.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorvara.base.model.LinkConfig;
import com.lorvara.base.ui.activity.FeaturedListActivity;
import com.lorvara.base.ui.activity.MainActivity;
import com.lorvara.base.ui.activity.WebViewActivity;
import com.lorvara.bike.ui.activity.CouponListActivity;
import com.lorvara.bike.ui.activity.SchemeActivity;
import com.lorvara.bike.ui.activity.WalletActivity;
import com.lorvara.fun.ui.activity.ActivityDetailActivity;
import com.lorvara.fun.ui.activity.ActivityListActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LocoActionOnClickListener implements View.OnClickListener {

    public static final String ACTION_DEFAULT = "default";
    public static final String ACTION_EXTERNAL_WEB = "external_web";
    public static final String ACTION_LOCOWALLET = "locowallet";
    public static final String ACTION_INAPP = "inapp";

    private Context mContext;
    private String mLabel;
    private String mAction;
    private Map<String, Object> mParams;

    /**
     * Reads action, params and label from the config once, at construction.
     */
    public LocoActionOnClickListener(Context context, LinkConfig linkConfig) {
        mContext = context;
        mAction = linkConfig.getAction();
        mParams = linkConfig.getParams();
        mLabel = linkConfig.getLabel();
    }

    /**
     * Uses an empty label, which becomes the toolbar title for the wallet and default web screens.
     */
    public LocoActionOnClickListener(Context context, String action, Map<String, Object> params) {
        mContext = context;
        mAction = action;
        mParams = params;
        mLabel = "";
    }

    public LocoActionOnClickListener(Context context, String action, Map<String, Object> params, String label) {
        mContext = context;
        mAction = action;
        mParams = params;
        mLabel = label;
    }

    @Override
    public void onClick(View v) {
        onClick(mContext, mAction, mLabel, mParams);
    }

    /**
     * params must be non-null because it is queried before the switch; with no "url" key, url
     * stays empty and uri stays null.
     */
    public static void onClick(Context context, String action, String label, Map<String, Object> params) {
        Intent intent = new Intent();
        String url = "";
        Uri uri = null;
        if (params.containsKey("url")) {
            url = (String) params.get("url");
            uri = Uri.parse(url);
        }
        // A switch on a String throws NullPointerException for a null action; unknown actions fall
        // through to the default branch.
        switch (action) {
            case ACTION_EXTERNAL_WEB:
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                break;
            case ACTION_INAPP:
                intent = getInAppLinkIntent(context, uri);
                break;
            case ACTION_LOCOWALLET:
                intent.setClass(context, com.lorvara.wallet.ui.WebViewActivity.class);
                // The whole map is sent as an extra, so the cast fails with ClassCastException if
                // the map implementation is not Serializable.
                intent.putExtra("com.lorvara.wallet.extraParams", (Serializable) params);
                intent.putExtra("com.lorvara.wallet.extraToolbarTitle", label);
                break;
            case ACTION_DEFAULT:
            default:
                // Only a Boolean true under "external_web" counts: the string "true" is not equal
                // to Boolean.TRUE, so it leads to the in-app web view.
                if (params.containsKey("external_web") && Objects.equals(params.get("external_web"), true)) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                } else {
                    intent.setClass(context, WebViewActivity.class);
                    intent.putExtra("com.lorvara.webView.url", url);
                    intent.putExtra("com.lorvara.webView.toolbarTitle", label);
                    intent.putExtra("com.lorvara.webView.isShowMenu", false);
                }
        }
        // Without a resolving activity, startActivity would throw ActivityNotFoundException, so
        // such intents are dropped without notice.
        if (null != intent.resolveActivity(context.getPackageManager())) {
            context.startActivity(intent);
        }
    }


    /**
     * Maps the first path segment of an in-app link to a screen; for example, the path
     * /fun/activity/42 gives ActivityDetailActivity with id 42, and /fun/activity gives the
     * activity list.
     */
    private static Intent getInAppLinkIntent(Context context, Uri uri) {
        Intent intent = new Intent();
        List<String> segments = uri.getPathSegments();
        switch (segments.get(0)) {
            case "wallet":
                intent.setClass(context, WalletActivity.class);
                break;
            case "recharge":
                intent.setClass(context, SchemeActivity.class);
                break;
            case "fun":
                // Needs at least two segments; a second segment other than "activity" leaves the
                // intent with no target class set.
                if (segments.get(1).equals("activity")) {
                    if (segments.size() > 2) {
                        // The id is taken from the last segment; a non-numeric value throws
                        // NumberFormatException.
                        int activityId = Integer.parseInt(segments.get(segments.size() - 1));
                        intent.setClass(context, ActivityDetailActivity.class);
                        intent.putExtra("com.lorvara.fun.extraActivityId", activityId);
                    } else {
                        intent.setClass(context, ActivityListActivity.class);
                    }
                }
                break;
            case "featured":
                intent.setClass(context, FeaturedListActivity.class);
                break;
            case "coupon":
                intent.setClass(context, CouponListActivity.class);
                break;
            default:
                // dashboard, map, news and unknown paths open the matching main navigation tab
                intent.setClass(context, MainActivity.class);
                intent.putExtra("com.lorvara.mainNav.name", segments.get(0));
        }
        return intent;
    }

}
