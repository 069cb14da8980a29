// Stand-in for the Umeng update SDK's agent (com.umeng.update, obfuscated name c). No server is
// asked: a(Context) always reports "no update" (status 1) to the update listener, on the main
// looper. Nothing is downloaded, so the download listener and the setting b(boolean) are not kept.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class c {

	/** Status passed to b_2.a: no update, already the latest version. */
	public static final int STATUS_NO_UPDATE = 1;

	private static b_2 updateListener;

	private c() {
	}

	/** Sets the update-check listener. */
	public static synchronized void a(b_2 listener) {
		updateListener = listener;
	}

	/** Sets the download listener. */
	public static void a(l listener) {
	}

	/** A setting for downloads; nothing is downloaded. */
	public static void b(boolean value) {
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
}
