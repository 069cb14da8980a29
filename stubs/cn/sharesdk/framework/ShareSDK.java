// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): there is no SDK to set up
// here, so initSDK does nothing.
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {

	private ShareSDK() {
	}

	public static void initSDK(Context context) {
	}
}
