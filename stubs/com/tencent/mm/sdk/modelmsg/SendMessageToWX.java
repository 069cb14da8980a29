// Stand-in for the WeChat SDK's "send a message to WeChat" request
// (com.tencent.mm.sdk.modelmsg.SendMessageToWX). Scenes are plain ints: 0 friend, 1 moments,
// 2 favourites.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

	private SendMessageToWX() {
	}

	public static class Req extends BaseReq {

		public WXMediaMessage message;

		public int scene;

		public Req() {
		}
	}
}
