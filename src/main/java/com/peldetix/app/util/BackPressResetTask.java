/*
 * Timer task that clears AppUtils.exitPending, ending handleBackPress's two-second double-press
 * window.
 */
package com.peldetix.app.util;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask {  
	final AppUtils appUtils;

	BackPressResetTask(AppUtils appUtils) {
		this.appUtils = appUtils;
	}

    @Override  
    public void run() {  
		appUtils.exitPending = false;
    }  
}
