// Stand-in for the Umeng update SDK's download listener (com.umeng.update, obfuscated name l):
// a() download start, c(int) progress in percent, c(int, String) download end with the file.
// The stand-in never downloads, so these are never called.
package com.umeng.update;

public interface l {

	void a();

	void c(int progress);

	void c(int code, String file);
}
