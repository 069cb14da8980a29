/*
 * Loads one page of the user's order history, keyed by the saved phone, and shows it in the
 * history list. Two modes are chosen by appendPages. In the first, items are appended for
 * load-more. In the second, each item is passed with its "order_num" key to
 * AppUtils.putOrReplaceJsonItem, and the next page is requested through refreshPage up to
 * historyPage. Each result also updates the empty-state views, the load-more footer and the
 * loading dialog, which are shared with HosActivity.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvilix.api.AppUtils;
import com.alvilix.api.ServerApi;
import com.peldetix.app.util.PreferencesHelper;

import org.json.JSONArray;
import org.json.JSONException;

class OrderPageTask extends AsyncTask<Integer, Void, JSONArray> {
    final HosActivity activity;

    OrderPageTask(HosActivity activity) {
        this.activity = activity;
    }

    protected JSONArray loadPage(Integer... pages) {
        // Only the first argument is used, so execute must always be given a page number.
        return ServerApi.getInstance().queryHistoryOrder(PreferencesHelper.getInstance()
                .getString(this.activity.getActivity(), "info", "phone", ""), pages[0].intValue());
    }

    protected void showPage(JSONArray orders) {
        if (orders != null) {
            if (orders.length() > 0) {
                try {
                    int index;
                    // With appendPages, items are appended as they come and no further pages are chained.
                    if (this.activity.appendPages) {
                        for (index = 0; index < orders.length(); ++index) {
                            this.activity.historyItems.add(orders.getJSONObject(index));
                        }
                    } else {
                        for (index = 0; index < orders.length(); ++index) {
                            // Items are not appended as they are. Each one is handed to
                            // putOrReplaceJsonItem keyed on "order_num".
                            AppUtils.putOrReplaceJsonItem(this.activity.historyItems, orders.getJSONObject(index), "order_num");
                        }

                        // keep requesting the following pages until the last one is reached
                        if (this.activity.refreshPage <= this.activity.historyPage) {
                            (new OrderPageTask(this.activity)).execute(this.activity.refreshPage);
                            // Incremented after execute() has already taken the current value.
                            // With refreshPage 2 and historyPage 3, pages 2 and 3 are requested,
                            // then refreshPage is 4 and the chain stops. An empty page also ends
                            // it.
                            ++this.activity.refreshPage;
                        }
                    }
                } catch (JSONException e) {
                    // A malformed item ends the loop early, but the list refresh below still runs
                    // with the items taken so far.
                    e.printStackTrace();
                }

                // Runs for any non-empty page, whether it was appended or merged.
                this.activity.historyAdapter.notifyDataSetChanged();
                this.activity.contentContainer.setVisibility(View.VISIBLE);
                this.activity.headerIcon.setVisibility(View.GONE);
                this.activity.titleView.setVisibility(View.GONE);
                this.activity.loadMoreProgress.clearAnimation();
                this.activity.loadMoreProgress.setVisibility(View.INVISIBLE);
                this.activity.loadMoreText.setText("加载更多");
                // Resetting loadingMore lets a later load-more request start.
                this.activity.loadingMore = false;
            } else {
                // An empty page shows the empty-state header only if the list holds nothing. Items
                // already loaded stay visible.
                if (this.activity.historyItems.size() == 0) {
                    this.activity.headerIcon.setVisibility(View.VISIBLE);
                    this.activity.titleView.setVisibility(View.VISIBLE);
                    this.activity.contentContainer.setVisibility(View.GONE);
                }

                // An empty page is taken as the end of the history, and the footer switches to its
                // no-more-data text.
                this.activity.loadFinished = true;
                this.activity.loadMoreProgress.clearAnimation();
                this.activity.loadMoreProgress.setVisibility(View.INVISIBLE);
                this.activity.loadMoreText.setText("没有更多数据了");
            }
        } else {
            // A null result shows the empty-state views even when historyItems already has rows.
            Toast.makeText(this.activity.getActivity(), "抱歉,网络异常", Toast.LENGTH_SHORT).show();
            this.activity.headerIcon.setVisibility(View.VISIBLE);
            this.activity.titleView.setVisibility(View.VISIBLE);
            this.activity.contentContainer.setVisibility(View.GONE);
        }

        // Runs for all three outcomes (items, empty page and null), so the dialog never stays open
        // after a result.
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }

        // The footer appears only once the list holds at least five items. With four it is hidden,
        // even if its text was just changed to the no-more-data message.
        if (this.activity.historyItems.size() >= 5) {
            this.activity.loadMoreText.setVisibility(View.VISIBLE);
        } else {
            this.activity.loadMoreText.setVisibility(View.GONE);
        }

        super.onPostExecute(orders);
    }

    @Override
    protected JSONArray doInBackground(Integer... pages) {
        return this.loadPage(pages);
    }

    @Override
    protected void onPostExecute(JSONArray orders) {
        this.showPage(orders);
    }
}
