/*
 * Keeps the signed-in user's record and the login header values in shared preferences, and derives
 * app routing from them. Login state, user id, token and owner id live under separate keys.
 * saveHeaderInfo writes the login flag, user id and token together, and clearHeaderInfo resets all
 * four keys to guest defaults. Each getter falls back to those same defaults when its key is
 * absent, so a never-signed-in install reads the same as a logged-out one. The balance, pass and
 * deposit checks read the stored User on every call. The two activity-class methods combine that
 * User with the allowed-feature flags to pick a screen.
 */
package com.lorvara.utils;

import com.lorvara.base.model.TradeInfo;
import com.lorvara.base.model.User;
import com.lorvara.bike.bean.AllowedFeaturesBean;
import com.lorvara.bike.ui.activity.RechargeActivity;
import com.lorvara.bike.ui.activity.SchemeActivity;
import com.lorvara.bike.ui.activity.VerificationActivity;

/**
 * 用户数据的读写都放在这
 */
public class UserUtils {

    public static User getLatestUserInfo() {
        return SharedPrefsUtils.getObject(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.user",User.class);
    }

    public static void updateUserInfo (User user){
        SharedPrefsUtils.putObject(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.user",user);
    }

    public static TradeInfo getLatestTradeInfo() {
        return LocoUtils.getTradeInfo();
    }

    public static AllowedFeaturesBean getLatestAllowedFeatures() {
        return LocoUtils.getAllowedFeatures();
    }

    public static void saveHeaderInfo(String userId, String token) {
        // The login flag is written as 1 here and 0 in clearHeaderInfo; isLogin compares against
        // 1, so any other stored value counts as logged out.
        SharedPrefsUtils.putInt(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.userIsLogin",1);
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userId",userId);
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.userToken",token);
    }

    public static void clearHeaderInfo(){
        SharedPrefsUtils.putInt(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.userIsLogin",0);
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userId","0");
        // saveHeaderInfo does not write the owner id, so in this class the owner id is only ever
        // set by this reset and read back through the getter's default of "1100".
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userOwnerId","1100");
        SharedPrefsUtils.putString(LocoUtils.getApplicationContext(),"com.lorvara.sharePrefs.userToken","YOUR_GUEST_TOKEN");
    }

    public static void clearUserInfo(){
        SharedPrefsUtils.remove(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.user");
        clearHeaderInfo();
    }

    public static boolean isLogin(){
        return SharedPrefsUtils.getInt(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userIsLogin",0) == 1;
    }
    public static String getUserId(){
        return SharedPrefsUtils.getString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userId","0");
    }

    public static String getUserToken(){
        return SharedPrefsUtils.getString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userToken","YOUR_GUEST_TOKEN");
    }

    public static String getOwnerId(){
        return SharedPrefsUtils.getString(LocoUtils.getApplicationContext(), "com.lorvara.sharePrefs.userOwnerId","1100");
    }

    /**
     * 判断余额是否够解锁车辆
     */
    public static boolean isUserBalanceEnough() {
        float tradeInfoAmount = Float.valueOf(UserUtils.getLatestTradeInfo().getMinimumBalance());
        // The comparison is strictly greater, and both values are strings parsed as floats: with
        // money "10" and a minimum balance of "10" this returns false.
        boolean isMoneyEnough = Float.valueOf(UserUtils.getLatestUserInfo().getMoney()) > tradeInfoAmount;
        return isMoneyEnough;
    }

    public static boolean isOneDayPassValid(){
        return  UserUtils.getLatestUserInfo().isOneDayPasValid();
    }
    /**
     * 判断用户是否需要使用无押金套餐进行运营
     */
    public static boolean isNoDepositPackageUser() {
        return getLatestUserInfo().isDepositExchanged();
    }

    /**
     * 开启充值套餐功能时跳转到套餐界面，否则跳转到认证界面
     */
    public static Class getDepositActivityClass(){
        AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        // A missing feature bean is treated as the recharge-package feature being off.
        boolean isRechargePKG = null == allowedFeaturesBean ? false :allowedFeaturesBean.isRechargePackages2018();
        if(isRechargePKG){
            return SchemeActivity.class;

        }else{

            return VerificationActivity.class;
        }
    }

    public static Class getRechargeActivityClass(){
        AllowedFeaturesBean allowedFeaturesBean = LocoUtils.getAllowedFeatures();
        boolean isRechargePKG = null == allowedFeaturesBean ? false :allowedFeaturesBean.isRechargePackages2018();
        if(isRechargePKG){
            // With packages on, only a user whose deposit is not exchanged and whose deposit state
            // is "0" goes to the package screen. A deposit state of "1", or an exchanged deposit,
            // leads to RechargeActivity.
            if(!UserUtils.getLatestUserInfo().isDepositExchanged() && "0".equals(UserUtils.getLatestUserInfo().getDepositState())){
                return SchemeActivity.class;
            }else {
                return RechargeActivity.class;
            }
        }else{
            return RechargeActivity.class;
        }
    }
}
