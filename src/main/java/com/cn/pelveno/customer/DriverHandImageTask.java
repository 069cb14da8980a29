/*
 * Builds one driver's map marker. The base class downloads the avatar into the activity's shared
 * markerTitleImage. This subclass then writes the driver's initial plus 师傅 and the driver's
 * account into the shared marker view. It posts the view and the driver data to markerHandler,
 * with the index as the message code. Because one view serves every marker, each marker must be
 * taken from it before the next download rewrites it.
 */
package com.cn.pelveno.customer;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cn.pelveno.until.GetDriverHandImageTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载首页司机图标头像: downloads one driver's avatar as GetDriverHandImageTask does, then fills the
 * shared marker view with this driver (avatar, name, number) and has markerHandler turn the view
 * into the driver's marker.
 */
class DriverHandImageTask extends GetDriverHandImageTask {
	final TheMain_Activity activity;
	private final JSONObject driverInfo;
	private final View markerView;
	private final int index;
	private final JSONObject driverMarkerInfo;

	DriverHandImageTask(TheMain_Activity theMain_Activity, JSONObject driverInfo, View markerView, int index,
			JSONObject driverMarkerInfo) {
		super(theMain_Activity.markerTitleImage);
		activity = theMain_Activity;
		this.driverInfo = driverInfo;
		this.markerView = markerView;
		this.index = index;
		this.driverMarkerInfo = driverMarkerInfo;
	}

	/**
	 * Runs on the main thread. Without an avatar the marker keeps the view's default picture.
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		super.onPostExecute(bitmap);
		// Clearing the image drops whatever avatar the shared view still showed for an earlier
		// driver.
		if (bitmap == null) {
			activity.markerTitleImage.setImageDrawable(null);
		}
		// showDriverMarkers() has since written the last driver's texts into the shared view.
		try {
			((TextView) markerView.findViewById(R.id.marke_drivceName))
					.setText((driverInfo.getString("driver_name").isEmpty() ? ""
							: driverInfo.getString("driver_name").substring(0, 1)) + "师傅");
			((TextView) markerView.findViewById(R.id.marke_drivce_bianhao)).setText(driverInfo.getString("driver_account"));
		} catch (JSONException e) {
			// On a missing name or account key the texts stay as they were, but the marker is
			// still posted below.
			e.printStackTrace();
		}
		Message msg = new Message();
		// what carries the index given at construction, and obj holds the view, the driver JSON
		// and the marker info in that order.
		msg.what = index;
		msg.obj = new Object[] { markerView, driverInfo, driverMarkerInfo };
		// At the front of the queue, so the marker is drawn before the next avatar changes the view.
		activity.markerHandler.sendMessageAtFrontOfQueue(msg);
	}
}
