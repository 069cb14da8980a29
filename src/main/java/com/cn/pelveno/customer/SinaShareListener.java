/*
 * Each click makes a new WeiboShare and opens its dialog with a title and a text that has the page
 * link appended directly.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.peldetix.app.util.WeiboShare;

/**
 * 新浪微博分享按钮监听类 (Set_activity)
 */
class SinaShareListener implements View.OnClickListener {
	final Set_activity activity;

	SinaShareListener(Set_activity set_activity) {
		activity = set_activity;
	}

	@Override
	public void onClick(View view) {
		new WeiboShare(activity).showShareDialog(activity, "示例出行",
				"示例出行,全国最专业代驾服务,安全有保障" + "http://www.appsite.example/");
	}
}
