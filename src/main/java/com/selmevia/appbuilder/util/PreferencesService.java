/*
 * Keeps a member id and name in the private preferences file "key". An empty stored id means
 * logged out, so exitLogin writes empty strings, and checkLogin reports a login only for a
 * non-empty id.
 */
package com.selmevia.appbuilder.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class PreferencesService {

	private Context context;

	public PreferencesService(Context context) {
		this.context = context;
	}

	/**
	 * 保存VipID和VipName
	 */
	public void save(String id, String name) {
		SharedPreferences preferences = context.getSharedPreferences("key",
				context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("VipID", id);
		editor.putString("VipName", name);
		// commit writes synchronously and blocks until the values are stored.
		editor.commit();
	}

	/**
	 * 获取VipID和VipName
	 */
	public Map<String, String> getPreferences() {
		Map<String, String> params = new HashMap<String, String>();
		SharedPreferences preferences = context.getSharedPreferences("key",
				context.MODE_PRIVATE);
		boolean islogin = checkLogin();
		if (islogin) {
			params.put("VipID", preferences.getString("VipID", "0"));
			params.put("VipName", preferences.getString("VipName", ""));
		} else {
			// A caller who is not logged in gets VipID "0" and VipName "123" instead of the stored
			// empty values.
			params.put("VipID", "0");
			params.put("VipName", "123");
		}

		return params;
	}

	public String getName() {
		SharedPreferences preferences = context.getSharedPreferences("key",
				context.MODE_PRIVATE);
		// Not gated by checkLogin; it returns "" after exitLogin or when nothing was saved.
		return preferences.getString("VipName", "");
	}

	/**
	 * 检测是否已经登录
	 */
	public boolean checkLogin() {
		SharedPreferences preferences = context.getSharedPreferences("key",
				context.MODE_PRIVATE);
		String vipId = preferences.getString("VipID", "");
		if (!"".equals(vipId)) {
			return true;
		}
		return false;
	}

	/**
	 * 退出登录
	 */
	public void exitLogin() {
		save("", "");
	}
}
