/*
 * Lazily created singleton of app helpers. It crops bitmaps to circles and snapshots views for map
 * markers, filters driver JSON lists by screen distance and status, and picks the fee rule that is
 * valid now. It also queries the network and device, opens wireless settings, and handles
 * double-press-to-exit. Only exitPending is shared state: handleBackPress sets it, and
 * BackPressResetTask clears it two seconds later on a Timer thread.
 */
package com.peldetix.app.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.service.HttpRequestService;
import com.igexin.sdk.PushManager;
import com.peldetix.android.client.broadcast.BroadcastManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppUtils {
	private static AppUtils instance;
	public static AppUtils getInstance() {
		if (instance == null) {
			instance = new AppUtils();
		}
		return instance;
	}
	
	/**
	 * 将图片裁剪为圆形
	 */

	public Bitmap toCircle(Bitmap bitmap) {
		// A null bitmap returns null; otherwise the output is a square whose side is the shorter
		// edge.
		Bitmap output = null;
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			// A tall or square image uses its top square: 60x100 copies rows 0 to 60 into a 60x60
			// output with radius 30.
			if (width <= height) {
				roundPx = width / 2;
				left = 0;
				top = 0;
				right = width;
				bottom = width;
				height = width;
				dst_left = 0;
				dst_top = 0;
				dst_right = width;
				dst_bottom = width;
			} else {
				// A wide image uses the centered square: 100x60 gives clip 20, so source columns
				// 20 to 80 fill a 60x60 output with radius 30.
				roundPx = height / 2;
				float clip = (width - height) / 2;
				left = clip;
				right = width - clip;
				top = 0;
				bottom = height;
				width = height;
				dst_left = 0;
				dst_top = 0;
				dst_right = height;
				dst_bottom = height;
			}
			output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(output);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect src = new Rect((int) left, (int) top, (int) right,
					(int) bottom);
			final Rect dst = new Rect((int) dst_left, (int) dst_top,
					(int) dst_right, (int) dst_bottom);
			paint.setAntiAlias(true);
			// The canvas is cleared to transparent and an opaque circle is drawn; SRC_IN then
			// keeps the bitmap's pixels only inside that circle.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawCircle(roundPx, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
		return output;
	} 
	
	/**
	 * 将view对象转化为图片并返回bitmap文件 
	 */
	public Bitmap captureView(View view) {
	    // The old cache is dropped so the snapshot reflects the view's current content.
	    view.destroyDrawingCache();
	    // UNSPECIFIED specs let the view take its natural size, and layout then applies that size,
	    // so a view never attached to a window can still be drawn.
	    view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
	            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
	    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	    view.setDrawingCacheEnabled(true);
	    // The returned bitmap is the view's own drawing cache, which the next call to this method
	    // discards.
	    Bitmap bitmap = view.getDrawingCache(true);
	    return bitmap;
	}
	
	/**
	 * 格式化
	 * @param data 数字
	 * @param pattern 格式化模式
	 */
	public String formatNumber(double data, String pattern) {
		// The pattern follows DecimalFormat rules; for example, 3.14159 with "0.00" gives "3.14".
		DecimalFormat format = new DecimalFormat(pattern);
		return format.format(data);
	}
	
	/**
	 * 查找屏幕上距给定位置100像素以内的项
	 */
	public ArrayList findNearbyDrivers(BaiduMap baiduMap, LatLng latlng, ArrayList array) {
		ArrayList nearbyOrders = null;
		if (nearbyOrders == null) {
			nearbyOrders = new ArrayList();
		}
		// Distance is measured in screen pixels at the map's current zoom, not in meters.
		Projection pj= baiduMap.getProjection();
	    Point center = pj.toScreenLocation(latlng);
	    // A null or empty array yields an empty list, not null.
	    if (array != null && array.size() > 0) {
	    	for (int i = 0; i < array.size(); i++) {
	    		String stringLat = JsonUtils.getInstance().getStringFromObject((JSONObject) array.get(i), "new_latitude");
		    	String stringLon = JsonUtils.getInstance().getStringFromObject((JSONObject) array.get(i), "new_lonitude");
		    	LatLng orderLatlng = new LatLng(Double.valueOf(stringLat), 
		    			Double.valueOf(stringLon));
                Point orderPt = pj.toScreenLocation(orderLatlng);
                // The check is inclusive: center (200, 300) and item (260, 380) give dx 60 and dy
                // 80, a length of exactly 100, so the item is kept.
                double len = Math.sqrt((center.x - orderPt.x) * (center.x - orderPt.x)
                		+ (center.y - orderPt.y) * (center.y - orderPt.y) ); 
                if (len <= 100) {
                	nearbyOrders.add(array.get(i));
                }
	    	}
	    }
		return nearbyOrders; 
	}
	
	/**
	 * 筛选 dstatus_one 为 1 的司机，最多6个
	 */
	public ArrayList filterActiveDrivers(ArrayList array) {
		ArrayList idleDrivers = new ArrayList();
		if (array.size() > 0) {
			for (int i = 0; i < array.size(); i++) {
				// The count is checked before each item, so at most six matches are returned, in
				// input order.
				if (idleDrivers.size() == 6) {
					break;
				}
				if (JsonUtils.getInstance().getStringFromObject((JSONObject) array.get(i), "dstatus_one").equals("1")) {
					idleDrivers.add(array.get(i));
				}
			}
		}
		return idleDrivers;
	}
	
	/**
	 * 获取当前有效的收费规则
	 */
	public HashMap getActiveFeeRule(String jsonString) {
		// Returns the first rule whose start_time and end_time pass isTimeInRange, with its eight
		// fields copied as strings. It returns null when the array is empty or no rule matches.
		JSONArray jsonArray = JsonUtils.getInstance().parseArray(jsonString);
		HashMap map = new HashMap(); 
		if (jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				boolean isValid = com.alvilix.api.AppUtils.
						isTimeInRange(JsonUtils.getInstance().getStringFromArray(jsonString, i, "start_time"), 
								JsonUtils.getInstance().getStringFromArray(jsonString, i, "end_time"));
				if (isValid) {
					map.put("start_time", JsonUtils.getInstance().getStringFromArray(jsonString, i, "start_time"));
					map.put("end_time", JsonUtils.getInstance().getStringFromArray(jsonString, i, "end_time"));
					map.put("start_fee", JsonUtils.getInstance().getStringFromArray(jsonString, i, "start_fee"));
					map.put("include_km", JsonUtils.getInstance().getStringFromArray(jsonString, i, "include_km"));
					map.put("per_x_km", JsonUtils.getInstance().getStringFromArray(jsonString, i, "per_x_km"));
					map.put("fee_unit", JsonUtils.getInstance().getStringFromArray(jsonString, i, "fee_unit"));
					map.put("per_x_min", JsonUtils.getInstance().getStringFromArray(jsonString, i, "per_x_min"));
					map.put("wait_fee_unit", JsonUtils.getInstance().getStringFromArray(jsonString, i, "wait_fee_unit"));
					return map;
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * 打开网络设置界面
	 */
	public void openWirelessSettings(Activity activity) {  
		try {
			Intent intent = null;    
			// On API levels above 10 the standard wireless-settings action is used; older levels
			// target the settings app's WirelessSettings component directly.
			if (android.os.Build.VERSION.SDK_INT > 10) {    
				 intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);    
			} else {    
				 intent = new Intent();    
				 ComponentName component = new ComponentName( "com.android.settings", 
						 "com.android.settings.WirelessSettings");
				 intent.setComponent(component);    
				 intent.setAction(Intent.ACTION_VIEW);    
			}    
		    activity.startActivity(intent);    
		} catch (Exception e) {    
			e.printStackTrace();
		}
	} 
	
	/**
	 * Package-private so that BackPressResetTask can clear it.
	 */
	boolean exitPending;
	/**
	 * 再按一次退出
	 */
	public void handleBackPress(FragmentActivity activity) {
		boolean isOnMapFragment = false;
		// 菜单展开状态下
		if (PreferencesHelper.getInstance().getBoolean(activity, "menuStauts", "isOpen", false)) {
			List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
			for (Fragment fragment : fragments) {
				String tag = fragment.getTag();
				if (tag != null && tag.equals("map")) {
					isOnMapFragment = true;
					break;
				}
			}
			if (isOnMapFragment) {
				BroadcastManager.getInstance().send(activity, "com.peldetix.client.closeMenu", null);
				return;
			}
		}
		// The first press arms exitPending and shows a toast; a second press within 2000 ms clears
		// the menu preferences, stops HttpRequestService and the push service, and finishes the
		// activity.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Timer().schedule(new BackPressResetTask(this), 2000);
		} 
		else {
			PreferencesHelper.getInstance().clearPreferences(activity, "menuStauts");
			activity.stopService(new Intent(activity, HttpRequestService.class));
			PushManager.getInstance().stopService(activity); 
			activity.finish();
		}
	}
	
	/**
	 * 检查网络
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is false.
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		return false;
	}
	
	/**
	 * 取得系统当前时间戳(毫秒)
	 */
	public String getTimestamp() {
		// Milliseconds since the epoch, as a decimal string.
		return System.currentTimeMillis() + "";
	}
	
	/**
	 * 获取移动设备唯一标识
	 * @param context 上下文
	 * @return String 设备号
	 */
	public String getDeviceId(Context context) {
		// A null context returns null before any system service is queried.
		if (context == null) {
			return null;
		}
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String tm = telephonyManager.getDeviceId();
		return tm;
	}
}
