package com.cn.pelveno.adapter;

import android.widget.TextView;

/**
 * Plain holder of six text views for one detail row.
 */
class DetailViewHolder {
	TextView goodsView;
	TextView codeView;
	TextView subtitleView;
	TextView titleView;
	TextView dateView;
	TextView statusView;
}
