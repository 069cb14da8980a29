/*
 * Keeps ChongServicer's custom top-up amount in step with its input field. A lone "0" is rejected
 * with a toast and cleared. Other text is copied into the shared amountBuffer and all four preset
 * options are unhighlighted. An emptied field falls back to 100 and highlights the 100 option.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * 充值自定义金额文本输入框事件监听处理类
 */
class ChongAmountWatcher implements TextWatcher {
    final ChongServicer servicer;

    ChongAmountWatcher(ChongServicer chongServicer) {
        servicer = chongServicer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The field itself is checked, not charSequence. Clearing it fires onTextChanged again
        // with empty text, which takes the empty branch and restores the 100 default.
        if (servicer.amountInput.getText().toString().equals("0")) {
            Toast.makeText(servicer.getActivity(), "抱歉，自定义充值金额最少输入1元!", Toast.LENGTH_SHORT).show();
            // 再次清空
            servicer.amountInput.setText("");
        } else {
            if (charSequence.length() > 0) {
                // The buffer is emptied first because charSequence is the whole field text. For
                // example, typing "5" then "0" leaves "50", where appending alone would give
                // "550".
                servicer.amountBuffer.delete(0, servicer.amountBuffer.length());
                servicer.amountBuffer.append(charSequence);
                servicer.option100.setBackgroundResource(R.drawable.customer_chon_default_bg);
                servicer.option300.setBackgroundResource(R.drawable.customer_chon_default_bg);
                servicer.option500.setBackgroundResource(R.drawable.customer_chon_default_bg);
                servicer.option1000.setBackgroundResource(R.drawable.customer_chon_default_bg);
            } else {
                servicer.amountBuffer.delete(0, servicer.amountBuffer.length());
                servicer.amountBuffer.append("100");
                servicer.option100.setBackgroundResource(R.drawable.customer_chon_click_bg);
                servicer.option300.setBackgroundResource(R.drawable.customer_chon_default_bg);
                servicer.option500.setBackgroundResource(R.drawable.customer_chon_default_bg);
                servicer.option1000.setBackgroundResource(R.drawable.customer_chon_default_bg);
            }
        }
    }
}
