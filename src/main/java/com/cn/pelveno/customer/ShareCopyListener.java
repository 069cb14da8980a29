/*
 * Builds the link at click time from inviteUrl followed by inviteNumber, so later changes to
 * either field are picked up. The clip is labelled "invite", and a toast confirms the copy.
 */
package com.cn.pelveno.customer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * 复制链接 (Invitation_code_Activity): puts the invite link (url + invite number) on the clipboard.
 */
class ShareCopyListener implements View.OnClickListener {
	final Invitation_code_Activity activity;

	ShareCopyListener(Invitation_code_Activity invitation_code_Activity) {
		activity = invitation_code_Activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getActivity().getSystemService(
				Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("invite", activity.inviteUrl + activity.inviteNumber));
		Toast.makeText(activity.getActivity(), "邀请链接已复制", Toast.LENGTH_SHORT).show();
	}
}
