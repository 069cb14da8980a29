/*
 * Opens the rating view for a tapped order-history row, passing that row's JSONObject to
 * showRatingView.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import org.json.JSONObject;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HosActivity activity;

    HistoryItemClickListener(HosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes historyItems with no offset, so the list's rows must line up
        // one-to-one with historyItems.
        this.activity.showRatingView((JSONObject) this.activity.historyItems.get(position));
    }
}
