/*
 * Decides whether the installed app needs an update and tells a listener. It compares the app's
 * package version name with the newest version and the forced version in the trade info from
 * LocoUtils. Callers chain with(context), onUpdateNeeded(listener), then check() or build(); the
 * builder only stores the two values and passes them to the constructor. Nothing is reported when
 * the trade info or the listener is null, or when neither comparison returns a negative result.
 */
package com.lorvara.bike.utils;

import android.content.Context;

import com.lorvara.base.model.TradeInfo;
import com.lorvara.bike.utils.AppUtils;
import com.lorvara.utils.LocoUtils;

public class UpdateAvailableChecker {
    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    public static Builder with(Context context){
        return new Builder(context);
    }

    public UpdateAvailableChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    public void check() {
        TradeInfo tradeInfo = LocoUtils.getTradeInfo();
        String currentVersion = AppUtils.getPackageInfo(context).versionName;

        if (tradeInfo != null) {
            String newVersion = tradeInfo.getVersion();
            String forceVersion = tradeInfo.getForceVersion();
            String fileUrl = tradeInfo.getDownUrl();

            if(onUpdateNeededListener != null) {
                // The forced threshold is tested first, so an app below both versions gets one
                // forced callback, not two. The newest version is compared for an optional update
                // only when the forced comparison is not negative.
                if (AppUtils.versionCompare(currentVersion, forceVersion) < 0) {
                    onUpdateNeededListener.onUpdateNeeded(fileUrl, true);
                } else if (AppUtils.versionCompare(currentVersion, newVersion) < 0) {
                    onUpdateNeededListener.onUpdateNeeded(fileUrl, false);
                }
            }
        }
    }

    public static class Builder {
        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public UpdateAvailableChecker build() {
            return new UpdateAvailableChecker(context, onUpdateNeededListener);
        }

        public UpdateAvailableChecker check() {
            UpdateAvailableChecker updateAvailableChecker = build();
            updateAvailableChecker.check();
            return updateAvailableChecker;
        }
    }

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String fileUrl, boolean isForceUpdate);
    }

}
