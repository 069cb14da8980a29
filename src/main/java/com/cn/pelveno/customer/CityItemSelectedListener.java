/*
 * Reacts to a province choice on FpActivity's invoice form. It records the province index and
 * name, looks up the city and district spinners, and fills the city spinner from that province's
 * entry in cityData. It then attaches a new DistrictSpinnerListener to the city spinner.
 */
package com.cn.pelveno.customer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * 发票表单省份下拉列表选择事件监听处理类，选择后加载所属城市
 */
class CityItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final FpActivity activity;

    CityItemSelectedListener(FpActivity fpActivity) {
        activity = fpActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int index, long arg3) {
        activity.provincePosition = activity.provinceSpinner.getSelectedItemPosition();//省索引
        activity.provinceName = activity.provinceSpinner.getSelectedItem().toString();//省名称
        activity.citySpinner = (Spinner) activity.rootView.findViewById(R.id.fp_city);
        activity.districtSpinner = (Spinner) activity.rootView.findViewById(R.id.fp_district);
        activity.citySpinner.setPrompt("请选择城市");
        // provincePosition indexes cityData directly, so cityData needs one entry per province, in
        // spinner order.
        activity.populateSpinner(activity.citySpinner, activity.cities,
                activity.cityData[activity.provincePosition.intValue()]);
        // A fresh listener is set on each province selection and replaces the one set before.
        activity.citySpinner.setOnItemSelectedListener(new DistrictSpinnerListener(this));
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
