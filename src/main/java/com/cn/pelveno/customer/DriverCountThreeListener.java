/*
 * Choosing 3 sets the order's driver count to 3 only when at least three free drivers are known,
 * by the check in DriverCountOneListener.
 */
package com.cn.pelveno.customer;

import com.cn.pelveno.view.CustomDialog;

/**
 * 代叫司机数量: 3名 (DriverCountOneListener with the count 3).
 */
class DriverCountThreeListener extends DriverCountOneListener {

	DriverCountThreeListener(Dj_Driver_Activity dj_Driver_Activity, CustomDialog dialog) {
		super(dj_Driver_Activity, dialog, 3);
	}
}
