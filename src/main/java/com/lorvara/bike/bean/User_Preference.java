/*
 * Copies all 16 User properties into a named SharedPreferences file and back, with each key named
 * after its getter. The four int properties use putInt and getInt with a default of 0, and the
 * Strings default to null. save returns an uncommitted editor, so the caller must commit or apply
 * it. Each key must keep the same type in both methods, because SharedPreferences throws a
 * ClassCastException when getInt reads a key stored as a String.
 */
package com.lorvara.bike.bean;

import android.content.Context;
import android.content.SharedPreferences;

import fit.MM;
import fit.internal.Utils;

public class User_Preference implements MM<com.lorvara.bike.bean.User> {

	public User_Preference() {
	}

	public SharedPreferences.Editor save(Context ctx, String spName, com.lorvara.bike.bean.User obj) {
		SharedPreferences.Editor editor;
		editor = Utils.getSharedPreferenceEditor(ctx, spName);
		editor.putString("PhoneNumber", obj.getPhoneNumber());
		editor.putString("Money", obj.getMoney());
		editor.putString("InviteCode", obj.getInviteCode());
		// Stored as an int; get reads it with getInt under the same key.
		editor.putInt("FreeBikingTime", obj.getFreeBikingTime());
		editor.putInt("BikingTimes", obj.getBikingTimes());
		editor.putString("NickName", obj.getNickName());
		editor.putString("BikingState", obj.getBikingState());
		editor.putString("Token", obj.getToken());
		editor.putString("Deposit", obj.getDeposit());
		editor.putString("CheckIsAdmin", obj.getCheckIsAdmin());
		editor.putString("Avatar", obj.getAvatar());
		// An int key; VerificationBean_Preference writes "UserId" as a String, so the two must not
		// share one file.
		editor.putInt("UserId", obj.getUserId());
		editor.putString("IsVerification", obj.getIsVerification());
		editor.putString("DepositState", obj.getDepositState());
		editor.putString("CustomerId", obj.getCustomerId());
		editor.putInt("CreditValue", obj.getCreditValue());
		// Not committed yet; the caller decides between commit and apply.
		return editor;
	}

	public com.lorvara.bike.bean.User get(Context ctx, String spName) {
		SharedPreferences sp=ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		com.lorvara.bike.bean.User obj = new com.lorvara.bike.bean.User();
		obj.setDepositState(sp.getString("DepositState", null));
		obj.setToken(sp.getString("Token", null));
		obj.setAvatar(sp.getString("Avatar", null));
		obj.setCreditValue(sp.getInt("CreditValue", 0));
		obj.setCustomerId(sp.getString("CustomerId", null));
		obj.setDeposit(sp.getString("Deposit", null));
		obj.setInviteCode(sp.getString("InviteCode", null));
		obj.setMoney(sp.getString("Money", null));
		obj.setBikingTimes(sp.getInt("BikingTimes", 0));
		obj.setIsVerification(sp.getString("IsVerification", null));
		obj.setFreeBikingTime(sp.getInt("FreeBikingTime", 0));
		obj.setCheckIsAdmin(sp.getString("CheckIsAdmin", null));
		obj.setNickName(sp.getString("NickName", null));
		// A missing key gives 0, which cannot be told apart from a stored id of 0.
		obj.setUserId(sp.getInt("UserId", 0));
		obj.setPhoneNumber(sp.getString("PhoneNumber", null));
		obj.setBikingState(sp.getString("BikingState", null));
		return obj;
	}
}
