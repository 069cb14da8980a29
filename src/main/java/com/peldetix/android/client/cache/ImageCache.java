/*
 * Stores and reads bitmaps as PNG files on external storage, and in loadImage chooses between a
 * disk hit and a download through AvatarDownloadTask, which writes its result back through
 * putBitmap. One lazily created instance is shared. A cache file is identified only by folder and
 * key, so readers and writers must use the same key.
 */
package com.peldetix.android.client.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.peldetix.android.client.callback.ImageCallback;
import com.peldetix.android.client.image.AvatarDownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files kept under <external storage>/appdata/pic/.image/<folder>/<key>. Every getBitmap
 * decodes a new Bitmap, so callers may recycle what they get.
 */
public class ImageCache {

    private static ImageCache instance;

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    private File getFile(String key, String folder) {
        return new File(Environment.getExternalStorageDirectory(),
                "/appdata/pic/.image/" + folder + "/" + key);
    }

    // 读取缓存图片，没有时返回null
    public Bitmap getBitmap(String key, String folder) {
        File file = getFile(key, folder);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    // 保存图片到缓存: written beside the cache file, then renamed over it, so that a reader on
    // another thread never decodes a half-written file
    public void putBitmap(String key, String folder, Bitmap bitmap) {
        File file = getFile(key, folder);
        // Creates the folder on the first write; without it the stream below would fail with
        // FileNotFoundException and nothing would be cached.
        file.getParentFile().mkdirs();
        // The thread id in the part name keeps two threads that save the same key from writing
        // into one temporary file.
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        try {
            FileOutputStream out = new FileOutputStream(part);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            part.renameTo(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A cached image is reported at once (with a null view); otherwise it is downloaded, stored
     * and reported when the download ends.
     */
    public void loadImage(String key, String url, int index, String folder, ImageCallback callback) {
        Bitmap bitmap = getBitmap(key, folder);
        // A null from getBitmap covers both a missing file and one BitmapFactory could not decode,
        // so either case leads to a fresh download.
        if (bitmap != null) {
            callback.onBitmapReady(bitmap, index, null);
        } else {
            new AvatarDownloadTask(callback, index, key, folder, null).execute(url);
        }
    }
}
