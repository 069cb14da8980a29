/*
 * Binds a list of assessment JSON objects to list rows, each showing text, time and a star rating.
 * getView inflates a row layout only when no recycled view is given and caches its three views in
 * an AssessViewHolder set as the row tag, so recycled rows skip the lookups. A null list gives
 * zero rows.
 */
package com.cn.pelveno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;

import com.cn.pelveno.customer.R;
import com.peldetix.app.util.JsonUtils;

public class AssessAdapter extends BaseAdapter {

	/**
	 * Raw list, and getView casts each element to JSONObject, so every entry must be one.
	 */
	private ArrayList assesses;
	private LayoutInflater inflater;
	/**
	 * Shared by every getView call; after a call it only holds the holder of the row bound last.
	 */
	private AssessViewHolder holder;

	public AssessAdapter(Context context, ArrayList assesses) {
		this.assesses = assesses;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {

		return (assesses == null) ? 0 : assesses.size();
	}

	@Override
	public Object getItem(int position) {

		return (assesses == null) ? null : assesses.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.assess_item, parent, false);
			holder = new AssessViewHolder();
			holder.contentView = (TextView) convertView
					.findViewById(R.id.assess_text);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.time_text);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.assess_rating);
			convertView.setTag(holder);
		} else {
			holder = (AssessViewHolder) convertView.getTag();
		}

		if (assesses != null) {
			holder.contentView.setText(JsonUtils.getInstance()
					.getStringFromObject(
							(JSONObject) assesses.get(position), "assess_text"));
			holder.timeView.setText(JsonUtils.getInstance()
					.getStringFromObject((JSONObject)assesses.get(position), "assess_time"));
			// The rating arrives as a string and is parsed with Float.valueOf, so "4.5" sets a
			// rating of 4.5.
			holder.ratingBar.setRating(Float.valueOf(JsonUtils.getInstance().getStringFromObject((JSONObject)assesses.get(position), "assess_vitas")));
		}

		return convertView;
	}

}
