/*
 * Reacts to each edit of Recharge_activity's custom amount box. Typed text is written into the
 * activity's amount field and resetAmountSelection is called; an emptied box marks the 100 option
 * again and sets hundredSelected.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 充值自定义金额文本输入框监听类 (Recharge_activity): a typed amount replaces the preset choice;
 * an emptied box selects the 100 preset again.
 */
class AmountTextWatcher implements TextWatcher {
	final Recharge_activity activity;

	AmountTextWatcher(Recharge_activity recharge_activity) {
		activity = recharge_activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
		// A lone "0" is rejected and cleared; clearing comes back here with empty text.
		if (charSequence.toString().equals("0")) {
			Toast.makeText(activity, "抱歉，自定义充值金额最少输入1元!", Toast.LENGTH_SHORT).show();
			activity.customAmountEdit.setText("");
		} else if (charSequence.length() > 0) {
			// Any non-empty text other than a lone "0" is stored exactly as typed, so "05" stays
			// "05".
			activity.amount = charSequence.toString();
			activity.resetAmountSelection();
		} else {
			activity.resetAmountSelection();
			// The 100 option is marked after resetAmountSelection runs, so whatever that call
			// resets cannot override this mark and flag.
			activity.oneHundredText.setBackgroundResource(R.drawable.wd_seled_gou);
			activity.hundredSelected = true;
		}
	}
}
