/*
 * Binds trip orders, each a JSONObject, to rows showing driver, order number, mileage fee, waiting
 * fee, total and review status. The mileage fee is not read from the order; it is derived as total
 * cost minus waiting fee, each cut to its integer part first. A JSONException from any missing key
 * is caught and printed, and the rest of that row is left as it was.
 */
package com.cn.pelveno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cn.pelveno.customer.R;

//行程Adpater
@SuppressLint("InflateParams") public class OrderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	/**
	 * Elements are cast to JSONObject in getView.
	 */
	private ArrayList items;
	
	//驾驶数据
	private JSONObject order;
	
	//费用总计
	private String totalCost,waitingValue;
	
	public OrderAdapter(Context context,ArrayList items){
		
		this.items=items;
		
		inflater=LayoutInflater.from(context);
		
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
		
		DetailViewHolder holder;
		
		if(convertView==null){
			
			convertView=inflater.inflate(R.layout.order_item, parent,false);
			
			holder=new DetailViewHolder();
			
			holder.driverView=(TextView)convertView.findViewById(R.id.driver_name);
			
			holder.mileageFeeView=(TextView)convertView.findViewById(R.id.order_data);
			
			holder.waitingFeeView=(TextView)convertView.findViewById(R.id.order_goods);
			
			holder.totalCostView=(TextView)convertView.findViewById(R.id.order_code);
			
			holder.statusView=(TextView)convertView.findViewById(R.id.order_status);
			
			holder.orderNumView=(TextView)convertView.findViewById(R.id.order_num);
			
			convertView.setTag(holder);
		}else{
			
			holder=(DetailViewHolder) convertView.getTag();
		}
		
		if(items!=null && items.size()>0){
			
			// The order field is reassigned per row; it carries nothing between calls.
			order=(JSONObject) items.get(position);
			
			try {
				
				// This shows only the first character of the name before the title, and none for an
				// empty driver_name.
				holder.driverView.setText((order.getString("driver_name").isEmpty()?"":order.getString("driver_name").substring(0,1))+"师傅"+"  "+order.getString("driver_account"));
                
				holder.orderNumView.setText("订单号:"+order.getString("order_num"));
				
				totalCost=order.getString("report_totalcost");
				
				waitingValue=order.getString("wating_value");
				
				// Text after the decimal point is dropped, not rounded: "58.9" becomes "58".
				if(totalCost.contains(".")){
					
					totalCost=totalCost.substring(0,totalCost.indexOf("."));
				}

				if(waitingValue.contains(".")){
					
					waitingValue=waitingValue.substring(0,waitingValue.indexOf("."));
				}
				
				// E.g. total "58.9" and waiting "12.5" give 58 - 12 = 46, shown as 里程费:46元, while
				// the two lines below show the raw strings with decimals.
				double realValue=Double.valueOf(totalCost)-Double.valueOf(waitingValue);

				holder.mileageFeeView.setText("里程费:"+(int)realValue+"元");
				
				holder.waitingFeeView.setText("等候费:"+order.getString("wating_value")+"元");
				
				holder.totalCostView.setText("合计:"+order.getString("report_totalcost")+"元");
				
			    // Status "6" counts as reviewed and is shown green; any other status shows 未评价 in
			    // red.
			    if(order.getString("order_status").equals("6")){
					
					holder.statusView.setText("已评价");
					
					holder.statusView.setTextColor(Color.parseColor("#33CC33"));
					
				}else{
					
					holder.statusView.setText("未评价");
					
					holder.statusView.setTextColor(Color.parseColor("#FF0033"));
			    }
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
