/*
 * Gives a fixed-length, file-name-safe key for any string; equal inputs always map to the same
 * key.
 */
package com.peldetix.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns an account, URL or path into a cache file name: the hex MD5 of its UTF-8 bytes.
 */
public class CacheKeys {

    public static String getKey(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
            StringBuilder key = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0..255 before formatting. For
                // example, byte -1 becomes ff and 10 becomes 0a, so the key is always 32 lowercase
                // hex characters.
                key.append(String.format("%02x", b & 0xff));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
