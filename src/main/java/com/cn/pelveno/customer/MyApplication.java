/*
 * Holds a process-wide string map behind the Application singleton. Every access is synchronized,
 * so background threads can use it too. Nothing is written to storage, so the values are gone when
 * the process ends.
 */
package com.cn.pelveno.customer;

import android.app.Application;

import java.util.HashMap;

/**
 * 全局共享的键值数据(进程内,不持久化)
 * Keys in use: "lat", "lon" (current or picked start point), "eLat", "eLon" (picked end point),
 * "search" (estimated distance in km). getValue returns "" for a key that is not set.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	private final HashMap<String, String> values = new HashMap<String, String>();

	/**
	 * The instance the framework created, or one made on the first call when there is none.
	 */
	public static synchronized MyApplication getInstance() {
		if (instance == null) {
			// An instance made here is replaced once onCreate runs, and values put into it are
			// then lost.
			instance = new MyApplication();
		}
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Locking the class matches the static synchronized getInstance, so the two never
		// interleave.
		synchronized (MyApplication.class) {
			instance = this;
		}
	}

	public synchronized void putValue(String key, String value) {
		values.put(key, value);
	}

	public synchronized String getValue(String key) {
		String value = values.get(key);
		// getValue("search") before any put gives "", and a stored null also reads as "".
		return value == null ? "" : value;
	}

	public synchronized void removeValue(String key) {
		values.remove(key);
	}
}
