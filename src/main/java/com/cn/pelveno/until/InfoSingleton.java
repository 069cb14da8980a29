package com.cn.pelveno.until;

/**
 * Each accessor creates its instance on first call. The check is not synchronized, so first calls
 * should come from one thread.
 */
public class InfoSingleton {
	private static InfoSaveDataUtil infoData = null;
	private static GetDataHomePage homePageData = null;

	public InfoSingleton() {
	};

	public static InfoSaveDataUtil getInfoData() {
		if (infoData == null) {
			infoData = new InfoSaveDataUtil();
		}
		return infoData;
	}

	public static GetDataHomePage getHomePageData() {
		if (homePageData == null) {
			homePageData = new GetDataHomePage();
		}
		return homePageData;
	}
}
