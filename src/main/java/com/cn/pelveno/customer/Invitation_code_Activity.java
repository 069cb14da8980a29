/*
 * Loads the current user's invite details and lets the user share them. onCreateView shows a
 * progress dialog and sends RequestApi.getUserInvite tagged "invite", with the phone stored in the
 * "LOGININFO" preferences and this fragment as the callback target, and onSuccess or onFailure
 * then dismisses the dialog. A reply of "0" shows the no-code text and disables the commit button,
 * while a JSON reply fills url, invite number and money and enables it. The commit button opens a
 * share dialog at the bottom of the screen only when all three values are non-empty. onDestroy
 * cancels the tagged requests and stops the queue.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.pelveno.view.CustomDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Invitation_code_Activity extends BaseFragment{
	private TextView noCodeView;

	private TextView inviteNumView;

	private Button commitButton;

	private ImageButton backButton;

	private ProgressDialog loadingDialog;
	
	RequestQueue requester;
	
	/**
	 * All three stay null until a reply parses, and the commit button checks each one.
	 */
	String inviteNumber,inviteUrl,money;
	
	@Override
	public void onFailure(int index, String msg) {
		super.onFailure(index, msg);
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		// index is shown to the user as the error code.
		Toast.makeText(getActivity(), "请求失败网络异常，错误代码："+index, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(int index, String msg) {
		super.onSuccess(index, msg);
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		// A null reply only dismisses the dialog, and the views keep their layout state.
		if(msg != null){
			if(msg.equals("0")){
				noCodeView.setVisibility(View.VISIBLE);
				commitButton.setEnabled(false);
				commitButton.setBackgroundResource(R.drawable.wd_in_button_in);
			}else{
				try {
					// Keys are read in the order url, invite_number, money, and a missing key
					// throws before the button is enabled. Example: {"url":"x"} hides the no-code
					// text and sets inviteUrl, then throws on invite_number, so the button is left
					// as it was.
					JSONObject backJson = new JSONObject(msg);
					noCodeView.setVisibility(View.GONE);
					inviteUrl=backJson.getString("url");
					inviteNumber = backJson.getString("invite_number");
					money = backJson.getString("money");
					inviteNumView.setText(inviteNumber);
					commitButton.setEnabled(true);
					commitButton.setBackgroundResource(R.drawable.in_button_bg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.incitationBackImageButton:
			// Back replaces whatever is in R.id.mainlayout with a new map page.
			MapPageActivity map_fragment = new MapPageActivity();
			FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.mainlayout, map_fragment);
			fragmentTransaction.commit();
			break;
		case R.id.in_commintbutton:
			// Any null or empty value makes the click do nothing.
			if(inviteNumber != null && !inviteNumber.equals("") && inviteUrl != null && !inviteUrl.equals("") && money != null && !money.equals("")){
				CustomDialog shareDialog = new CustomDialog(getActivity(), R.style.ndialog, R.layout.sharedialog_layout, "");
				shareDialog.setCanceledOnTouchOutside(true);
				Window window = shareDialog.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.mystyle); 
				shareDialog.show();
				
				// Listeners are attached after show(). Each gets this fragment, and the cancel and
				// share listeners also get the dialog.
				shareDialog.setCancelListener(new ShareCancelListener(this, shareDialog));
				shareDialog.setShareListener(new ShareDialogListener(this,shareDialog));
				shareDialog.setPlatformListener(new SharePlatformListener(this));
				shareDialog.setCopyListener(new ShareCopyListener(this));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.incitation_layout, container, false);
		
		// Shown before the request is sent, so it covers the whole wait for a reply.
		loadingDialog = ProgressDialog.show(getActivity(), "请稍等", "数据获取中...");
		
		noCodeView = (TextView) root.findViewById(R.id.no_in_code);
		inviteNumView = (TextView) root.findViewById(R.id.in_num);
		commitButton = (Button) root.findViewById(R.id.in_commintbutton);
		backButton = (ImageButton) root.findViewById(R.id.incitationBackImageButton);
		
		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		requester = Volley.newRequestQueue(this.getActivity());
		
		// Mode 0 is MODE_PRIVATE. With no stored phone the request is sent with an empty string.
		String currentPhone = this.getActivity().getSharedPreferences("LOGININFO", 0).getString("phone", "");
		RequestApi.getUserInvite(requester, "invite", currentPhone, getActivity(), this);
		
		return root;
	}

	@Override
	public void onDestroy() {
		// Tagged requests are cancelled before the queue created in onCreateView is stopped.
		RequestApi.cancelRequests(requester, "invite");
		requester.stop();
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}

	
}
