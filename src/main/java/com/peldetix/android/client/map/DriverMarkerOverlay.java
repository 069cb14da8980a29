/*
 * Puts driver markers on a Baidu map from a list of driver JSON objects. showDriverMarkers stores
 * the list and map, inflates one marker layout on first use, and asks ImageCache to load each
 * driver's avatar with the driver's list index as the key. onBitmapReady then fills that one
 * shared layout with the matching driver's avatar, name and rating, snapshots it into an icon and
 * adds a marker at the driver's coordinates. The single instance keeps the view, list and map
 * between these calls, so showDriverMarkers must run before any image callback arrives.
 */
package com.peldetix.android.client.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.customer.R;
import com.cn.pelveno.until.GetUrlUtil;
import com.peldetix.android.client.callback.ImageCallback;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/** Map使用的UI，空闲司机标注
 */
public class DriverMarkerOverlay implements ImageCallback{
	private static DriverMarkerOverlay instance;
	private ImageView avatarView;
	private BitmapDescriptor icon;
	private TextView nameText;
	private RatingBar ratingBar;
	private View markerView;
	private LatLng position;
	/**
	 * Raw list of JSONObject entries; the key passed back in onBitmapReady is an index into it.
	 */
	private ArrayList drivers;
	private BaiduMap baiduMap;
	private float rating;

	public static DriverMarkerOverlay getInstance() {
		if (instance == null) {
			instance = new DriverMarkerOverlay();
		}
		return instance;
	}
	
	/**
	  * 计算经纬度对应偏移量后的位置
	  * 
	  * @param latLng：经纬度
	  * @param proj：地图controller
	  * @param xOffset：x偏移量 (像素)
	  * @param yOffset：y偏移量 (像素)
	  * @return 转换偏移量后的LatLng值
	  */
	 public LatLng computeOffsetPosition(LatLng latLng, Projection proj, int xOffset,
			 int yOffset) {
	  // A null projection or coordinate returns null instead of a position.
	  LatLng resultLatLng = null;
	  if (proj == null || latLng == null) {
		  return resultLatLng;
	  }
	  Point mCenterPoint = proj.toScreenLocation(latLng);
	  // Only the y coordinate moves, upward by half of yOffset: a point at screen (300, 500) with
	  // yOffset 80 becomes (300, 460) and is converted back to a coordinate.
	  Point mDesPoint = new Point(mCenterPoint.x, mCenterPoint.y - yOffset
	    / 2);
	  resultLatLng = proj.fromScreenLocation(mDesPoint);
	  return resultLatLng;
	 }

	public void showDriverMarkers(Context context, ArrayList drivers, View mapView, 
			BaiduMap baiduMap) {
		this.drivers = drivers;
		this.baiduMap = baiduMap;
		// The layout is inflated once and refilled for every driver; attachToRoot is false, so it
		// is never added to mapView and is only rendered through captureView.
		if (markerView == null) {
			// 标注布局及其头像、姓名、评分控件
			markerView = LayoutInflater.from(context).
					inflate(R.layout.mapiconlayout, (ViewGroup) mapView, false);
			avatarView = (ImageView) markerView.findViewById(R.id.marke_drivce_title);
			nameText = (TextView) markerView.findViewById(R.id.marke_drivceName);
			ratingBar = (RatingBar) markerView.findViewById(R.id.homeRatingBar);
			
		}
		// The index i is the callback key, so onBitmapReady finds the driver by drivers.get(key);
		// the cache key and the URL both use driver_account, e.g. account abc loads base URL +
		// Public/Admin/uploads/abc/big/1.jpg.
		for (int i = 0; i < drivers.size(); i++) {
			ImageCache.getInstance().loadImage(CacheKeys.getKey(JsonUtils.getInstance().
					getStringFromObject((JSONObject) drivers.get(i), "driver_account")), GetUrlUtil.getBaseUrl() + "Public/Admin/uploads/" + 
							JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(i), "driver_account")
							 + "/big/1.jpg",
							i, 
					"headimage", this);
		}
	}

	@Override
	public void onBitmapReady(Bitmap bitmap, int key, View view) {
		// The avatar is cropped to a circle before it becomes the marker's background.
		avatarView.setBackgroundDrawable(new BitmapDrawable(AppUtils.getInstance().toCircle(bitmap)));
		// Shows the first character of driver_name followed by "师傅"; an empty name shows "师傅" alone.
		nameText.setText((JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(key), "driver_name").isEmpty() ? "" : JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(key), "driver_name").subSequence(0, 1)) + "师傅");
		// The vitas string must parse as a float or Float.valueOf throws; values under 3 are shown
		// as 3, so 2.5 shows three stars and 4.5 shows 4.5.
		rating = Float.valueOf((JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(key), "vitas")));
		if (rating >= 3f) {
			ratingBar.setRating(rating);
		} else {
			ratingBar.setRating(3f);
		}
		// The snapshot is taken only after this driver's fields are set, because the same view is
		// reused for the next driver.
		icon = BitmapDescriptorFactory
				.fromBitmap(AppUtils.getInstance().captureView(markerView));
		// Latitude and longitude come from JSON strings and must parse as doubles.
		position = new LatLng(Double.valueOf(JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(key), "new_latitude")), 
						Double.valueOf(JsonUtils.getInstance().getStringFromObject((JSONObject) drivers.get(key), "new_lonitude")));
		 
		MarkerOptions option = new MarkerOptions()
				.position(position)
				.icon(icon);
		// The list index becomes the marker's z-index.
		baiduMap.addOverlay(option).setZIndex(key);
		// The descriptor's bitmap is released once the option has been passed to addOverlay.
		icon.recycle();
	}
	
	@Override
	public void onDismiss() {
		
	}
}
