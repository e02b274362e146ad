package com.lorvara.bike.utils;

import android.content.Context;

import com.lorvara.application.BaseApplication;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.bean.TradeInfo;
import com.lorvara.bike.bean.User;
import com.lorvara.utils.SharedPrefsUtils;

import fit.Fit;

public class UserUtils {
    /**
     * Reads the object stored under the "user" key, the same key that clearUserInfo clears.
     */
    public static User getLatestUserInfo(){
        return Fit.get(BaseApplication.getContext(), "user" ,User.class);
    }

    public static TradeInfo getLatestTradeInfo() {
        return Fit.get(BaseApplication.getContext(), "tradeInfo",TradeInfo.class);
    }

    public static AllowedFeaturesBean getLatestAllowedFeatures(){
        return Fit.get(BaseApplication.getContext(), "features",AllowedFeaturesBean.class);
    }

    /**
     * Only the "user" entry is cleared; the "tradeInfo" and "features" entries are left as they
     * are.
     */
    public static void clearUserInfo(){
        Context context = BaseApplication.getContext();
        Fit.clear(context,"user");
        // Marks the session as logged out with 0 and resets the stored id to the string "0".
        SharedPrefsUtils.putInt(context,"user_is_login", 0);
        SharedPrefsUtils.putString(context,"user_id",0+"");
        // Reset to the default token used when no user is logged in
        SharedPrefsUtils.putString(context,"user_token", "YOUR_DEFAULT_USER_TOKEN");
    }

    public static boolean isUserBalanceEnough(){

        // Both values are turned into floats before comparing.
        float tradeMinMoney = Float.valueOf(UserUtils.getLatestTradeInfo().getMinimumBalance());
        float currentMoney = Float.valueOf(UserUtils.getLatestUserInfo().getMoney());

        // The comparison is strict, so a balance equal to the minimum, such as 10.0 against 10.0,
        // returns false.
        return currentMoney > tradeMinMoney;

    }
}
