package com.cn.pelveno.adapter;

import android.widget.TextView;

/**
 * Plain holder of six text views for one order row.
 */
class DetailViewHolder {
	TextView waitingFeeView;
	TextView totalCostView;
	TextView orderNumView;
	TextView driverView;
	TextView mileageFeeView;
	TextView statusView;
}
