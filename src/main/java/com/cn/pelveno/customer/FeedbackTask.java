/*
 * Sends SetActivity's feedback text to the server in the background. Back on the UI thread it
 * closes the progress dialog and reports the outcome. A "HASNONET" reply shows a network-failure
 * toast. Any other non-null reply counts as success: it shows a thanks toast and returns to the
 * menu view.
 */
package com.cn.pelveno.customer;

import android.os.AsyncTask;
import android.widget.Toast;

import com.alvilix.api.ServerApi;

/**
 * 添加意见异步任务
 */
class FeedbackTask extends AsyncTask<Void, Integer, String> {
    final SetActivity activity;

    FeedbackTask(SetActivity setActivity) {
        activity = setActivity;
    }

    @Override
    protected String doInBackground(Void... params) {
        //将添加意见的内容发送给服务端
        return ServerApi.getInstance().addOpinion(activity.opinionText, activity.getActivity());
    }

    @Override
    protected void onPostExecute(String result) {
        // A null reply does nothing, so the progress dialog stays open.
        if (result != null) {
            if (result.equals("HASNONET")) {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity.getActivity(), "网络异常,添加意见失败", Toast.LENGTH_SHORT).show();
            } else {
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                Toast.makeText(activity.getActivity(), "意见添加成功，感谢您对我们的支持", Toast.LENGTH_SHORT).show();
                activity.showMenuView();
            }
        }
        super.onPostExecute(result);
    }
}
