package com.peldetix.app.util;

import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Behaves the same as QQShareListener and is used by shareToQzone. A null response throws in
 * onComplete.
 */
class QzoneShareListener
		implements IUiListener {
	QzoneShareListener(QQShareHelper helper) {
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
