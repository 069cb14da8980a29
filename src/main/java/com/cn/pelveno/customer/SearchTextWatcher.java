/*
 * Restarts PublicSearch_Activity's location search after each edit. It empties the previous names
 * and addresses, sets hasMore back to true and hides the load-more layout. It then runs a POI
 * search for the current keyword.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 位置搜索文本输入框事件监听类
 */
class SearchTextWatcher implements TextWatcher {
    final PublicSearch_Activity activity;

    SearchTextWatcher(PublicSearch_Activity publicSearch_Activity) {
        activity = publicSearch_Activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (activity.names.size() > 0) {
            activity.names.clear();
        }
        if (activity.addresses.size() > 0) {
            activity.addresses.clear();
        }
        // hasMore and the load-more layout are reset before searchPoi, so the new keyword starts
        // without the old paging state.
        activity.hasMore = true;
        activity.moreLayout.setVisibility(View.GONE);
        activity.searchPoi(activity.keywordInput.getText().toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
