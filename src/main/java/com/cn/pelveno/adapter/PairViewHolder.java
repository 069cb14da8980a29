/*
 * Holds the label and value views of one pair_item row.
 */
package com.cn.pelveno.adapter;

import android.widget.TextView;

class PairViewHolder {
	
	TextView label;
	
	TextView value;
}
