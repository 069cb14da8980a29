// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): initSDK only remembers
// the application context.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private static Context appContext;

	private ShareSDK() {
	}

	public static synchronized void initSDK(Context context) {
		appContext = context.getApplicationContext();
	}

	public static synchronized boolean isInitialized() {
		return appContext != null;
	}
}
