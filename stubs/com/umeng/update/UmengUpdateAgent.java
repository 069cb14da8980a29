// Stand-in for the Umeng update SDK's agent (com.umeng.update.UmengUpdateAgent). No server is
// asked: update(Context) always reports "no update" (status 1) to the update listener, on the main
// looper. Nothing is downloaded, so the download listener and the Wi-Fi-only setting are not kept.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {

	/** Status passed to UmengUpdateListener.onUpdateReturned: no update, already the latest version. */
	public static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;

	private UmengUpdateAgent() {
	}

	/** Sets the update-check listener. */
	public static synchronized void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Sets the download listener. */
	public static void setDownloadListener(UmengDownloadListener listener) {
	}

	/** Whether updates are checked on Wi-Fi only; nothing is checked over a network here. */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	/** Checks for an update. */
	public static void update(Context context) {
		final UmengUpdateListener listener;
		synchronized (UmengUpdateAgent.class) {
			listener = updateListener;
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateReturned(STATUS_NO_UPDATE, new UpdateResponse());
				}
			});
		}
	}
}
