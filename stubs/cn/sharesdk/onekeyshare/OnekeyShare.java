// Stand-in for ShareSDK's one-key share menu (cn.sharesdk.onekeyshare.OnekeyShare). Nothing leaves
// the device: the setters keep the settings, and show() records a copy of them where tests and
// runs can read it.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {

	private static final List<OnekeyShare> shown = new ArrayList<OnekeyShare>();

	private boolean silent;

	private String platform;

	private boolean dialogMode;

	private boolean ssoDisabled;

	private String title;

	private String text;

	public OnekeyShare() {
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setDialogMode() {
		dialogMode = true;
	}

	public void disableSSOWhenAuthorize() {
		ssoDisabled = true;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void show(Context context) {
		OnekeyShare copy = new OnekeyShare();
		copy.silent = silent;
		copy.platform = platform;
		copy.dialogMode = dialogMode;
		copy.ssoDisabled = ssoDisabled;
		copy.title = title;
		copy.text = text;
		synchronized (shown) {
			shown.add(copy);
		}
	}

	public boolean isSilent() {
		return silent;
	}

	public String getPlatform() {
		return platform;
	}

	public boolean isDialogMode() {
		return dialogMode;
	}

	public boolean isSSODisabled() {
		return ssoDisabled;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	/** Copies of the settings at every show(), oldest first. */
	public static List<OnekeyShare> getShown() {
		synchronized (shown) {
			return new ArrayList<OnekeyShare>(shown);
		}
	}

	/** The newest show(), or null. */
	public static OnekeyShare getLastShown() {
		synchronized (shown) {
			return shown.isEmpty() ? null : shown.get(shown.size() - 1);
		}
	}

	public static void clearShown() {
		synchronized (shown) {
			shown.clear();
		}
	}
}
