/*
 * Shares a webpage link to WeChat through the Tencent SDK. The constructor creates an IWXAPI for
 * the app ID and registers it. shareWebpage builds a webpage message with title, description and
 * the launcher icon as a PNG thumbnail, then sends it to the scene given by the caller.
 * bitmapToBytes does the PNG encoding and can recycle its input afterward.
 */
package com.peldetix.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.pelveno.customer.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WeChatShare {
	private IWXAPI api;
	private Activity activity;
	private final String appId = "YOUR_WECHAT_APP_ID";
	
	/**
	 * 
	 * @param activity 上下文对象
	 */
	public WeChatShare(Activity activity) {
		this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appId);
        api.registerApp(appId);
	}
	
	/**
	 * 分享网页链接到微信
	 * @param url 网页链接
	 * @param scene 0-好友 1-朋友圈 2-收藏
	 */
	public void shareWebpage(String url, String title, String description, int scene) {
		// 分享缩略图资源
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
		WXWebpageObject webpage = new WXWebpageObject();
	    webpage.webpageUrl = url;
	    WXMediaMessage msg = new WXMediaMessage(webpage);
	    msg.title = title;
	    msg.description = description;
	    // The thumbnail is decoded fresh on each call and recycled by bitmapToBytes, so it must
	    // not be used after this line.
	    msg.thumbData = bitmapToBytes(thumb, true);
	    SendMessageToWX.Req req = new SendMessageToWX.Req();
	    // The current time in milliseconds serves as the request's transaction string.
	    req.transaction = String.valueOf(System.currentTimeMillis());
	    req.message = msg;
	    req.scene = scene;
	    api.sendReq(req);
	 }
	
	public byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		// After recycling, the caller's bitmap can no longer be drawn.
		if (recycle) {
			bitmap.recycle();
		}
        byte[] bytes = os.toByteArray();
        try {
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return bytes;
    }
}
