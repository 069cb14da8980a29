// Stand-in for the Umeng update SDK's update-check listener (com.umeng.update, obfuscated name b_2):
// a(status, info) reports a check; status 1 = no update, the app is already the latest version.
package com.umeng.update;

public interface b_2 {

	void a(int status, p info);
}
