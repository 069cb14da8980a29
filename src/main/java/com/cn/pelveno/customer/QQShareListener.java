/*
 * Each click builds a new QQShareHelper on the Set_activity and shares a fixed title, summary and
 * page link through it.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.peldetix.app.util.QQShareHelper;

/**
 * QQ分享按钮监听类 (Set_activity)
 */
class QQShareListener implements View.OnClickListener {
	final Set_activity activity;

	QQShareListener(Set_activity set_activity) {
		activity = set_activity;
	}

	@Override
	public void onClick(View view) {
		new QQShareHelper(activity).shareToQQ(activity, "示例出行", "示例出行,全国最专业代驾服务,安全有保障",
				"http://www.appsite.example/");
	}
}
