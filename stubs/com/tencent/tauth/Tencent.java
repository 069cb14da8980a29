// Stand-in for the Tencent QQ open SDK's entry object (com.tencent.tauth.Tencent).
// Nothing leaves the device: a share request is recorded (a copy of its params) where tests and
// runs can read it, and the listener is told it completed, on the main looper. There is nothing to
// release.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {

	/** One share the app asked for. */
	public static class Share {
		/** A copy of the params Bundle (title, summary, targetUrl, imageUrl, ...). */
		public final Bundle params;

		Share(Bundle params) {
			this.params = params;
		}
	}

	private static final List<Share> shared = new ArrayList<Share>();

	private Tencent() {
	}

	/** Creates the entry object for an app id. */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/** Releases the object. */
	public void releaseResource() {
	}

	/** Shares to QQ. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	/** Shares to Qzone. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	private void share(Bundle params, final IUiListener listener) {
		// The caller reuses and clears its Bundle, so a copy is kept.
		synchronized (shared) {
			shared.add(new Share(new Bundle(params)));
		}
		if (listener != null) {
			final JSONObject response = new JSONObject();
			try {
				response.put("ret", 0);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			// This stub always reports success with ret 0, while the real SDK opens QQ and reports
			// only after the user finishes there.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onComplete(response);
				}
			});
		}
	}

	/** Every share recorded so far, oldest first. */
	public static List<Share> getShared() {
		synchronized (shared) {
			return new ArrayList<Share>(shared);
		}
	}

	public static void clearShared() {
		synchronized (shared) {
			shared.clear();
		}
	}
}
