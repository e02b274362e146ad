package com.lorvara.bike.bean;

import android.content.Context;
import android.content.SharedPreferences;

import fit.MM;
import fit.internal.Utils;

/**
 * Stores each AllowedFeaturesBean flag as one boolean key in the named preferences file.
 */
public class  AllowedFeaturesBean_Preference implements MM<com.lorvara.bike.bean.AllowedFeaturesBean> {

	public AllowedFeaturesBean_Preference() {
	}

	/**
	 * The editor comes back uncommitted, so the caller must apply or commit it. A null flag is
	 * stored as false.
	 */
	public SharedPreferences.Editor save(Context ctx, String spName, com.lorvara.bike.bean.AllowedFeaturesBean obj) {
		SharedPreferences.Editor editor;
		editor = Utils.getSharedPreferenceEditor(ctx, spName);
		editor.putBoolean("CouponBike", Utils.checkNonNull(obj.CouponBike) ? obj.CouponBike : false);
		editor.putBoolean("noDeposit", Utils.checkNonNull(obj.noDeposit) ? obj.noDeposit : false);
		editor.putBoolean("exchangeDeposit", Utils.checkNonNull(obj.exchangeDepositToRecharge) ? obj.exchangeDepositToRecharge : false);
		editor.putBoolean("NoParkingArea", Utils.checkNonNull(obj.NoParkingArea) ? obj.NoParkingArea : false);
		editor.putBoolean("TransferBalance", Utils.checkNonNull(obj.TransferBalance) ? obj.TransferBalance : false);
		return editor;
	}

	/**
	 * A missing key reads as false, so after a round trip null, false and "never saved" all look
	 * the same.
	 */
	public com.lorvara.bike.bean.AllowedFeaturesBean get(Context ctx, String spName) {
		SharedPreferences sp=ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		com.lorvara.bike.bean.AllowedFeaturesBean obj = new com.lorvara.bike.bean.AllowedFeaturesBean();
		obj.CouponBike = sp.getBoolean("CouponBike", false);
		obj.noDeposit = sp.getBoolean("noDeposit", false);
		obj.exchangeDepositToRecharge = sp.getBoolean("exchangeDeposit", false);
		obj.NoParkingArea = sp.getBoolean("NoParkingArea", false);
		obj.TransferBalance = sp.getBoolean("TransferBalance", false);
		return obj;
	}
}
