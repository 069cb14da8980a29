/*
 * Runs the uploadPoints hook on AsyncTask's worker thread and passes its result to
 * handleUploadResult on the main thread. As written, uploadPoints returns null and
 * handleUploadResult only calls AsyncTask's own onPostExecute, so subclasses supply the work by
 * overriding the two protected hooks.
 */
package com.cn.pelveno.service;

import android.os.AsyncTask;

class PointUploadAsyncTask extends AsyncTask<Void, Void, String> {

	final UpCustomerPiontService service;
	PointUploadAsyncTask(UpCustomerPiontService service){
		this.service = service;
	}

	@Override
	protected String doInBackground(Void... params) {
		return uploadPoints(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleUploadResult(result);
	}
	
	protected String uploadPoints(Void... params){
		return null;
	}

	protected void handleUploadResult(String result){
		super.onPostExecute(result);
	}
}
