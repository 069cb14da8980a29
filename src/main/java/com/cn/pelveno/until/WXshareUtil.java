/*
 * Shares a fixed web page link to WeChat. shareWebpage builds a page object with the title "快乐出行"
 * and the given text as the description, attaches the launcher icon as a PNG thumbnail, and sends
 * the request to the scene given by flag. The constructor creates the API handle once per
 * instance.
 */
package com.cn.pelveno.until;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.cn.pelveno.customer.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXshareUtil {

	private IWXAPI api;
	private Context context;
	private final String appId = "YOUR_WECHAT_APP_ID";

	public WXshareUtil(Context mcontext) {
		this.context = mcontext;
		api = WXAPIFactory.createWXAPI(mcontext, appId);
	}

	// 分享到朋友圈或者微信朋友
	public void shareWebpage(String content, int flag) {
		// 拿到本地的图标
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.ride-service.example/";

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "快乐出行";
		msg.description = content;

		// Passing true recycles the decoded icon right after compression, so that bitmap must not
		// be used afterward.
		msg.thumbData = compressBitmap(bitmap,true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());

		req.message = msg;
		// flag is passed through unchanged as the scene, for example
		// SendMessageToWX.Req.WXSceneTimeline for 朋友圈 or WXSceneSession for a chat.
		req.scene = flag;
		api.sendReq(req);
		
		Log.i("customer", "--------分享--------");
	}


	public byte[] compressBitmap(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect.
		bitmap.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
