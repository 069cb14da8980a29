// Stand-in for the Umeng update SDK's update-check listener (com.umeng.update.UmengUpdateListener):
// onUpdateReturned(status, info) reports a check; status 1 = no update, the app is already the
// latest version.
package com.umeng.update;

public interface UmengUpdateListener {

	void onUpdateReturned(int status, UpdateResponse info);
}
