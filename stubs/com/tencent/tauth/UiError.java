// Stand-in for the Tencent QQ open SDK's UI error (com.tencent.tauth.UiError).
package com.tencent.tauth;

public class UiError {

	public int errorCode;

	public String errorMessage;

	public String errorDetail;
}
