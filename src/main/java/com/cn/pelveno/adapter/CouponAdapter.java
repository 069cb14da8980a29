/*
 * Shows coupon JSON objects as rows with the amount, a line that wraps the amount in a fixed
 * prefix and suffix, and the whole days left until end_time. Row views are cached in a
 * CouponViewHolder kept as the row tag, and each field is read through JsonUtils from the element
 * at the row's position.
 */
package com.cn.pelveno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.cn.pelveno.customer.R;
import com.peldetix.app.util.DateUtils;
import com.peldetix.app.util.JsonUtils;

public class CouponAdapter extends BaseAdapter {

	private ArrayList coupons;
	private LayoutInflater inflater;
	private CouponViewHolder holder;
		
	public CouponAdapter(Context context, ArrayList coupons) {
		inflater = LayoutInflater.from(context);
		this.coupons = coupons;
	}

	@Override
	public int getCount() {

		// A null or empty list both give 0, so the list never asks getView for a row in those
		// cases.
		return (coupons == null || coupons.size() == 0) ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {

		return (coupons == null || coupons.size() == 0) ? null : coupons
				.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = inflater.inflate(R.layout.coupon_list_item, parent,
					false);
			holder.moneyView = (TextView) convertView
					.findViewById(R.id.money_text);
			holder.usableView = (TextView) convertView
					.findViewById(R.id.usable_text);
			holder.validityView = (TextView) convertView
					.findViewById(R.id.validity_text);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}

		// Binding reads coupons without a null test; a count of 0 from getCount keeps getView from
		// being reached on a null list.
		holder.moneyView.setText(JsonUtils.getInstance()
				.getStringFromObject((JSONObject) coupons.get(position),
						"money"));
		holder.usableView.setText("可抵用"+JsonUtils.getInstance()
				.getStringFromObject((JSONObject) coupons.get(position),"money")+"元现金");
		// The millisBetween result is divided by 24*60*60*1000 = 86,400,000, so it is treated as
		// milliseconds. For example, 172,800,000 shows as 2 days.
		holder.validityView.setText("有效期:"+DateUtils.getInstance().millisBetween(DateUtils.getInstance().getCurrentDate(),
				JsonUtils.getInstance().getStringFromObject(
						(JSONObject) coupons.get(position), "end_time"))/(24*60*60*1000)+"天");
		// The day count comes from long division, so partial days are dropped: 129,600,000 ms is
		// 1.5 days and shows as 1.
		return convertView;
	}

}
