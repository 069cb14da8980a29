/*
 * Caches one assessment row's time, text and rating views for reuse.
 */
package com.cn.pelveno.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

class AssessViewHolder {
	TextView timeView;
	TextView contentView;
	RatingBar ratingBar;
}
