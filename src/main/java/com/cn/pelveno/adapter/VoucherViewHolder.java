/*
 * Caches the five text views and the QR image view of one voucher row.
 */
package com.cn.pelveno.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VoucherViewHolder {
	TextView shopView;
	TextView goodsView;
	TextView periodView;
	TextView codeView;
	ImageView qrView;
	TextView addressView;
}
