/*
 * Receives the result of a QQ or Qzone share and only logs it under the tag "cus": a cancel, a
 * completion with the SDK's response, or the error's message, code and detail.
 */
package com.peldetix.app.util;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QQShareListener
		implements IUiListener {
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
	public void onError(UiError error) {
		Log.i("cus", "==onError===>" + error.errorMessage + "==code=>" + error.errorCode
				+ "=" + "errorDetail===>" + error.errorDetail);
	}
}
