// Stand-in for the Tencent QQ open SDK's UI listener (com.tencent.tauth, obfuscated name b_2):
// the callback a QQ / Qzone share reports to.
package com.tencent.tauth;

public interface b_2 {

	void onComplete(Object response);

	void onError(d error);

	void onCancel();
}
