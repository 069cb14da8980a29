/*
 * Handles taps on the address suggestion list. The first row closes the screen. Any other row
 * saves the chosen name as the start address and geocodes it within the city saved in the "info"
 * preferences.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.peldetix.app.util.PreferencesHelper;

class AddressSuggestionClickListener implements AdapterView.OnItemClickListener {
final PublicLocation_Activity activity;

AddressSuggestionClickListener(PublicLocation_Activity activity) {
   this.activity = activity;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
   if (position == 0) {
      this.activity.finish();
   } else {
      // Set before the geocode request is issued, so the flag is already in place whenever the
      // result comes back.
      this.activity.finishOnLocate = true;
      // Rows are offset by one because row 0 is not taken from names; tapping row 3 saves and
      // geocodes names.get(2).
      PreferencesHelper.getInstance().putString(this.activity, "info", "startAddress", (String)this.activity.names.get(position - 1));
      this.activity.geoCoder.geocode((new GeoCodeOption()).city(PreferencesHelper.getInstance().getString(this.activity, "info", "cityName", "")).address((String)this.activity.names.get(position - 1)));
   }

}
}
