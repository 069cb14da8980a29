package com.cn.pelveno.customer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载首页司机图标头像: downloads one driver's avatar, keeps it in InfoSingleton's image cache under
 * its URL, fills the shared marker view with this driver (avatar, name, number) and has
 * markerHandler turn the view into the driver's marker.
 */
class DriverHandImageTask extends AsyncTask<String, Void, Bitmap> {
	final TheMain_Activity activity;
	private final JSONObject driverInfo;
	private final View markerView;
	private final int index;
	private final JSONObject driverMarkerInfo;
	private String url;

	DriverHandImageTask(TheMain_Activity theMain_Activity, JSONObject driverInfo, View markerView, int index,
			JSONObject driverMarkerInfo) {
		activity = theMain_Activity;
		this.driverInfo = driverInfo;
		this.markerView = markerView;
		this.index = index;
		this.driverMarkerInfo = driverMarkerInfo;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		url = params[0];
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Runs on the main thread. Without an avatar the marker keeps the view's default picture.
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			InfoSaveDataUtil infoData = InfoSingleton.getInfoData();
			if (infoData.getImageCache() == null) {
				infoData.setImageCache(new HashMap());
			}
			infoData.getImageCache().put(url, bitmap);
			activity.markerTitleImage.setImageBitmap(bitmap);
		} else {
			activity.markerTitleImage.setImageDrawable(null);
		}
		// c() has since written the last driver's texts into the shared view.
		try {
			((TextView) markerView.findViewById(R.id.marke_drivceName))
					.setText(driverInfo.getString("driver_name").substring(0, 1) + "师傅");
			((TextView) markerView.findViewById(R.id.marke_drivce_bianhao)).setText(driverInfo.getString("driver_account"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = index;
		msg.obj = new Object[] { markerView, driverInfo, driverMarkerInfo };
		// At the front of the queue, so the marker is drawn before the next avatar changes the view.
		activity.markerHandler.sendMessageAtFrontOfQueue(msg);
	}
}
