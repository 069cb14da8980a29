/*
 * Fetches the fare table for the saved city in the background. It shows the first rate whose
 * start_time to end_time window contains the current time. loadPriceTable stores the array on the
 * activity's rates field as well as returning it. showPriceTable either fills the three rule lines
 * and the header with the matching rate, or falls through to failure placeholders.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.AppUtils;
import com.alvilix.api.ServerApi;
import com.peldetix.app.util.PreferencesHelper;

import org.json.JSONArray;
import org.json.JSONException;

class PriceTableTask extends AsyncTask<Void, Void, JSONArray> {
    final PricetableActivity activity;

    PriceTableTask(PricetableActivity activity) {
        this.activity = activity;
    }

    protected JSONArray loadPriceTable(Void... params) {
        // The fetched array is written to activity.rates before it is returned, so the activity
        // holds the same array that is shown.
        this.activity.rates = ServerApi.getInstance().queryCityCharge(PreferencesHelper.getInstance()
                .getString(this.activity.getActivity(), "info", "cityName", ""));
        return this.activity.rates;
    }

    protected void showPriceTable(JSONArray rates) {
        int index = 0;
        if (rates != null) {
            // If the table is empty, no window matches or an entry is malformed, the failure
            // below is shown, without the network toast.
            if (rates.length() > 0) {
                try {
                    // show the first rate whose time range covers the current time
                    while (index < rates.length()) {
                        if (AppUtils.isTimeInRange(rates.getJSONObject(index).getString("start_time"), rates
                                .getJSONObject(index).getString("end_time"))) {
                            // The header shows start_fee as the raw string from the server.
                            this.activity.headerView.setText(rates.getJSONObject(index).getString("start_fee"));
                            this.activity.priceFirstView.setText(
                                    "1.起步价包含" + rates.getJSONObject(index).getString("include_km") + "公里");
                            // Fills in include_km, fee_unit and per_x_km, with per_x_km used three
                            // times. For example, include_km "10", per_x_km "5" and fee_unit "2"
                            // describe 2 added for every 5 beyond 10, with any part of 5 counted
                            // as 5.
                            this.activity.priceSecondView
                                    .setText("2.代驾距离超过" + rates.getJSONObject(index).getString("include_km") + "公里后，每" + rates
                                            .getJSONObject(index).getString("per_x_km") + "公里加收" + rates.getJSONObject(index)
                                            .getString("fee_unit") + "元，" + "不足" + rates.getJSONObject(index).getString(
                                            "per_x_km") + "公里按" + rates.getJSONObject(index).getString("per_x_km") + "公里计算");
                            // Waiting rule: per_x_min is used twice and wait_fee_unit once.
                            this.activity.priceThirdView.setText("3.等候时间每满" + rates.getJSONObject(index).getString("per_x_min") + "分钟加收" + rates
                                    .getJSONObject(index).getString("wait_fee_unit") + "元，不满" + rates.getJSONObject(index)
                                    .getString("per_x_min") + "分钟不收费");
                            if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                                this.activity.progressDialog.dismiss();
                            }
                            // Returning here skips the failure placeholders and the super call
                            // below.
                            return;
                        } else {
                            ++index;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }

        if (rates == null) {
            Toast.makeText(this.activity.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
        }
        // Reached when no rate was shown. All three lines get the same placeholder and the header
        // is set to "0".
        this.activity.priceFirstView.setText("获取失败");
        this.activity.priceSecondView.setText("获取失败");
        this.activity.priceThirdView.setText("获取失败");
        this.activity.headerView.setText("0");

        super.onPostExecute(rates);
    }

    @Override
    protected JSONArray doInBackground(Void... params) {
        return this.loadPriceTable(params);
    }

    @Override
    protected void onPostExecute(JSONArray rates) {
        this.showPriceTable(rates);
    }
}
