/*
 * Choosing 2 sets the order's driver count to 2 only when at least two free drivers are known, by
 * the check in DriverCountOneListener.
 */
package com.cn.pelveno.customer;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代叫司机数量: 2名 (DriverCountOneListener with the count 2).
 */
class DriverCountTwoListener extends DriverCountOneListener {

	DriverCountTwoListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		super(dj_Driver_Activity, dialog, 2);
	}
}
