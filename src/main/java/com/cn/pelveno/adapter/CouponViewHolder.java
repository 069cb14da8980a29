package com.cn.pelveno.adapter;

import android.widget.TextView;

/**
 * Caches the three text views of one coupon_list_item row.
 */
class CouponViewHolder {
	TextView moneyView;
	TextView usableView;
	TextView validityView;
}
