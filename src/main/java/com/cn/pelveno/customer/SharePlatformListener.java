/*
 * Each click makes a new WXshareUtil on the fragment's activity and sends one string that joins
 * the invite text, the number and the link.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.until.WXshareUtil;

/**
 * 微信好友分享 (Invitation_code_Activity): sends the invite text with its link to a WeChat friend
 * (scene 0).
 */
class SharePlatformListener implements View.OnClickListener {
	final Invitation_code_Activity activity;

	SharePlatformListener(Invitation_code_Activity invitation_code_Activity) {
		activity = invitation_code_Activity;
	}

	@Override
	public void onClick(View v) {
		new WXshareUtil(activity.getActivity()).shareWebpage(
				"[示例出行]使用我的邀请码:" + activity.inviteNumber + activity.inviteUrl + activity.inviteNumber, 0);
	}
}
