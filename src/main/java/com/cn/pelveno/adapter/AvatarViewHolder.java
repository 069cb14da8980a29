/*
 * Holds the avatar, name and account views of one horizontal driver row.
 */
package com.cn.pelveno.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AvatarViewHolder {

	ImageView avatar;
	
	TextView name;
	
	TextView account;
}
