/*
 * Opens a ShareSDK one-key share dialog aimed at Sina Weibo. The constructor initializes ShareSDK
 * and creates one OnekeyShare menu. Each showShareDialog call sets that same menu's platform,
 * mode, title and text before showing it.
 */
package com.peldetix.app.util;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 分享到新浪微博
 */
public class WeiboShare {
	
	private OnekeyShare shareMenu;
	
	public WeiboShare(Context context) {
		ShareSDK.initSDK(context);
		shareMenu = new OnekeyShare();
	}
	
	/**
	 * 显示分享对话框
	 */
	public void showShareDialog(Context context, String title, String text) {
		shareMenu.setSilent(false);
		shareMenu.setPlatform(SinaWeibo.NAME); //设置分享的平台
		shareMenu.setDialogMode();
		//关闭sso授权
		shareMenu.disableSSOWhenAuthorize();
		shareMenu.setTitle(title);
		shareMenu.setText(text);
		shareMenu.show(context);
	}
	
}
