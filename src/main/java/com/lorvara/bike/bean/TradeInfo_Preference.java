/*
 * Copies every String property of TradeInfo into a named SharedPreferences file and back, with
 * each key named after its getter without the "get" prefix. save fills and returns an editor
 * without committing it. get builds a new TradeInfo and reads each key with a default of null, so
 * absent keys leave the property null. allowedFeatures has no key here, so it is always null on a
 * returned object. The two methods list keys in different orders but cover the same 17; a new
 * property must be added to both.
 */
package com.lorvara.bike.bean;

import android.content.Context;
import android.content.SharedPreferences;

import fit.MM;
import fit.internal.Utils;

public class TradeInfo_Preference implements MM<com.lorvara.bike.bean.TradeInfo> {

	public TradeInfo_Preference() {
	}

	public SharedPreferences.Editor save(Context ctx, String spName, com.lorvara.bike.bean.TradeInfo obj) {
		SharedPreferences.Editor editor;
		editor = Utils.getSharedPreferenceEditor(ctx, spName);
		// A null getter value acts like removing the key, so get later reads it back as null.
		editor.putString("TradeName", obj.getTradeName());
		editor.putString("SplashPushImageUrl", obj.getSplashPushImageUrl());
		editor.putString("CouponListUrl", obj.getCouponListUrl());
		editor.putString("DownUrl", obj.getDownUrl());
		editor.putString("AppPhone", obj.getAppPhone());
		editor.putString("DepositAccount", obj.getDepositAccount());
		editor.putString("FeeUnit", obj.getFeeUnit());
		editor.putString("SplashPushTitle", obj.getSplashPushTitle());
		editor.putString("AppEmail", obj.getAppEmail());
		editor.putString("Version", obj.getVersion());
		editor.putString("MinimumBalance", obj.getMinimumBalance());
		editor.putString("CheckIsVerification", obj.getCheckIsVerification());
		editor.putString("CheckIsAdmin", obj.getCheckIsAdmin());
		editor.putString("SplashClickUrl", obj.getSplashClickUrl());
		editor.putString("ChargingMode", obj.getChargingMode());
		editor.putString("ExchangeDepositToRechargeAmount", obj.getExchangeDepositToRechargeAmount());
		editor.putString("IsShowSplashPush", obj.getIsShowSplashPush());
		// Returned uncommitted; the caller must commit or apply it for anything to persist.
		return editor;
	}

	/**
	 * All values come back as Strings, or null when a key was never stored.
	 */
	public com.lorvara.bike.bean.TradeInfo get(Context ctx, String spName) {
		SharedPreferences sp=ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		com.lorvara.bike.bean.TradeInfo obj = new com.lorvara.bike.bean.TradeInfo();
		obj.setCheckIsAdmin(sp.getString("CheckIsAdmin", null));
		obj.setTradeName(sp.getString("TradeName", null));
		obj.setDownUrl(sp.getString("DownUrl", null));
		obj.setDepositAccount(sp.getString("DepositAccount", null));
		obj.setCheckIsVerification(sp.getString("CheckIsVerification", null));
		obj.setExchangeDepositToRechargeAmount(sp.getString("ExchangeDepositToRechargeAmount", null));
		obj.setAppPhone(sp.getString("AppPhone", null));
		obj.setSplashPushImageUrl(sp.getString("SplashPushImageUrl", null));
		obj.setCouponListUrl(sp.getString("CouponListUrl", null));
		obj.setFeeUnit(sp.getString("FeeUnit", null));
		obj.setMinimumBalance(sp.getString("MinimumBalance", null));
		obj.setIsShowSplashPush(sp.getString("IsShowSplashPush", null));
		obj.setSplashClickUrl(sp.getString("SplashClickUrl", null));
		obj.setVersion(sp.getString("Version", null));
		obj.setChargingMode(sp.getString("ChargingMode", null));
		obj.setSplashPushTitle(sp.getString("SplashPushTitle", null));
		obj.setAppEmail(sp.getString("AppEmail", null));
		return obj;
	}
}
