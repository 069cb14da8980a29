/*
 * Records the district spinner's current item text in the activity's selectedDistrict each time a
 * district is picked.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;

class DistrictNameListener implements AdapterView.OnItemSelectedListener {
final DistrictSpinnerListener parent;

DistrictNameListener(DistrictSpinnerListener listener) {
   this.parent = listener;
}

@Override
public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
   // Reads the activity's districtSpinner field rather than the adapterView argument. The two
   // match because DistrictSpinnerListener attaches this listener to the spinner it stores in that
   // field.
   this.parent.owner.activity.selectedDistrict = this.parent.owner.activity.districtSpinner.getSelectedItem().toString();
}

@Override
public void onNothingSelected(AdapterView<?> adapterView) {
}
}
