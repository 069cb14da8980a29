/*
 * Fetches one driver photo off the main thread and, on success, both shows it and records it in
 * the shared URL-keyed bitmap map. The URL taken in doInBackground is read back in onPostExecute,
 * so each instance serves exactly one execute call.
 */
package com.cn.pelveno.until;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.peldetix.android.client.image.AvatarDownloadTask;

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
		// Kept in a field because onPostExecute receives only the bitmap but needs the URL as the
		// cache key.
		url = params[0];
		return AvatarDownloadTask.download(url);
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
