/*
 * Shows the same coupon rows as CouponAdapter but reads fields with JSONObject.getString. Every
 * row reports itself disabled, so the list ignores taps on them. The holder is cached as the row
 * tag, and a missing field is caught and printed, which leaves that row partly filled.
 */
package com.cn.pelveno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.cn.pelveno.customer.R;
import com.peldetix.app.util.DateUtils;

/**
 * Covers the inflate call in getView that passes no parent, so the row root's layout parameters
 * are not resolved against the list.
 */
@SuppressLint("InflateParams")
public class JsonCouponAdapter extends BaseAdapter{

	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each bind; it only holds the element bound most recently.
	 */
	private JSONObject currentItem;
	
	public JsonCouponAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public boolean areAllItemsEnabled() {
		
		return false;
	}

	/**
	 * Returning false for every position makes rows unclickable and unselectable, matching
	 * areAllItemsEnabled above.
	 */
	@Override
	public boolean isEnabled(int position) {
		
		return false;
	}

	@Override
	public int getCount() {
		
		// Reads size directly, so items must be non-null.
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
		JsonCouponViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.coupon_list_item, null);
			holder = new JsonCouponViewHolder();
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.money_text);
			// this adapter shows the validity in the second text view and the amount text in the third
			holder.validityView = (TextView) convertView
					.findViewById(R.id.usable_text);
			holder.usableView = (TextView) convertView
					.findViewById(R.id.validity_text);
			convertView.setTag(holder);
		} else {
			holder = (JsonCouponViewHolder) convertView.getTag();
		}
		if (items != null && items.size() > 0) {
			currentItem = (JSONObject) items.get(position);
			try {
				holder.moneyView.setText(currentItem.getString("money"));
				holder.usableView.setText("可抵用" + currentItem.getString("money")
						+ "元现金");
				// Whole days only, from long division: 2.9 days of milliseconds shows as 2.
				holder.validityView.setText("有效期:"
						+ DateUtils.getInstance().millisBetween(
								DateUtils.getInstance().getCurrentDate(),
								currentItem.getString("end_time"))
						/ (24 * 60 * 60 * 1000) + "天");
			} catch (JSONException e) {
				// A missing key stops binding at that field; fields set before it show new text,
				// and later ones keep the recycled row's text.
				e.printStackTrace();
			}
		}
		return convertView;
	}
}
