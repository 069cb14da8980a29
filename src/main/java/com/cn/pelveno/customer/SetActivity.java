/*
 * Switches one FrameLayout container between a menu panel and a feedback panel, inflating each
 * panel once on first display and reusing it afterwards. Clicks from both panels go to a single
 * onClick that dispatches on view id: a share dialog, a version check, the feedback panel, a map
 * fragment, a call-service confirmation, a return to the menu, a message dialog, or a feedback
 * upload. The version check registers this fragment with UmengUpdateAgent, so its update and
 * download callbacks arrive here. progressDialog is shared by the version check and the feedback
 * upload, and onDestroy closes it.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.view.CustomDialog;
import com.alvilix.api.AppUtils;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.android.client.dialog.DialogManager;
import com.peldetix.android.client.dialog.DownloadDialog;
import com.peldetix.android.client.dialog.ShareDialog;
import com.peldetix.app.util.ActivityNavigator;

public class SetActivity extends BaseFragment implements UmengDialogButtonListener, UmengUpdateListener,
        UmengDownloadListener {

    private ImageButton mapButton;

    private TextView feedbackButton;

    private TextView callServiceButton;

    private TextView shareButton;

    private TextView introButton;

    private TextView updateButton;

    private FrameLayout container;

    /**
     * Shared by the version check and the feedback upload; each new dialog replaces the reference
     * to the previous one.
     */
    ProgressDialog progressDialog;

    private View menuView;

    private View feedbackView;

    private ImageButton backButton;

    private EditText opinionInput;

    private Button submitButton;

    /**
     * Holds the feedback text, which is set only when it is non-empty and just before FeedbackTask
     * starts.
     */
    String opinionText;

    /**
     * Keeps the latest ShareDialog opened from the intro button.
     */
    private ShareDialog promoDialog;

    final void showMenuView() {
        // The panel is inflated once and cached, so later calls only re-attach it and keep the
        // listeners already bound.
        if (null == menuView) {
            menuView = getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_base_menu, container, false);
            mapButton = (ImageButton) menuView
                    .findViewById(R.id.menu_map_button);
            feedbackButton = (TextView) menuView
                    .findViewById(R.id.menu_feedback_button);
            callServiceButton = (TextView) menuView
                    .findViewById(R.id.menu_call_service_button);
            shareButton = (TextView) menuView
                    .findViewById(R.id.menu_share_button);
            introButton = (TextView) menuView
                    .findViewById(R.id.menu_intro_button);
            updateButton = (TextView) menuView
                    .findViewById(R.id.menu_update_button);

            // 绑定监听器
            updateButton.setOnClickListener(this);
            introButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            callServiceButton.setOnClickListener(this);
            mapButton.setOnClickListener(this);
            feedbackButton.setOnClickListener(this);
        }
        // Clearing first leaves only one panel in the container, and detaches a cached panel so it
        // can be added again, since Android rejects a view that still has a parent.
        container.removeAllViews();
        container.addView(menuView);
    }

    private void showFeedbackView() {
        if (null == feedbackView) {
            feedbackView = getActivity().getLayoutInflater().inflate(
                    R.layout.fragment_base_feedback, container, false);

            backButton = (ImageButton) feedbackView
                    .findViewById(R.id.feedback_back_button);
            opinionInput = (EditText) feedbackView
                    .findViewById(R.id.feedback_opinion_input);
            submitButton = (Button) feedbackView
                    .findViewById(R.id.feedback_commit_button);
            // 为提交按钮注册单击事件
            submitButton.setOnClickListener(this);
            // 为后退按钮注册单击事件
            backButton.setOnClickListener(this);

        }

        container.removeAllViews();
        container.addView(feedbackView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base, container, false);
        // Both panel methods add into this container, so it must be assigned before showMenuView
        // is called.
        this.container = (FrameLayout) view
                .findViewById(R.id.base_fragment_container);
        showMenuView();
        return view;
    }

    @Override
    public void onClick(View v) {
        // One handler serves the ids from both panels; an id not listed here is ignored.
        switch (v.getId()) {
        case R.id.menu_intro_button:
            ShareDialog navDialog = DialogManager.getInstance()
                    .showShareDialog(getActivity(), "示例出行,全国最专业代驾服务,安全有保障",
                            "示例出行,全国最专业代驾服务,安全有保障", "http://www.appsite.example/");
            promoDialog = navDialog;
            break;
        case R.id.menu_update_button:
            // This dialog stays up until onUpdateReturned or onDestroy dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), "请稍等", "正在获取版本号..");
            // The listeners are registered before update is called so that the check's callbacks
            // reach this fragment.
            UmengUpdateAgent.setUpdateListener(this);
            UmengUpdateAgent.setDownloadListener(this);
            // Allows the check to run on any network, not only Wi-Fi.
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(getActivity());
            break;
        case R.id.menu_feedback_button:
            showFeedbackView();
            break;
        case R.id.menu_map_button:
            // Each tap creates a new Client_Map and puts it into fl_client_container under the tag
            // "map".
            Client_Map mapFragment = new Client_Map();
            ActivityNavigator.getInstance().replaceFragment(getActivity(),
                    mapFragment, null, R.id.fl_client_container, "map");
            break;
        case R.id.menu_call_service_button:
            // Both buttons get this dialog, so either handler can act on it; the right button goes
            // to the call-service handler and the left one to the dismiss handler.
            final CustomDialog dialog = new CustomDialog(getActivity(), R.style.publicdialog, R.layout.dialog_public,
                    "是否拨打客服电话？");
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            dialog.setRightClickListener(new CallServiceClickListener(
                    SetActivity.this, dialog));

            dialog.setLeftClickListener(new DismissClickListener(
                    SetActivity.this, dialog));
            break;
        case R.id.feedback_back_button:
            showMenuView();
            break;
        case R.id.menu_share_button:
            DialogManager.getInstance().showMessageDialog(getActivity());
            break;
        case R.id.feedback_commit_button:
            // When offline, a toast appears and no dialog or upload starts.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                opinionText = opinionInput.getText().toString();
                // Empty input ends the click with no progress dialog and no upload.
                if (null == opinionText || opinionText.equals("")) {
                    return;
                }
                progressDialog = ProgressDialog.show(getActivity(), "请稍后",
                        "正在上传意见信息..");
                // The progress dialog is showing before the task starts, and the task receives
                // this fragment.
                new FeedbackTask(this).execute();
            } else {
                Toast.makeText(getActivity(), "请检查您的网络设置", Toast.LENGTH_SHORT)
                        .show();
            }
            break;
        }
    }

    /**
     * Set only while a download is running.
     */
    private DownloadDialog downloadDialog;

    // 下载结束，关闭进度对话框
    @Override
    public void OnDownloadEnd(int code, String file) {
        // downloadDialog exists only from OnDownloadStart, which creates it, until this method clears
        // it; OnDownloadUpdate uses it within that span.
        downloadDialog.setStatus("100%");
        downloadDialog.dismiss();
        downloadDialog = null;

    }

    // 版本检查结果
    @Override
    public void onUpdateReturned(int code, UpdateResponse info) {
        // Stays null until a dialog has been shown; isShowing avoids dismissing one that is
        // already closed.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        // Code 1 adds a "latest version" toast; for any other code this method only closes the
        // progress dialog.
        if (code == 1) {
            Toast.makeText(getActivity(), "您已经是最新版本", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onClick(int code) {

    }

    @Override
    public void OnDownloadUpdate(int progress) {
        // Progress is a percent against the max of 100; for example, 42 fills the bar to 42 and
        // shows "42%".
        downloadDialog.setProgress(progress);
        downloadDialog.setStatus(progress + "%");
    }

    @Override
    public void OnDownloadStart() {

        // Neither touch nor back can cancel this dialog, so it stays until OnDownloadEnd. The max
        // of 100 matches the percent that OnDownloadUpdate passes to setProgress.
        downloadDialog = new DownloadDialog(getActivity(), R.style.downloaddialog);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        downloadDialog.setStatus("0%");
        downloadDialog.setMaxProgress(100.0F);
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing is closed before the fragment goes away.
        if (null != progressDialog) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }
}
