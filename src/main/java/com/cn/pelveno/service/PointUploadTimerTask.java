/*
 * Each timer tick starts a new PointUploadAsyncTask for the service, since one AsyncTask instance
 * can be executed only once.
 */
package com.cn.pelveno.service;

import java.util.TimerTask;

class PointUploadTimerTask extends TimerTask {

	final UpCustomerPiontService service;
	PointUploadTimerTask(UpCustomerPiontService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		new PointUploadAsyncTask(service).execute();
	}

}
