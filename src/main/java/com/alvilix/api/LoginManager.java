/*
 * Clears the login fields of the shared InfoSaveDataUtil held by InfoSingleton so the app counts
 * as logged out; no request is sent to the server.
 */
package com.alvilix.api;

import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;

/**
 * Ends the in-memory login session held by InfoSingleton. Stored preferences are left to the
 * screens that own them.
 */
public class LoginManager {

	/**
	 * 退出登录: clears the login flag, token, session key and phone.
	 */
	public static void logout() {
		InfoSaveDataUtil infoData = InfoSingleton.getInfoData();
		infoData.setLoggedIn(false);
		infoData.setToken(null);
		infoData.setSessionKey(null);
		infoData.setPhone("");
	}
}
