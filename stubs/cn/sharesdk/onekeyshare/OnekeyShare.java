// Stand-in for ShareSDK's one-key share menu (cn.sharesdk.onekeyshare.OnekeyShare). Nothing leaves
// the device: the share text is kept, and show() records a copy of it where tests and runs can read
// it. The other settings choose how a real menu would look and are not kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

	private static OnekeyShare lastShown;

	private String text;

	public OnekeyShare() {
	}

	public void setSilent(boolean silent) {
	}

	public void setPlatform(String platform) {
	}

	public void setDialogMode() {
	}

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		OnekeyShare copy = new OnekeyShare();
		copy.text = text;
		synchronized (OnekeyShare.class) {
			lastShown = copy;
		}
	}

	public String getText() {
		return text;
	}

	/** The newest show(), or null. */
	public static synchronized OnekeyShare getLastShown() {
		return lastShown;
	}
}
