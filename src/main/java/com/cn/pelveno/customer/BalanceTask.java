/*
 * Fetches the user's balance off the UI thread and shows it in the owning ChongServicer.
 * doInBackground reads the phone number saved under "info" and asks ServerApi for its balance.
 * onPostExecute runs on the UI thread, closes the servicer's loading dialog and either shows a
 * failure toast or writes the balance into balanceText.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;
import com.peldetix.app.util.PreferencesHelper;

/**
 * 获取用户余额异步任务
 */
class BalanceTask extends AsyncTask<Void, Integer, String> {
    final ChongServicer servicer;

    BalanceTask(ChongServicer chongServicer) {
        servicer = chongServicer;
    }

    @Override
    protected String doInBackground(Void... params) {
        return ServerApi.getInstance().queryBalance(PreferencesHelper.getInstance().getString(servicer.getActivity(), "info", "phone", ""));
    }

    @Override
    protected void onPostExecute(String balance) {
        // A null reply does nothing at all, so the loading dialog stays open and the text keeps
        // its old value.
        if (balance != null) {
            if (balance.equals("HASNONET")) {
                if (servicer.loadingDialog != null && servicer.loadingDialog.isShowing()) {
                    servicer.loadingDialog.dismiss();
                }
                Toast.makeText(servicer.getActivity(), "抱歉，余额获取失败！", Toast.LENGTH_SHORT).show();
            } else {
                if (servicer.loadingDialog != null && servicer.loadingDialog.isShowing()) {
                    servicer.loadingDialog.dismiss();
                }
                // A reply of "-1" is shown as 0 instead of being printed as is.
                if (balance.equals("-1")) {
                    servicer.balanceText.setText("0");
                } else {
                    servicer.balanceText.setText(balance);
                }
            }
        }
        super.onPostExecute(balance);
    }
}
