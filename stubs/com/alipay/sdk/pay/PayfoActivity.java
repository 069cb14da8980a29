// Stand-in for the Alipay payment screen that the recharge screen starts
// (com.alipay.sdk.pay.PayfoActivity). No payment can be made here: the screen shows the amount to
// pay (com.alvilix.api.SessionState) and answers "unpaid" to the pay button. This screen never
// credits a balance.
package com.alipay.sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilix.api.SessionState;

import java.util.Locale;

public class PayfoActivity extends Activity implements View.OnClickListener {

	public static final int ID_AMOUNT = 1;

	public static final int ID_STATUS = 2;

	public static final int ID_PAY = 3;

	public static final int ID_BACK = 4;

	private TextView statusText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		root.setPadding(pad, pad, pad, pad);

		TextView titleText = new TextView(this);
		titleText.setText("充值支付");
		titleText.setTextSize(20);
		root.addView(titleText);

		TextView amountText = new TextView(this);
		amountText.setId(ID_AMOUNT);
		amountText.setText("充值金额：¥" + String.format(Locale.US, "%.2f",
				SessionState.getInstance().getBalance()));
		amountText.setTextSize(18);
		amountText.setPadding(0, pad, 0, pad);
		root.addView(amountText);

		statusText = new TextView(this);
		statusText.setId(ID_STATUS);
		statusText.setText("未支付");
		root.addView(statusText);

		Button payButton = new Button(this);
		payButton.setId(ID_PAY);
		payButton.setText("确认支付");
		payButton.setOnClickListener(this);
		root.addView(payButton);

		Button backButton = new Button(this);
		backButton.setId(ID_BACK);
		backButton.setText("返回");
		backButton.setOnClickListener(this);
		root.addView(backButton);

		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case ID_PAY:
			statusText.setText("未支付：支付未完成");
			break;
		case ID_BACK:
			finish();
			break;
		}
	}
}
