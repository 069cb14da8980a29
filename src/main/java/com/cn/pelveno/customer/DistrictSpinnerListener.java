/*
 * Rebuilds the district choices whenever a city is picked. It records the city's position and name
 * on the activity, finds the district spinner again, and fills it from one row of the districtsN
 * table for the current province. It then attaches a DistrictNameListener. All state is shared
 * through the activity reached via owner.activity. provincePosition is only read here, and the
 * city index comes from the city spinner.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class DistrictSpinnerListener implements AdapterView.OnItemSelectedListener {
/**
 * The city-level listener that created this object. Its activity field is the only route to the
 * activity's spinners and district tables.
 */
final CityItemSelectedListener owner;

DistrictSpinnerListener(CityItemSelectedListener listener) {
   this.owner = listener;
}

/**
 * The parent and position arguments are ignored. Everything is read back from citySpinner on the
 * activity.
 */
@Override
public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
   // The selected position is used directly as a row index into the districtsN tables. The city
   // spinner's items must therefore be in the same order as those rows, and the position must lie
   // within the chosen table's length.
   this.owner.activity.selectedCityIndex = this.owner.activity.citySpinner.getSelectedItemPosition();
   // The city's display text is kept alongside its index.
   this.owner.activity.selectedCityName = this.owner.activity.citySpinner.getSelectedItem().toString();
   // Looked up again from rootView and stored back on the activity, so DistrictNameListener
   // reads this same spinner through the field.
   this.owner.activity.districtSpinner = (Spinner)this.owner.activity.rootView.findViewById(R.id.fp_district);
   // The prompt is set before the items are loaded, so it applies to the refilled list.
   this.owner.activity.districtSpinner.setPrompt("请选择县区");
   // provincePosition picks which districtsN table to use, and selectedCityIndex then picks one entry in
   // it per city position. A value outside 0..33 matches no case. The spinner then keeps its old
   // entries but still gets the fresh listener below.
   switch(this.owner.activity.provincePosition) {
   // Every case has the same shape: case k reads districtsk[selectedCityIndex]. For example,
   // provincePosition 2 with the second city selected (index 1) loads districts2[1].
   case 0:
      // populateDistricts receives the spinner, the shared districtValue and the chosen row. It
      // fills the spinner from these.
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts0[this.owner.activity.selectedCityIndex]);
      break;
   case 1:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts1[this.owner.activity.selectedCityIndex]);
      break;
   case 2:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts2[this.owner.activity.selectedCityIndex]);
      break;
   case 3:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts3[this.owner.activity.selectedCityIndex]);
      break;
   case 4:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts4[this.owner.activity.selectedCityIndex]);
      break;
   case 5:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts5[this.owner.activity.selectedCityIndex]);
      break;
   case 6:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts6[this.owner.activity.selectedCityIndex]);
      break;
   case 7:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts7[this.owner.activity.selectedCityIndex]);
      break;
   case 8:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts8[this.owner.activity.selectedCityIndex]);
      break;
   case 9:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts9[this.owner.activity.selectedCityIndex]);
      break;
   case 10:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts10[this.owner.activity.selectedCityIndex]);
      break;
   case 11:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts11[this.owner.activity.selectedCityIndex]);
      break;
   case 12:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts12[this.owner.activity.selectedCityIndex]);
      break;
   case 13:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts13[this.owner.activity.selectedCityIndex]);
      break;
   case 14:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts14[this.owner.activity.selectedCityIndex]);
      break;
   case 15:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts15[this.owner.activity.selectedCityIndex]);
      break;
   case 16:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts16[this.owner.activity.selectedCityIndex]);
      break;
   case 17:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts17[this.owner.activity.selectedCityIndex]);
      break;
   case 18:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts18[this.owner.activity.selectedCityIndex]);
      break;
   case 19:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts19[this.owner.activity.selectedCityIndex]);
      break;
   case 20:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts20[this.owner.activity.selectedCityIndex]);
      break;
   case 21:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts21[this.owner.activity.selectedCityIndex]);
      break;
   case 22:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts22[this.owner.activity.selectedCityIndex]);
      break;
   case 23:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts23[this.owner.activity.selectedCityIndex]);
      break;
   case 24:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts24[this.owner.activity.selectedCityIndex]);
      break;
   case 25:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts25[this.owner.activity.selectedCityIndex]);
      break;
   case 26:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts26[this.owner.activity.selectedCityIndex]);
      break;
   case 27:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts27[this.owner.activity.selectedCityIndex]);
      break;
   case 28:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts28[this.owner.activity.selectedCityIndex]);
      break;
   case 29:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts29[this.owner.activity.selectedCityIndex]);
      break;
   case 30:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts30[this.owner.activity.selectedCityIndex]);
      break;
   case 31:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts31[this.owner.activity.selectedCityIndex]);
      break;
   case 32:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts32[this.owner.activity.selectedCityIndex]);
      break;
   // The last case needs no break because the switch ends here.
   case 33:
      this.owner.activity.populateDistricts(this.owner.activity.districtSpinner, this.owner.activity.districtValue, this.owner.activity.districts33[this.owner.activity.selectedCityIndex]);
   }

   // A new DistrictNameListener is built on every city change. It replaces the one attached
   // before, so only one district listener is active at a time.
   this.owner.activity.districtSpinner.setOnItemSelectedListener(new DistrictNameListener(this));
}

/**
 * Nothing is cleared when the selection goes empty, so the previous city index, name and district
 * list stay on the activity.
 */
@Override
public void onNothingSelected(AdapterView<?> parent) {
}
}
