// Stand-in for the Tencent QQ open SDK's UI listener (com.tencent.tauth.IUiListener): the callback
// a QQ / Qzone share reports to.
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
