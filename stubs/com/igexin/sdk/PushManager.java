// Stand-in for the Getui push SDK's entry point (com.igexin.sdk.PushManager). No push service runs,
// so binding an alias and stopping the service have nothing to do. initialize() hands the app its
// client id the way PushReceiver reads it: a broadcast limited to the app's package, with the int
// extra "action" = 10002 and the String extra "clientid". The manifest registers PushReceiver for
// ACTION_PUSH.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

	/** The broadcast action that carries the client id. */
	public static final String ACTION_PUSH = "com.igexin.sdk.action.PUSH";

	/** Value of the "action" extra for a client id message. */
	public static final int GET_CLIENTID = 10002;

	private static PushManager instance;

	private PushManager() {
	}

	public static synchronized PushManager getInstance() {
		if (instance == null) {
			instance = new PushManager();
		}
		return instance;
	}

	/** Starts the (absent) push service and broadcasts this install's client id. */
	public void initialize(Context context) {
		// Stable for the package: the same id on every call.
		String id = UUID.nameUUIDFromBytes(context.getPackageName().getBytes(StandardCharsets.UTF_8))
				.toString().replace("-", "");
		// Every device running this package gets the same id in this stub, unlike Getui, whose
		// server assigns each install its own client id.
		Intent intent = new Intent(ACTION_PUSH);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", GET_CLIENTID);
		intent.putExtra("clientid", id);
		context.sendBroadcast(intent);
	}

	public boolean bindAlias(Context context, String alias) {
		return true;
	}

	public boolean unBindAlias(Context context, String alias, boolean isSelf) {
		return true;
	}

	public void stopService(Context context) {
	}
}
