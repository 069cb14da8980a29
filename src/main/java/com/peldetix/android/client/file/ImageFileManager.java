/*
 * Prunes a cache directory by hashing each wanted name with CacheKeys, the same way the files were
 * named, and deleting every other plain file found there.
 */
package com.peldetix.android.client.file;

import android.os.Environment;

import com.peldetix.app.util.CacheKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps a cache folder in step with the current list of images.
 */
public class ImageFileManager {

    private static ImageFileManager instance;

    public static ImageFileManager getInstance() {
        if (instance == null) {
            instance = new ImageFileManager();
        }
        return instance;
    }

    /**
     * Deletes every file in <external storage><dir> that is not the cache file of one of names
     * (files are named CacheKeys.getKey(name)).
     */
    public void syncFiles(ArrayList names, String dir) {
        HashSet keep = new HashSet();
        for (Object name : names) {
            keep.add(CacheKeys.getKey((String) name));
        }
        File[] files = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
        // listFiles gives null when the directory is missing or is not a directory, which leaves
        // nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are kept; an empty names list deletes every file.
            if (file.isFile() && !keep.contains(file.getName())) {
                file.delete();
            }
        }
    }
}
