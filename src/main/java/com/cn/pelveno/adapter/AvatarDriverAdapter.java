/*
 * Binds a list of driver JSON objects to horizontal rows that show a round avatar from the image
 * cache or a grey fill, the name's first character plus 师傅, and the account, then plays the
 * opacity animation on the avatar each time a row is bound. getView inflates
 * driver_horizontal_item only when no row is recycled and otherwise reuses the AvatarViewHolder
 * kept as the row's tag.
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
import com.peldetix.app.util.AnimationHelper;
import com.peldetix.app.util.AppUtils;
import com.peldetix.app.util.CacheKeys;
import com.peldetix.app.util.JsonUtils;

//司机头像适配器
public class AvatarDriverAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	/**
	 * Each element is cast to JSONObject in getView, so the list must hold only JSON objects.
	 */
	private ArrayList items;
	
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private AvatarViewHolder holder;
	
	private Bitmap headImage;
	
	private Context context;
	
	public AvatarDriverAdapter(Context context,ArrayList items){
		
		this.inflater=LayoutInflater.from(context);
		
		this.items=items;
		
		this.context=context;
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

		// The position doubles as the id, so ids follow list order rather than the driver.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(convertView==null){
			
			holder=new AvatarViewHolder();
			
			convertView=inflater.inflate(R.layout.driver_horizontal_item, parent,false);
			
			holder.avatar=(ImageView)convertView.findViewById(R.id.driver_h_image);
			
			holder.name=(TextView)convertView.findViewById(R.id.driver_h_name);
			
			holder.account=(TextView)convertView.findViewById(R.id.driver_h_account);
			
			convertView.setTag(holder);
		}else{
			
			holder=(AvatarViewHolder)convertView.getTag();
		}
		
		// On a cache miss the layout's grey is set, so a recycled row drops the previous driver's
		// image.
		headImage=ImageCache.getInstance().getBitmap(CacheKeys.getKey(JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_account")),"headimage");
		
		if(headImage!=null){
			
			holder.avatar.setBackgroundDrawable(new BitmapDrawable(AppUtils.getInstance().toCircle(headImage)));
		}else{
			
			holder.avatar.setBackgroundColor(Color.parseColor("#CCCCCC"));
		}
		
		// Only the first character of driver_name is shown, and none for an empty one.
		holder.name.setText((JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_name").isEmpty()?"":JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_name").subSequence(0, 1))+"师傅");
		
		// The same driver_account value also keys the avatar lookup above.
		holder.account.setText(JsonUtils.getInstance().getStringFromObject((JSONObject) items.get(position), "driver_account"));
		
        //启动动画
        AnimationHelper.getInstance().playAnimation(context, holder.avatar, R.anim.opacity);
		
		return convertView;
	}
}
