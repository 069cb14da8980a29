/*
 * Holds the six views of one driver_item row so getView skips findViewById on reuse.
 */
package com.cn.pelveno.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class DriverViewHolder {
	
	ImageView avatar;
	
	TextView name;
	
	TextView account;
	
	TextView distance;
	
	TextView driverCount;
	
	TextView driveAge;
}
