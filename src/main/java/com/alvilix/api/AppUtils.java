/*
 * Collects independent static helpers for bitmap decoding and view capture, raw-resource text,
 * time strings, JSON lists, touch feedback, calls and connectivity. Only the double-back exit
 * keeps state. exitArmed is set by a first press and cleared by ExitFlagResetTask two seconds
 * later. A second press inside that window clears a preferences file and finishes the activity.
 */
package com.alvilix.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper utilities.
 */
@SuppressLint("SimpleDateFormat")
public class AppUtils {

  /**
   * Package-visible so ExitFlagResetTask can clear it from its Timer thread.
   */
  static boolean exitArmed = false;

  /**
   * Takes the smaller rounded ratio so neither decoded side falls below the request, and stays 1
   * when both sides fit. Example: 2000 wide by 1000 high against 500x500 gives heightRatio 2 and
   * widthRatio 4, so 2.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options,
                                          int reqWidth,
                                          int reqHeight
  ) {
    final int actualHeight = options.outHeight;
    final int actualWidth = options.outWidth;
    int inSampleSize = 1;
    if (actualHeight > reqHeight || actualWidth > reqWidth) {
      final int heightRatio = Math.round((float) actualHeight / (float) reqHeight);
      final int widthRatio = Math.round((float) actualWidth / (float) reqWidth);
      inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
    }
    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmap(Resources resources, int drawableRsId, int targetWidth, int targetHeight){
    final BitmapFactory.Options options = new BitmapFactory.Options();
    // The first decode only fills outWidth and outHeight without allocating pixels, which
    // calculateInSampleSize needs.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, drawableRsId, options);
    options.inSampleSize = calculateInSampleSize(options, targetWidth, targetHeight);
    // Must be cleared, or the second decode would again return only bounds.
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(resources, drawableRsId, options);
  }
 
  
  public static Bitmap getViewBitmap(View addViewContent,Context context) {
      
      // Drops any earlier cache so the bitmap reflects the measure and layout done here.
      addViewContent.destroyDrawingCache();
      // UNSPECIFIED lets the view take its own desired size, and it is then laid out at the origin
      // with exactly that size.
      addViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
       View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
     addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(), addViewContent.getMeasuredHeight());
     Log.i("cus", "-----view.getMeasuredWidth()--->"+addViewContent.getMeasuredWidth());
      addViewContent.setDrawingCacheEnabled(true);
      
     
      // Passing true requests the high-quality drawing cache.
      return addViewContent.getDrawingCache(true);

  }
  
  public static String currentTimestamp() {
	  // A new formatter per call, using the default locale and time zone.
	  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	  String currentTime = sdf.format(new Date(System.currentTimeMillis()));
	  return currentTime;
  }
  
  public static String readRawResource(Context ctx, int resourceId) {
	  Resources res =  ctx.getResources();
	  InputStream inputStream = res.openRawResource(resourceId);
	  InputStreamReader inputStreamReader = null;
	
        	try {
				inputStreamReader = new InputStreamReader(inputStream, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
        
	  BufferedReader reader = new BufferedReader(inputStreamReader);
	  StringBuffer sb = new StringBuffer("");
	  String line;
	  try {
			// Each line gets a trailing newline, and an empty resource yields an empty string. On
			// an IOException the text read so far is returned.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	 
	
	  return sb.toString();
  }

  public static void exitOnDoubleBack(Context context) {
    // A first press arms the flag and schedules the reset on a new Timer after 2000 ms. A press
    // inside that window takes the else branch.
    if (!exitArmed) {
      exitArmed = true;
      Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
      Timer timer = new Timer();
      timer.schedule(new ExitFlagResetTask(), 2000);
    } else {
      // Clears every entry in the menuStauts preferences before finishing, and commit writes
      // synchronously. The cast requires context to be an Activity.
      SharedPreferences.Editor editor = context.getSharedPreferences("menuStauts", Context.MODE_PRIVATE).edit();
      editor.clear();
      editor.commit();
      ((Activity) context).finish();
    }
  }

  public static void callPhone(Context context,String phoneNum){
    // ACTION_CALL dials directly rather than opening the dialer, and needs the CALL_PHONE
    // permission.
    context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)));
  }

  public static void setTouchBackground(View view, int pressBg, int releaseBg){
    view.setOnTouchListener(new BackgroundTouchListener(pressBg, releaseBg));
  }

  /**
   * Matches on the string under idField. The first match is replaced at its index, otherwise
   * jsonItem is appended. A JSONException is logged and the scan goes on, so a jsonItem lacking
   * idField is always appended.
   */
  public static void putOrReplaceJsonItem(ArrayList jsonArrayList, JSONObject jsonItem, String idField){
    boolean pos = false;
    for(int i = 0; i < jsonArrayList.size(); i++) {
      try {
        if (((JSONObject) jsonArrayList.get(i)).getString(idField).equals(jsonItem.getString(idField))) {
          pos = true;
          jsonArrayList.remove(i);
          jsonArrayList.add(i, jsonItem);
          break;
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if(!pos){
      jsonArrayList.add(jsonItem);
    }
  }

  public static boolean isTimeInRange(String start, String end){
    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
    String currentTime = sdf2.format(new Date(System.currentTimeMillis()));

    // Both sides are parsed with the same HH:mm:ss pattern, so only the time of day is compared.
    // The bounds are exclusive, and when start is later than end the range spans midnight.
    try {
      // Formatting and reparsing drops today's date, so current shares the base of start and end.
      // Example: start 22:00:00, end 06:00:00, now 23:30:00 gives current > sTime, so true.
      long current = sdf2.parse(currentTime).getTime();
      long sTime = sdf2.parse(start).getTime();
      long eTime = sdf2.parse(end).getTime();

      if(sTime <= eTime ? current > sTime && current < eTime : current > sTime || current < eTime){
        return true;
      }
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // Also reached when start or end does not match HH:mm:ss.
    return false;
  }

  public static boolean isNetworkAvailable(Context context){
    boolean netStatus = false;
    ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // A null active network leaves the result false.
    if (cwjManager.getActiveNetworkInfo() != null)
      netStatus = cwjManager.getActiveNetworkInfo().isAvailable();

    return netStatus;
  }
}
