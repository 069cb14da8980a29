/*
 * Choosing 4 sets the order's driver count to 4 only when at least four free drivers are known, by
 * the check in DriverCountOneListener.
 */
package com.cn.pelveno.customer;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代叫司机数量: 4名 (DriverCountOneListener with the count 4).
 */
class DriverCountFourListener extends DriverCountOneListener {

	DriverCountFourListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		super(dj_Driver_Activity, dialog, 4);
	}
}
