// Stand-in for the Tencent QQ open SDK's UI error (com.tencent.tauth, obfuscated name d):
// a = error code, b = message, c = detail.
package com.tencent.tauth;

public class d {

	public int a;

	public String b;

	public String c;
}
