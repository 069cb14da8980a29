/*
 * Uses the shared shareUtil of Set_activity and sends the fixed text as a webpage share on every
 * click.
 */
package com.cn.pelveno.customer;

import android.view.View;

/**
 * 微信好友分享按钮监听类 (Set_activity)
 */
class WeChatFriendShareListener implements View.OnClickListener {
	final Set_activity activity;

	WeChatFriendShareListener(Set_activity set_activity) {
		activity = set_activity;
	}

	/**
	 * Scene 0 is a WeChat friend.
	 */
	@Override
	public void onClick(View view) {
		activity.shareUtil.shareWebpage("示例出行,全国最专业代驾服务,安全有保障", 0);
	}
}
