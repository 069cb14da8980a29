/*
 * Lets the passenger give reasons for cancelling the current order and sends the cancellation.
 * Five preset reasons toggle in and out of selectedReasons, and the first is pre-selected when the
 * view is created. The OK button joins the reasons with commas, appends any typed text, and sends
 * it with the driver id taken from the arguments. The server reply decides what follows: "-2"
 * keeps the screen with a message, and anything else clears the stored "orderInfo" preference and
 * returns to Client_Map. The back button recreates Client_Current without arguments, so that
 * screen fetches the current order again.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cn.pelveno.request.RequestApi;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class Client_Dele extends BaseFragment {

	private ImageButton backButton;
	private ImageView reasonIcon1;
	private ImageView reasonIcon2;
	private ImageView reasonIcon3;
	private ImageView reasonIcon4;
	private ImageView reasonIcon5;
	private EditText reasonInput;
	private ProgressDialog progressDialog;
	private RequestQueue requestQueue;

	/**
	 * selectedN tracks whether reasonTexts[N-1] is in selectedReasons; each click flips both
	 * together, so the remove call finds the text it removes.
	 */
	private boolean selected1;
	private boolean selected2;
	private boolean selected3;
	private boolean selected4;
	private boolean selected5;
	/**
	 * Created in onCreateView and emptied at the start of every submit, so reasons from an earlier
	 * attempt are not sent again.
	 */
	private StringBuffer reasonBuffer;
	private String[] reasonTexts = { "客户要求取消订单", "代驾收费太贵", "司机太慢，等不及",
			"找了新代驾", "暂时不需要代驾" };
	/**
	 * Holds reason strings in click order, and that order is the order they appear in the
	 * submitted text.
	 */
	private List selectedReasons = new ArrayList();

	@Override
	public void onSuccess(int which, String text) {
		super.onSuccess(which, text);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// A reply of "-2" means the driver has already started, so the order stays and the screen
		// is not left.
		if (text.equals("-2")) {
			Toast.makeText(getActivity(), "消单失败,司机已开车", Toast.LENGTH_SHORT)
					.show();
		} else if (text.equals("-1")) {
			Client_Map fragment = new Client_Map();
			Bundle bundle = new Bundle();
			bundle.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(),
					fragment, bundle, R.id.fl_client_container, "map");
			// The saved order is cleared only after a cancellation goes through, so a later launch
			// does not restore it.
			PreferencesHelper.getInstance().clearPreferences(getActivity(),
					"orderInfo");
			Toast.makeText(getActivity(), "司机已消单", Toast.LENGTH_SHORT).show();
		} else {
			Client_Map fragment = new Client_Map();
			Bundle bundle = new Bundle();
			bundle.putString("action", "insertOrder");
			ActivityNavigator.getInstance().replaceFragment(getActivity(),
					fragment, bundle, R.id.fl_client_container, "map");
			PreferencesHelper.getInstance().clearPreferences(getActivity(),
					"orderInfo");
			Toast.makeText(getActivity(), "消单成功!", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int which, String text) {
		super.onFailure(which, text);
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.dele_back:
			// With null arguments, Client_Current queries the server for the current order instead
			// of reading it from a bundle.
			Client_Current cur = new Client_Current();
			ActivityNavigator.getInstance().replaceFragment(getActivity(), cur,
					null, R.id.fl_client_container, "current");
			break;
		// 原因1
		case R.id.notice_icon1:
			// Deselecting sets the selected_yes drawable and selecting sets selected, the same for
			// all five reasons.
			if (selected1) {
				selected1 = false;
				selectedReasons.remove(selectedReasons.indexOf(reasonTexts[0]));
				reasonIcon1.setBackgroundResource(R.drawable.selected_yes);
			} else {
				selected1 = true;
				selectedReasons.add(reasonTexts[0]);
				reasonIcon1.setBackgroundResource(R.drawable.selected);
			}
			break;
		// 原因2
		case R.id.notice_icon2:
			if (selected2) {
				selected2 = false;
				selectedReasons.remove(selectedReasons.indexOf(reasonTexts[1]));
				reasonIcon2.setBackgroundResource(R.drawable.selected_yes);
			} else {
				selected2 = true;
				selectedReasons.add(reasonTexts[1]);
				reasonIcon2.setBackgroundResource(R.drawable.selected);
			}
			break;
		// 原因3
		case R.id.notice_icon3:
			if (selected3) {
				selected3 = false;
				selectedReasons.remove(selectedReasons.indexOf(reasonTexts[2]));
				reasonIcon3.setBackgroundResource(R.drawable.selected_yes);
			} else {
				selected3 = true;
				selectedReasons.add(reasonTexts[2]);
				reasonIcon3.setBackgroundResource(R.drawable.selected);
			}
			break;
		// 原因4
		case R.id.notice_icon4:
			if (selected4) {
				selected4 = false;
				selectedReasons.remove(selectedReasons.indexOf(reasonTexts[3]));
				reasonIcon4.setBackgroundResource(R.drawable.selected_yes);
			} else {
				selected4 = true;
				selectedReasons.add(reasonTexts[3]);
				reasonIcon4.setBackgroundResource(R.drawable.selected);
			}
			break;
		// 原因5
		case R.id.notice_icon5:
			if (selected5) {
				selected5 = false;
				selectedReasons.remove(selectedReasons.indexOf(reasonTexts[4]));
				reasonIcon5.setBackgroundResource(R.drawable.selected_yes);
			} else {
				selected5 = true;
				selectedReasons.add(reasonTexts[4]);
				reasonIcon5.setBackgroundResource(R.drawable.selected);
			}
			break;
		// 提交
		case R.id.ok:
			// Example: reasons 1 and 3 plus typed "x" build "客户要求取消订单,司机太慢，等不及,x"; with no reason
			// selected, the typed text alone is sent.
			reasonBuffer.delete(0, reasonBuffer.length());
			// Submission needs either non-empty typed text or at least one selected reason;
			// otherwise only the toast is shown.
			if ((reasonInput != null && !reasonInput.getText().toString()
					.equals(""))
					|| (selectedReasons != null && selectedReasons.size() > 0)) {
				if (selectedReasons.size() > 0) {
					for (int i = 0; i < selectedReasons.size(); i++) {
						if (i == 0) {
							reasonBuffer.append((String) selectedReasons.get(i));
						} else {
							reasonBuffer
									.append("," + (String) selectedReasons.get(i));
						}
					}
					// Typed text follows the selected reasons after one more comma.
					if (!reasonInput.getText().toString().equals("")) {
						reasonBuffer.append("," + reasonInput.getText().toString());
					}
				} else {
					reasonBuffer.append(reasonInput.getText().toString());
				}
				// Stays open until onSuccess; driverID comes from the arguments set by
				// Client_Current.
				progressDialog = ProgressDialog.show(getActivity(), "请稍后",
						"正在提交消单信息....");
				// 提交消单请求
				RequestApi.cancelOrderByConsumer(requestQueue, "dele", getArguments()
						.getString("driverID"), reasonBuffer.toString(), getActivity(),
						this);
			} else {
				Toast.makeText(getActivity(), "请选择或输入消单原因！",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		requestQueue = Volley.newRequestQueue(getActivity());

		View view = inflater.inflate(R.layout.fragment_client_dele, container,
				false);
		reasonIcon1 = (ImageView) view.findViewById(R.id.notice_icon1);
		reasonIcon2 = (ImageView) view.findViewById(R.id.notice_icon2);
		reasonIcon3 = (ImageView) view.findViewById(R.id.notice_icon3);
		reasonIcon4 = (ImageView) view.findViewById(R.id.notice_icon4);
		reasonIcon5 = (ImageView) view.findViewById(R.id.notice_icon5);
		Button OK = (Button) view.findViewById(R.id.ok);
		reasonInput = (EditText) view.findViewById(R.id.notice);
		backButton = (ImageButton) view.findViewById(R.id.dele_back);

		reasonIcon1.setOnClickListener(this);
		reasonIcon2.setOnClickListener(this);
		reasonIcon3.setOnClickListener(this);
		reasonIcon4.setOnClickListener(this);
		reasonIcon5.setOnClickListener(this);
		OK.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// 装载默认消单原因
		selected1 = true;
		// Reason 1 starts selected, so submitting without any changes sends "客户要求取消订单".
		selectedReasons.add(reasonTexts[0]);

		// 处理消单原因字符
		reasonBuffer = new StringBuffer();

		return view;
	}

	@Override
	public void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		// Stops the queue created in onCreateView; requests still pending are not cancelled by tag
		// here.
		requestQueue.stop();
		super.onDestroy();
	}

}
