/*
 * Runs a fresh geocode lookup after every edit of the search field, always scoped to the cityName
 * saved in the "info" preferences.
 */
package com.cn.pelveno.customer;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

class AddressTextWatcher implements TextWatcher {
final PublicLocation_Activity activity;

AddressTextWatcher(PublicLocation_Activity activity) {
   this.activity = activity;
}

@Override
public void onTextChanged(CharSequence text, int start, int before, int count) {
}

@Override
public void afterTextChanged(Editable editable) {
   // Text of two or more characters is geocoded as typed. Anything shorter, including an empty
   // field, geocodes the saved startAddress instead. For example, "a" uses startAddress and "ab"
   // looks up "ab". The empty check adds nothing beyond the length test.
   if (!this.activity.searchInput.getText().toString().equals("") && this.activity.searchInput.getText().toString().length() >= 2) {
      this.activity.geoCoder.geocode((new GeoCodeOption()).city(PreferencesHelper.getInstance().getString(this.activity, "info", "cityName", "")).address(this.activity.searchInput.getText().toString()));
   } else {
      this.activity.geoCoder.geocode((new GeoCodeOption()).city(PreferencesHelper.getInstance().getString(this.activity, "info", "cityName", "")).address(PreferencesHelper.getInstance().getString(this.activity, "info", "startAddress", "")));
   }

}

@Override
public void beforeTextChanged(CharSequence text, int start, int count, int after) {
}
}
