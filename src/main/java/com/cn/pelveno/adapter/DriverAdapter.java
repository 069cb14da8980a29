/*
 * Binds a list of driver JSON objects to rows showing avatar, name, account, distance, order count
 * and years of driving. Each getView either inflates driver_item and caches its six views in a
 * DriverViewHolder tag, or reuses a recycled row's holder. It then fills every view from the
 * JSONObject at that position. Unlike the horizontal avatar adapter, it plays no animation.
 */
package com.cn.pelveno.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.cn.pelveno.customer.R;
import com.peldetix.android.client.cache.ImageCache;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

public class DriverAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * Elements are cast to JSONObject; the keys read are driver_account, driver_name, distance,
	 * dcount and drive_age.
	 */
	private ArrayList items;
	
	private Bitmap headImage;
	
	/**
	 * Shared field overwritten on each getView; it holds no state between rows.
	 */
	private DriverViewHolder holder;

	public DriverAdapter(Context context,ArrayList items){
		
		this.inflater=LayoutInflater.from(context);
		
		this.items=items;
	}
	
	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			
			holder=new DriverViewHolder();
			
			convertView=inflater.inflate(R.layout.driver_item, parent,false);
			
			holder.avatar=(ImageView)convertView.findViewById(R.id.driver_image);
			
			holder.name=(TextView)convertView.findViewById(R.id.driver_name);
			
			holder.account=(TextView)convertView.findViewById(R.id.driver_account);
			
			holder.distance=(TextView)convertView.findViewById(R.id.driver_distance);
			
			holder.driverCount=(TextView)convertView.findViewById(R.id.driver_count);
			
			holder.driveAge=(TextView)convertView.findViewById(R.id.driver_drive);
			
			convertView.setTag(holder);
		}else{
			
			holder=(DriverViewHolder)convertView.getTag();
		}
		
		// The avatar is looked up in the image cache under the account's key and "headimage". On a
		// miss the layout's grey is set, so a recycled row drops the previous driver's avatar.
		headImage=ImageCache.getInstance().getBitmap(CacheKeys.getKey(JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_account")),"headimage");
		
		if(headImage!=null){
			
			holder.avatar.setBackgroundDrawable(new BitmapDrawable(AppUtils.getInstance().toCircle(headImage)));
		}else{
			
			holder.avatar.setBackgroundColor(Color.parseColor("#CCCCCC"));
		}
		
		// subSequence(0, 1) keeps the first character only; an empty driver_name shows none.
		holder.name.setText((JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_name").isEmpty()?"":JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_name").subSequence(0, 1))+"师傅");
		
		holder.account.setText(JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_account"));
		
		// distance is parsed with Double.valueOf before being formatted with the pattern "0.0", so
		// a value that isn't a number makes getView throw NumberFormatException; a numeric one is
		// wrapped in 距离 and 公里.
		holder.distance.setText("距离:"+AppUtils.getInstance().formatNumber(Double.valueOf(JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "distance")), "0.0")+"公里");
		
		// dcount and drive_age are shown unparsed, only wrapped in their label and unit text.
		holder.driverCount.setText("代驾:"+JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "dcount")+"次");
		
		holder.driveAge.setText("驾龄"+JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "drive_age")+"年");
		
		return convertView;
	}
}
