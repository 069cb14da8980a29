/*
 * Logs a user in with a phone number and a text-message code. LoginPhoneWatcher keeps phone in
 * step with the phone field. The code button starts SendCodeTask once per attempt, guarded by
 * codeSending, and the login button reads the code field, shows a progress dialog and starts
 * LoginTask. Once loggedIn is true, pressing login instead stores isLogin and the phone in the
 * "LOGININFO" preferences, swaps in MapPageActivity and hides the keyboard. The tasks, the watcher
 * and LoginCountdownHandler all receive this fragment, and onDestroy dismisses the dialog and
 * cancels the countdown timer if they exist.
 */
package com.cn.pelveno.customer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.util.Timer;

/**
 * 登录界面
 *
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Fragment implements View.OnClickListener {
	
	private ImageButton backButton;
	
	private Button loginButton;
	
	/**Button验证码**/
	Button getCodeButton;
	
	/**输入手机号码**/
	EditText phoneEdit;
	
	/**输入验证码**/
	EditText codeEdit;
	
	/**输入的用户手机号**/
	String phone;
	
	/**输入的验证码**/
	String code;
	
	/**登录状态变量**/
	boolean loggedIn = false;
	
	/**进度对话框**/
	ProgressDialog progressDialog;
	
	/**定时器**/
	Timer countdownTimer;
	
	/**倒计时120秒**/
	int countdownSeconds = 120;
	
	/**存储登录信息**/
	SharedPreferences prefs;

	/**Editor**/
	SharedPreferences.Editor prefsEditor;
	
	/**正在发送验证码**/
	boolean codeSending = false;
	
	Handler handler = new LoginCountdownHandler(this);
	
	@Override
	public void onClick(View view) {
		// One listener serves all three buttons, and other ids fall through.
		switch(view.getId()){
			case R.id.loginBackImageButton:
				MapPageActivity mainChild = new MapPageActivity();
				FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
				trans.replace(R.id.mainlayout, mainChild);
				trans.commit();
				break;
			case R.id.getmessageButton:
				// No code is requested after login or while a request is pending. codeSending is
				// reset here when the phone is empty, so the user can retry.
				if(!loggedIn && !codeSending){
					codeSending = true;
					// phone is not read from phoneEdit here. It is whatever LoginPhoneWatcher last
					// stored.
					if(phone != null && !phone.equals("")){
						new SendCodeTask(this).execute();
					}else{
						Toast.makeText(this.getActivity(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
						codeSending = false;
					}
				}
				break;
			case R.id.loginButton:
				// A press after a successful login persists the login and returns to the map page.
				if(loggedIn){
					prefsEditor = prefs.edit();
					prefsEditor.putBoolean("isLogin", true);
					prefsEditor.putString("phone", phone);
					// commit() writes synchronously, before the map page is shown.
					prefsEditor.commit();
					MapPageActivity mainChild_fragment = new MapPageActivity();
					FragmentTransaction ftransaction = getActivity().getSupportFragmentManager().beginTransaction();
					ftransaction.replace(R.id.mainlayout, mainChild_fragment);
					ftransaction.commit();
					InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is closed through the clicked button's window token.
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}else{
					// Unlike phone, the code is read from the field at click time, and an empty
					// code only shows a toast.
					code = codeEdit.getText().toString();
					if(code != null && !code.equals("")){
						progressDialog = ProgressDialog.show(this.getActivity(), "请稍后", "正在登陆...");
						new LoginTask(this).execute();
						InputMethodManager imm = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}else{
						Toast.makeText(this.getActivity(), "请输入正确的验证码!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.login_layout, container, false);
		
		// Mode 0 is MODE_PRIVATE. Invitation_code_Activity reads the stored phone from this same
		// file.
		prefs = this.getActivity().getSharedPreferences("LOGININFO", 0);
		
		backButton = (ImageButton) root.findViewById(R.id.loginBackImageButton);
		
		phoneEdit = (EditText) root.findViewById(R.id.loginphoneEdittext);
		getCodeButton = (Button) root.findViewById(R.id.getmessageButton);
		loginButton = (Button) root.findViewById(R.id.loginButton);
		codeEdit = (EditText) root.findViewById(R.id.loginmessageEdittext);
		
		loginButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		// Every edit of the phone field goes through this watcher, which gets this fragment.
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		
		return root;
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if(countdownTimer != null){
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
	
	

}
