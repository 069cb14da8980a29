// Stand-in for the Umeng update SDK's agent (com.umeng.update, obfuscated name c). No server is
// asked: a(Context) always reports "no update" (status 1) to the update listener, on the main
// looper. Nothing is downloaded, so the download listener is kept but never called.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class c {

	/** Status passed to b_2.a: no update, already the latest version. */
	public static final int STATUS_NO_UPDATE = 1;

	private static b_2 updateListener;

	private static l downloadListener;

	private static boolean flag;

	private c() {
	}

	/** Sets the update-check listener. */
	public static synchronized void a(b_2 listener) {
		updateListener = listener;
	}

	/** Sets the download listener. */
	public static synchronized void a(l listener) {
		downloadListener = listener;
	}

	/** A stored setting; no check reads it, since nothing is downloaded. */
	public static synchronized void b(boolean value) {
		flag = value;
	}

	/** Checks for an update. */
	public static void a(Context context) {
		final b_2 listener;
		synchronized (c.class) {
			listener = updateListener;
		}
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.a(STATUS_NO_UPDATE, new p());
				}
			});
		}
	}

	public static synchronized b_2 getUpdateListener() {
		return updateListener;
	}

	public static synchronized l getDownloadListener() {
		return downloadListener;
	}
}
