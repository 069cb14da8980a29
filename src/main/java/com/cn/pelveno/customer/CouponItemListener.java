/*
 * Sets selectedIndex to the tapped position, then reuses CouponConfirmListener, so a tap applies
 * the coupon exactly as the confirm button does; the dialog is closed last.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代驾券列表 (Dj_Driver_Activity): picking a coupon selects it, applies it as the confirm button
 * does, and closes the list.
 */
class CouponItemListener implements AdapterView.OnItemClickListener {
	final Dj_Driver_Activity activity;
	private final CustomDialog dialog;

	CouponItemListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		activity = dj_Driver_Activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
		new CouponConfirmListener(activity).onClick(view);
		dialog.dismiss();
	}
}
