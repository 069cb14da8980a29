/*
 * Lists key/value text pairs under a fixed header row. Position 0 shows the header pair, and
 * position n shows the key and value at index n-1. keys and values are parallel lists, so keys
 * needs at least as many entries as values. values must be non-null, since getCount reads its size
 * directly.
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

public class KeyValueAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList values;
	private ArrayList keys;
	private String headerValue;
	private String headerKey;

	public KeyValueAdapter(Context context, ArrayList values, ArrayList keys,
			String headerValue, String headerKey) {
		this.values = values;
		this.keys = keys;
		this.headerValue = headerValue;
		this.headerKey = headerKey;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		// one extra row for the header
		return (values.size() <= 0) ? 1 : (values.size() + 1);
	}

	@Override
	public Object getItem(int position) {

		// The header row and an empty list both give null; otherwise position 3 maps to
		// values.get(2).
		return (values.size() <= 0 || position == 0) ? null : values.get(position - 1);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyValueViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_detail_item, parent,
					false);
			holder = new KeyValueViewHolder();
			holder.keyView = (TextView) convertView
					.findViewById(R.id.first_text);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.second_text);
			convertView.setTag(holder);
		} else {
			holder = (KeyValueViewHolder) convertView.getTag();
		}

		// With an empty values list this header is the only row, since getCount returns 1.
		if (position == 0) {
			holder.valueView.setText(headerValue);
			holder.keyView.setText(headerKey);
		}

		if (values != null && values.size() > 0) {
			// Position 0 is skipped so the header text set above stays.
			if (position > 0) {
				holder.keyView.setText((CharSequence) keys.get(position - 1));
				holder.valueView.setText((CharSequence) values.get(position - 1));
			}
		}
		return convertView;
	}

}
