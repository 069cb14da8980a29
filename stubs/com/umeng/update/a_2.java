// Stand-in for a Umeng update SDK listener interface (com.umeng.update, obfuscated name a_2) with
// one int callback. Nothing in the stand-in calls it.
package com.umeng.update;

public interface a_2 {

	void b(int code);
}
