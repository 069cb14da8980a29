/*
 * Joins network and disk caching for images. doInBackground fetches through the static download
 * and saves a non-null result with ImageCache.putBitmap while still on the worker thread.
 * onPostExecute then hands the bitmap to the callback with the index and view fixed at
 * construction. Each instance runs once, for the URL passed to execute.
 */
package com.peldetix.android.client.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.android.client.callback.ImageCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image, stores it in ImageCache under key and folder, and reports it with the
 * index and view it was started with. A failed download is reported as a null bitmap.
 */
public class AvatarDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private ImageCallback callback;
    private int index;
    private String key;
    private String folder;
    private View view;

    public AvatarDownloadTask(ImageCallback callback, int index, String key, String folder, View view) {
        this.callback = callback;
        this.index = index;
        this.key = key;
        this.folder = folder;
        this.view = view;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = download(params[0]);
        if (bitmap != null) {
            // Saving before returning means the file already exists when the callback fires, so a
            // later loadImage for the same key reads it from disk.
            ImageCache.getInstance().putBitmap(key, folder, bitmap);
        }
        return bitmap;
    }

    /** The image at url, or null when it cannot be had. Also used by GetDriverHandImageTask. */
    public static Bitmap download(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200, such as a redirect or 404, yields null without reading
            // the body.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = connection.getInputStream();
                try {
                    // decodeStream also gives null when the bytes are not an image.
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Called on the main thread even for null, so callbacks must handle a failed download.
        callback.onBitmapReady(bitmap, index, view);
    }
}
