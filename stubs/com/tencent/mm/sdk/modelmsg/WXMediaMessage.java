// Stand-in for the WeChat SDK's media message (com.tencent.mm.sdk.modelmsg.WXMediaMessage).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** The content being shared (e.g. a WXWebpageObject). */
	public IMediaObject mediaObject;

	public String title;

	public String description;

	public byte[] thumbData;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public interface IMediaObject {
	}
}
