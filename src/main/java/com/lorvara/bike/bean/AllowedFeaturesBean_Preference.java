/*
 * Maps the boolean feature flags of AllowedFeaturesBean to and from a named SharedPreferences
 * file, with one boolean key per flag. save fills and returns an editor but does not commit or
 * apply it, so nothing is persisted until the caller does. get builds a new bean on every call and
 * reads each key with a default of false, so a missing file or key yields false. A field that
 * fails the null check is saved as false, so a save and get round trip turns null into false. Key
 * names match the field names, except exchangeDepositToRecharge, which is stored under
 * "exchangeDeposit"; save and get must agree on every key.
 */
package com.lorvara.bike.bean;

import android.content.Context;
import android.content.SharedPreferences;

import fit.MM;
import fit.internal.Utils;

public class  AllowedFeaturesBean_Preference implements MM<com.lorvara.bike.bean.AllowedFeaturesBean> {

	public AllowedFeaturesBean_Preference() {
	}

	/**
	 * Writes all 25 flags into the editor for spName in one pass and returns it for the caller to
	 * commit or apply.
	 */
	public SharedPreferences.Editor save(Context ctx, String spName, com.lorvara.bike.bean.AllowedFeaturesBean obj) {
		SharedPreferences.Editor editor;
		editor = Utils.getSharedPreferenceEditor(ctx, spName);
		// Each flag goes through Utils.checkNonNull and falls back to false when that check fails,
		// so putBoolean never receives null.
		editor.putBoolean("CouponBike", Utils.checkNonNull(obj.CouponBike) ? obj.CouponBike : false);
		editor.putBoolean("noDeposit", Utils.checkNonNull(obj.noDeposit) ? obj.noDeposit : false);
		// Stored under the shorter key "exchangeDeposit", which get reads on the same key;
		// renaming it in only one place would silently read false.
		editor.putBoolean("exchangeDeposit", Utils.checkNonNull(obj.exchangeDepositToRecharge) ? obj.exchangeDepositToRecharge : false);
		editor.putBoolean("NoParkingArea", Utils.checkNonNull(obj.NoParkingArea) ? obj.NoParkingArea : false);
		editor.putBoolean("TransferBalance", Utils.checkNonNull(obj.TransferBalance) ? obj.TransferBalance : false);
		editor.putBoolean("rechargePackages2018", Utils.checkNonNull(obj.rechargePackages2018) ? obj.rechargePackages2018 : false);
		editor.putBoolean("rechargePackages2022", Utils.checkNonNull(obj.rechargePackages2022) ? obj.rechargePackages2022 : false);
		editor.putBoolean("recharge2025", Utils.checkNonNull(obj.recharge2025) ? obj.recharge2025 : false);
		editor.putBoolean("multiRide", Utils.checkNonNull(obj.multiRide) ? obj.multiRide : false);
		editor.putBoolean("dayPassPackage", Utils.checkNonNull(obj.dayPassPackage) ? obj.dayPassPackage : false);
		editor.putBoolean("orderHistory", Utils.checkNonNull(obj.orderHistory) ? obj.orderHistory : false);
		editor.putBoolean("allowSubscription", Utils.checkNonNull(obj.allowSubscription) ? obj.allowSubscription : false);
		editor.putBoolean("paymentStripe", Utils.checkNonNull(obj.paymentStripe) ? obj.paymentStripe : false);
		editor.putBoolean("paymentWechatPay", Utils.checkNonNull(obj.paymentWechatPay) ? obj.paymentWechatPay : false);
		editor.putBoolean("paymentSparkPay", Utils.checkNonNull(obj.paymentSparkPay) ? obj.paymentSparkPay : false);
		editor.putBoolean("paymentOceanPay", Utils.checkNonNull(obj.paymentOceanPay) ? obj.paymentOceanPay : false);
		editor.putBoolean("paymentHeroplus", Utils.checkNonNull(obj.paymentHeroplus) ? obj.paymentHeroplus : false);
		editor.putBoolean("payWell", Utils.checkNonNull(obj.payWell) ? obj.payWell : false);
		editor.putBoolean("referral", Utils.checkNonNull(obj.referral) ? obj.referral : false);
		editor.putBoolean("feedbackAiChatbot", Utils.checkNonNull(obj.feedbackAiChatbot) ? obj.feedbackAiChatbot : false);
		editor.putBoolean("loadcenterpark", Utils.checkNonNull(obj.loadcenterpark) ? obj.loadcenterpark : false);
		editor.putBoolean("paymentFps", Utils.checkNonNull(obj.paymentFps) ? obj.paymentFps : false);
		editor.putBoolean("paymentPayMe", Utils.checkNonNull(obj.paymentPayMe) ? obj.paymentPayMe : false);
		editor.putBoolean("paymentAlipayHk", Utils.checkNonNull(obj.paymentAlipayHk) ? obj.paymentAlipayHk : false);
		editor.putBoolean("paymentAlipayCn", Utils.checkNonNull(obj.paymentAlipayCn) ? obj.paymentAlipayCn : false);
		// Still uncommitted at this point; until the caller commits, get keeps returning the old
		// values.
		return editor;
	}

