package com.cn.pelveno.until;

/**
 * The one base-URL setting of the app: the Java system property "pelveno.base.url", default
 * https://www.api.example/. Every API route and every image path is built on it.
 */
public class GetUrlUtil {

	/**
	 * The base URL, always ending in "/"; the property is read on every call.
	 */
	public static String getBaseUrl() {
		String url = System.getProperty("pelveno.base.url", "https://www.api.example/");
		return url.endsWith("/") ? url : url + "/";
	}
}
