// Stand-in for the WeChat SDK's API object (what com.tencent.mm.sdk.openapi.WXAPIFactory returns).
// Nothing leaves the device: registerApp has nothing to register with, and sendReq records the
// request where tests and runs can read it.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class LocalWXAPI implements IWXAPI {

	private static final List<BaseReq> sent = new ArrayList<BaseReq>();

	LocalWXAPI() {
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	/**
	 * Always true in this stub, unlike the real SDK, which returns false when WeChat is missing.
	 */
	@Override
	public boolean sendReq(BaseReq req) {
		synchronized (sent) {
			sent.add(req);
		}
		return true;
	}

	/** Every request sent so far, oldest first. */
	public static List<BaseReq> getSentRequests() {
		synchronized (sent) {
			return new ArrayList<BaseReq>(sent);
		}
	}

	public static void clearSentRequests() {
		synchronized (sent) {
			sent.clear();
		}
	}
}
