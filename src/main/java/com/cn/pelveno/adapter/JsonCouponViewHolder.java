/*
 * Caches the three text views of one coupon row bound by JsonCouponAdapter.
 */
package com.cn.pelveno.adapter;

import android.widget.TextView;

class JsonCouponViewHolder{
	TextView moneyView;
	TextView validityView;
	TextView usableView;
}
