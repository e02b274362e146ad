/*
 * Stores a VerificationBean's user id and token as Strings under "UserId" and "Token" in a named
 * SharedPreferences file, and reads them back with null for absent keys. save returns the editor
 * uncommitted.
 */
package com.lorvara.bike.bean;

import android.content.Context;
import android.content.SharedPreferences;

import fit.MM;
import fit.internal.Utils;

public class VerificationBean_Preference implements MM<com.lorvara.bike.bean.VerificationBean> {

	public VerificationBean_Preference() {
	}

	public SharedPreferences.Editor save(Context ctx, String spName, com.lorvara.bike.bean.VerificationBean obj) {
		SharedPreferences.Editor editor;
		editor = Utils.getSharedPreferenceEditor(ctx, spName);
		// Written as a String, whereas User_Preference writes an int under the same key, so
		// reading one format with the other class's getter would throw.
		editor.putString("UserId", obj.getUserId());
		editor.putString("Token", obj.getToken());
		return editor;
	}

	public com.lorvara.bike.bean.VerificationBean get(Context ctx, String spName) {
		SharedPreferences sp=ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		com.lorvara.bike.bean.VerificationBean obj = new com.lorvara.bike.bean.VerificationBean();
		obj.setToken(sp.getString("Token", null));
		obj.setUserId(sp.getString("UserId", null));
		return obj;
	}
}
