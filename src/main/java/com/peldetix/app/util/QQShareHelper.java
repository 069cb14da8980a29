/*
 * Shares a link with title and summary to QQ chat or to Qzone through the Tencent SDK, reusing one
 * parameter Bundle and one SDK handle per helper. Call release when done to free the SDK's
 * resources; each share gets its own listener that logs the outcome.
 */
package com.peldetix.app.util;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QQShareHelper {

	private Tencent tencentAuth;
	private ArrayList imageUrls;

	private Bundle shareParams;

	public QQShareHelper(Activity context) {
		// The SDK handle is created with the application context, so it is not tied to this
		// activity's lifetime.
		tencentAuth = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		// Holds one fixed logo URL, used as the image list by shareToQzone.
		imageUrls = new ArrayList();
		imageUrls.add("http://share.example/Public/logo.jpg");
	}

	public void release() {
		if (tencentAuth != null) {
			tencentAuth.releaseResource();
		}
	}

	//分享链接到QQ
	public void shareToQQ(Activity context,String title,String summary,
												String path) {
		if (shareParams == null) {
			shareParams = new Bundle();
		}
		// Clearing first keeps keys from the previous share out of this one, such as appName,
		// which only the QQ share sets.
		shareParams.clear();
		shareParams.putInt("req_type", 1);
		shareParams.putString("title", title);
		shareParams.putString("summary", summary);
		shareParams.putString("targetUrl",  path);
		// Here imageUrl is a single string. shareToQzone puts a list under the same key.
		shareParams.putString("imageUrl",
				"http://share.example/Public/logo.jpg");
		shareParams.putString("appName", "示例应用");
		tencentAuth.shareToQQ(context, shareParams, new QQShareListener(this));
	}

	//分享链接到QQ空间
	public void shareToQzone(Activity context,String title,String summary,
												String path) {
		if (shareParams == null) {
			shareParams = new Bundle();
		}
		shareParams.clear();
		shareParams.putInt("req_type", 1);
		shareParams.putString("title", title);
		shareParams.putString("summary", summary);
		shareParams.putString("targetUrl", path);
		shareParams.putStringArrayList("imageUrl", imageUrls);
		tencentAuth.shareToQzone(context, shareParams, new QQShareListener(this));
	}


}
