/*
 * Keeps a Timer for the service's lifetime that starts a point upload at once and then every ten
 * minutes (10*60*1000 = 600000 ms). onDestroy cancels it so no further ticks run.
 */
package com.cn.pelveno.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class UpCustomerPiontService extends Service {

	private Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.i("cus", "----onCreate------");
		timer = new Timer();
		//延迟0毫秒，十分钟执行一次
		timer.schedule(new PointUploadTimerTask(this),0, 10*60*1000);
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, 3, startId);
	}

	@Override
	public void onDestroy() {
		if(timer !=null){
			// Timer.cancel stops future ticks but does not interrupt a tick that is already
			// running.
			timer.cancel();
		}
		super.onDestroy();
	}

	
}
