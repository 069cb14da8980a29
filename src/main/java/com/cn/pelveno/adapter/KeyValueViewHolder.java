package com.cn.pelveno.adapter;

import android.widget.TextView;

/**
 * Caches the key and value text views of one key/value row.
 */
class KeyValueViewHolder {
	TextView keyView;
	TextView valueView;
}
