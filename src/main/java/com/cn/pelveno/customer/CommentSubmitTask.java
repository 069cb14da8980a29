/*
 * Submits a driver rating in the background and updates the rating screen when the reply arrives.
 * doInBackground sends the activity's driverId, comment text, star rating and orderNum through
 * ServerApi.insertAssess. onPostExecute passes the reply string to showResult. There it is sorted
 * into success ("1"), "HASNONET", any other string, or null, and each case gets its own toast.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.alvilix.api.ServerApi;

class CommentSubmitTask extends AsyncTask<Void, Void, String> {
    final HosActivity activity;

    CommentSubmitTask(HosActivity activity) {
        this.activity = activity;
    }

    protected String submitComment(Void... params) {
        // The float rating is sent as its decimal string, so four stars goes out as "4.0".
        return ServerApi.getInstance().insertAssess(this.activity.driverId, this.activity.commentInput.getText()
                .toString(), String.valueOf(this.activity.ratingBar.getRating()), this.activity.orderNum);
    }

    protected void showResult(String result) {
        if (result != null) {
            // A reply of "1" means accepted: the rating bar, panel, input and button are all hidden.
            if (result.equals("1")) {
                this.activity.ratingBar.setVisibility(View.GONE);
                this.activity.panelContainer.setVisibility(View.GONE);
                this.activity.commentInput.setVisibility(View.GONE);
                this.activity.submitButton.setVisibility(View.GONE);
                // The dialog is dismissed only if it exists and is still showing, so a dialog that
                // is already closed or was never created is skipped.
                if (this.activity.submitDialog != null && this.activity.submitDialog.isShowing()) {
                    this.activity.submitDialog.dismiss();
                }

                Toast.makeText(this.activity.getActivity(), "评价成功", Toast.LENGTH_SHORT).show();
            } else if (result.equals("HASNONET")) {
                // On every reply, and on null, the submit dialog is closed.
                Toast.makeText(this.activity.getActivity(), "网络异常", Toast.LENGTH_SHORT).show();
                if (this.activity.submitDialog != null && this.activity.submitDialog.isShowing()) {
                    this.activity.submitDialog.dismiss();
                }
            } else {
                // Any reply other than "1" or "HASNONET", for example an empty string, is treated
                // as a plain failure.
                Toast.makeText(this.activity.getActivity(), "抱歉,评价失败", Toast.LENGTH_SHORT).show();
                if (this.activity.submitDialog != null && this.activity.submitDialog.isShowing()) {
                    this.activity.submitDialog.dismiss();
                }
            }
        } else {
            // A null reply gets its own failure toast, which asks the user to try again later.
            Toast.makeText(this.activity.getActivity(), "抱歉,评价失败！请稍后再试!", Toast.LENGTH_SHORT).show();
            if (this.activity.submitDialog != null && this.activity.submitDialog.isShowing()) {
                this.activity.submitDialog.dismiss();
            }
        }

        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(Void... params) {
        return this.submitComment(params);
    }

    @Override
    protected void onPostExecute(String result) {
        this.showResult(result);
    }
}
