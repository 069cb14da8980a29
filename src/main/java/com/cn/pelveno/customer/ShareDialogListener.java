/*
 * Closes the bottom dialog first, then gives DialogManager three strings built from inviteNumber
 * and inviteUrl at click time.
 */
package com.cn.pelveno.customer;

import android.view.View;

import com.cn.pelveno.view.CustomDialog;
import com.peldetix.android.client.dialog.DialogManager;

/**
 * 分享 (Invitation_code_Activity): closes the bottom dialog and opens the share dialog with the
 * invite text and link (url + invite number), as the coupon centre shares it.
 */
class ShareDialogListener implements View.OnClickListener {
	final Invitation_code_Activity activity;
	private final CustomDialog dialog;

	ShareDialogListener(Invitation_code_Activity invitation_code_Activity, CustomDialog dialog) {
		activity = invitation_code_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		// The arguments are the full text with the link, the short text, and the bare link; for
		// example, number 123 gives a link of inviteUrl followed by "123".
		DialogManager.getInstance().showShareDialog(activity.getActivity(),
				"[示例出行]使用我的邀请码:" + activity.inviteNumber + activity.inviteUrl + activity.inviteNumber,
				"[示例出行]使用我的邀请码:" + activity.inviteNumber, activity.inviteUrl + activity.inviteNumber);
	}
}
