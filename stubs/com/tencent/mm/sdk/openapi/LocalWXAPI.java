// Stand-in for the WeChat SDK's API object (what com.tencent.mm.sdk.openapi.WXAPIFactory returns).
// Nothing leaves the device: registerApp remembers the app id, and sendReq records the request
// where tests and runs can read it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class LocalWXAPI implements IWXAPI {

	private static final List<BaseReq> sent = new ArrayList<BaseReq>();

	private final String appId;

	private String registeredAppId;

	LocalWXAPI(Context context, String appId) {
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		registeredAppId = appId;
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		synchronized (sent) {
			sent.add(req);
		}
		return true;
	}

	public String getAppId() {
		return appId;
	}

	/** The app id passed to registerApp, or null before it. */
	public String getRegisteredAppId() {
		return registeredAppId;
	}

	/** Every request sent so far, oldest first. */
	public static List<BaseReq> getSentRequests() {
		synchronized (sent) {
			return new ArrayList<BaseReq>(sent);
		}
	}

	/** The newest request, or null. */
	public static BaseReq getLastSentRequest() {
		synchronized (sent) {
			return sent.isEmpty() ? null : sent.get(sent.size() - 1);
		}
	}

	public static void clearSentRequests() {
		synchronized (sent) {
			sent.clear();
		}
	}
}
