package com.peldetix.app.util;

import android.util.Log;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d;

/**
 * The helper argument is not stored. A null response makes onComplete throw when it calls
 * toString().
 */
class QQShareListener
		implements b_2 {
	QQShareListener(QQShareHelper helper) {
	}

	@Override
	public void onCancel() {
		Log.i("cus", "==QQshareCancel===>");
	}

	@Override
	public void onComplete(Object response) {
		Log.i("cus", "==QQshare===>" + response.toString());
	}

	@Override
	public void onError(d error) {
		Log.i("cus", "==onError===>" + error.b + "==code=>" + error.a
				+ "=" + "errorDetail===>" + error.c);
	}
}
