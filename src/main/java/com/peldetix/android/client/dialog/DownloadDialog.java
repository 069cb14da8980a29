/*
 * Shows an update download's progress bar and status line. The views are looked up in onCreate,
 * which runs on first show. The setters must not be called before then, because the fields are
 * still null.
 */
package com.peldetix.android.client.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cn.pelveno.customer.R;
import com.cn.pelveno.view.MyDownLoadView;

public class DownloadDialog extends AlertDialog {

    private MyDownLoadView progressView;
    private TextView statusText;

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setMaxProgress(float maxProgress) {
        progressView.setMaxProgress(maxProgress);
    }

    public void setStatus(String progress){
       // Shows a fixed prefix followed by the given progress string.
       statusText.setText("更新进度："+progress);
    }

    public void setProgress(float progress){
        progressView.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        progressView = (MyDownLoadView) findViewById(R.id.download_progress);
        statusText = (TextView) findViewById(R.id.download_status);
    }
}
