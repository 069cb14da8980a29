/*
 * Queries the fee rules on a worker thread and writes priceArray before signalling dataHandler
 * with message 0, so the handler reads the new value.
 */
package com.cn.pelveno.customer;

import com.alvilix.api.ServerApi;
import com.cn.pelveno.until.InfoSingleton;

/**
 * 获取价目表线程: loads the fee rules of the current city into priceArray (null when the server
 * could not be reached) and tells dataHandler.
 */
class PriceTableThread extends Thread {
	final Pricetable_activity activity;

	PriceTableThread(Pricetable_activity pricetable_activity) {
		activity = pricetable_activity;
	}

	@Override
	public void run() {
		String city = InfoSingleton.getInfoData().getCity();
		// A null city becomes an empty string.
		if (city == null) {
			city = "";
		}
		activity.priceArray = ServerApi.getInstance().queryCityCharge(city);
		activity.dataHandler.sendEmptyMessage(0);
	}
}
