/*
 * Shows exchange vouchers as rows with goods name, date range, shop, address, code and a QR image
 * of the code. getView caches row views in a VoucherViewHolder tag and reads fields from the
 * JSONObject at the position. It looks up the QR bitmap in bitmapCache by voucher code and encodes
 * one with QrCodeEncoder on a miss. Cached bitmaps sit behind SoftReferences, so the garbage
 * collector may clear them under memory pressure, and they are then encoded again.
 */
package com.cn.pelveno.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.alvilix.api.QrCodeEncoder;
import com.cn.pelveno.customer.R;

@SuppressLint("InflateParams")
public class VoucherAdapter extends BaseAdapter {

	private ArrayList items;
	private LayoutInflater inflater;
	private JSONObject currentItem;
	/**
	 * Maps a voucher code string to a SoftReference of its QR bitmap; nothing here removes
	 * entries.
	 */
	private HashMap bitmapCache = new HashMap();
	/**
	 * Scratch field shared across getView calls; after the cache step it holds the reference for
	 * the row being bound.
	 */
	private SoftReference bitmapRef;
	/**
	 * Strong reference to the bitmap encoded last, which keeps a fresh image alive until it is set
	 * on the view.
	 */
	private Bitmap bitmap;
	private Context context;

	public VoucherAdapter(Context context, ArrayList items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		// Reads size directly, so items must be non-null.
		return items.size();
	}

	@Override
	public Object getItem(int position) {

		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.voucher_item, null);
			holder = new VoucherViewHolder();
			holder.shopView = (TextView) convertView
					.findViewById(R.id.shop_text);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address_text);
			holder.periodView = (TextView) convertView
					.findViewById(R.id.period_text);
			holder.goodsView = (TextView) convertView
					.findViewById(R.id.third_text);
			holder.codeView = (TextView) convertView
					.findViewById(R.id.fourth_text);
			holder.qrView = (ImageView) convertView
					.findViewById(R.id.voucher_image);
			convertView.setTag(holder);
		} else {

			holder = (VoucherViewHolder) convertView.getTag();
		}
		if (items != null && items.size() > 0) {
			// A JSONException stops filling the row at the first missing field. Fields set before
			// it show the new values, later ones keep the recycled row's text, and the code and QR
			// image are cleared.
			currentItem = (JSONObject) items.get(position);
			try {
				holder.goodsView.setText("兑换商品名称："
						+ currentItem.getString("goodsName"));
				holder.periodView.setText("使用日期:"
						+ currentItem.getString("start_time") + " 至 "
						+ currentItem.getString("end_time"));
				holder.shopView.setText(currentItem.getString("shopName"));
				holder.addressView.setText(currentItem.getString("address"));
				holder.codeView.setText("兑换码: "
						+ currentItem.getString("voucher"));
				try {
					// QR bitmaps are cached per voucher code behind soft references
					if (bitmapCache != null) {
						if (bitmapCache.containsKey(currentItem
								.getString("voucher"))) {
							bitmapRef = (SoftReference) bitmapCache
									.get(currentItem.getString("voucher"));
							// A cleared reference means the bitmap was reclaimed, so a new one is
							// encoded and wrapped for this bind.
							if (bitmapRef.get() == null) {
								bitmapRef = null;
								bitmap = QrCodeEncoder.encodeToBitmap(
										currentItem.getString("voucher"), 350);
								bitmapRef = new SoftReference(bitmap);
							}
						} else {
							// First time this code is seen: encode with the same 350 argument as
							// the reclaim path and store the reference under the code.
							bitmap = QrCodeEncoder.encodeToBitmap(
									currentItem.getString("voucher"), 350);
							bitmapRef = new SoftReference(bitmap);
							bitmapCache.put(currentItem.getString("voucher"),
									bitmapRef);
						}
					}
					holder.qrView.setImageBitmap((Bitmap) bitmapRef.get());
				} catch (com.google.zxing.WriterException e) {
					// If encoding fails, the text fields are already set and the image view keeps
					// whatever the recycled row showed.
					e.printStackTrace();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				holder.codeView.setText("");
				holder.qrView.setImageBitmap(null);
			}
		}
		return convertView;
	}
}
