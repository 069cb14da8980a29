package com.cn.pelveno.until;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 下载司机的证件照/头像: downloads the image at the given URL on a worker thread, shows it on the
 * ImageView and keeps it in InfoSingleton's image cache under the URL string, where the photo
 * dialogs read it (GetNearDriver, DriverdetailsActivity). A failed download leaves both unchanged.
 */
public class GetDriverHandImageTask extends AsyncTask<String, Void, Bitmap> {

	private ImageView imageView;
	private String url;

	public GetDriverHandImageTask(ImageView imageView) {
		this.imageView = imageView;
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
	 * Runs on the main thread, the thread that reads the cache.
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		InfoSaveDataUtil infoData = InfoSingleton.getInfoData();
		if (infoData.getImageCache() == null) {
			infoData.setImageCache(new HashMap());
		}
		infoData.getImageCache().put(url, bitmap);
		imageView.setImageBitmap(bitmap);
	}
}
