/*
 * Lazily creates one shared InfoSaveDataUtil and one ServerApi. Each is created on the first call
 * to its getter and reused after that.
 */
package com.cn.pelveno.until;

import com.alvilix.api.ServerApi;

public class InfoSingleton {
	private static InfoSaveDataUtil infoData = null;
	private static ServerApi serverApi = null;

	public InfoSingleton() {
	};

	public static InfoSaveDataUtil getInfoData() {
		if (infoData == null) {
			infoData = new InfoSaveDataUtil();
		}
		return infoData;
	}

	public static ServerApi getServerApi() {
		if (serverApi == null) {
			serverApi = ServerApi.getInstance();
		}
		return serverApi;
	}
}
