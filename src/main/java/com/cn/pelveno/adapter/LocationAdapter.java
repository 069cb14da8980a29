/*
 * Lists address choices under a fixed first row that shows the current position text passed in as
 * header. Row 0 is always that header, and row n shows labels[n-1] and values[n-1]. labels
 * therefore needs at least as many entries as values.
 */
package com.cn.pelveno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.cn.pelveno.customer.R;

//地址变更适配Adpater
public class LocationAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private ArrayList values;
	
	private ArrayList labels;
	
	private String header;

	public LocationAdapter(Context context,ArrayList values,ArrayList labels,String header){
		
		this.values=values;
		
		this.labels=labels;
		
		this.header=header;
		
		inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		// An empty values list still yields one row, the header.
		if(values.size()<=0){
			
			return 1;
		}else{
			
			return values.size()+1;
		}
	}

	@Override
	public Object getItem(int position) {
	
		// The header row has no backing item, so it reports null.
		if(values.size()<=0 || position==0){
			
			return null;
		}else{
			
			return values.get(position-1);
		}
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		PairViewHolder holder;
		
		if(convertView==null){
			
			convertView=inflater.inflate(R.layout.pair_item, parent,false);
			
			holder=new PairViewHolder();
			
			holder.label=(TextView)convertView.findViewById(R.id.pair_label);
			
			holder.value=(TextView)convertView.findViewById(R.id.pair_value);
			
			convertView.setTag(holder);
		}else{
			
			holder=(PairViewHolder)convertView.getTag();
		}
		
		if(position==0){
			
			holder.value.setText(header);
			
			holder.label.setText("当前位置");
		}
		
		if(values!=null && values.size()>0){
			
			if(position>0){
				
				// The offset skips the header, e.g. position 2 reads index 1.
				holder.label.setText((CharSequence) labels.get(position-1));
				
				holder.value.setText((CharSequence) values.get(position-1));
			}
		}
		return convertView;
	}
}