	/**
	 * Reads preferences through the Context directly in MODE_PRIVATE rather than through Utils.
	 */
	public com.lorvara.bike.bean.AllowedFeaturesBean get(Context ctx, String spName) {
		SharedPreferences sp=ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		// A fresh bean each call; callers are not given a shared or cached object.
		com.lorvara.bike.bean.AllowedFeaturesBean obj = new com.lorvara.bike.bean.AllowedFeaturesBean();
		obj.CouponBike = sp.getBoolean("CouponBike", false);
		obj.noDeposit = sp.getBoolean("noDeposit", false);
		// Must keep the same key as save, "exchangeDeposit", not the field name.
		obj.exchangeDepositToRecharge = sp.getBoolean("exchangeDeposit", false);
		obj.NoParkingArea = sp.getBoolean("NoParkingArea", false);
		obj.TransferBalance = sp.getBoolean("TransferBalance", false);
		obj.rechargePackages2018 = sp.getBoolean("rechargePackages2018", false);
		obj.rechargePackages2022 = sp.getBoolean("rechargePackages2022", false);
		obj.recharge2025 = sp.getBoolean("recharge2025", false);
		obj.multiRide = sp.getBoolean("multiRide", false);
		obj.dayPassPackage = sp.getBoolean("dayPassPackage", false);
		obj.orderHistory = sp.getBoolean("orderHistory", false);
		obj.allowSubscription = sp.getBoolean("allowSubscription", false);
		obj.paymentStripe = sp.getBoolean("paymentStripe", false);
		obj.paymentWechatPay = sp.getBoolean("paymentWechatPay", false);
		obj.paymentSparkPay = sp.getBoolean("paymentSparkPay", false);
		obj.paymentOceanPay = sp.getBoolean("paymentOceanPay", false);
		obj.paymentHeroplus = sp.getBoolean("paymentHeroplus", false);
		obj.payWell = sp.getBoolean("payWell", false);
		obj.referral = sp.getBoolean("referral", false);
		obj.feedbackAiChatbot = sp.getBoolean("feedbackAiChatbot", false);
		obj.loadcenterpark = sp.getBoolean("loadcenterpark", false);
		obj.paymentFps = sp.getBoolean("paymentFps", false);
		obj.paymentPayMe = sp.getBoolean("paymentPayMe", false);
		obj.paymentAlipayHk = sp.getBoolean("paymentAlipayHk", false);
		obj.paymentAlipayCn = sp.getBoolean("paymentAlipayCn", false);
		// Every flag has been set from a stored value or from false; none is left null.
		return obj;
	}
}
