/*
 * A fragment that shows a city price table: it inflates the layout, puts up a progress dialog and
 * placeholder text in the three section views, then starts a PriceTableTask with this fragment.
 * The views and the dialog are package-private fields, so that task, referenced without an import
 * and so in the same package, can reach them. The map button swaps a Client_Map fragment into the
 * client container. onDestroy closes the dialog if it is still open.
 */
package com.cn.pelveno.customer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.peldetix.app.util.ActivityNavigator;

import org.json.JSONArray;

/**
 * @Title: PricetableActivity.java 
 * @Package com.cn.pelveno.customer 
 * @Description: 城市价格
 */
public class PricetableActivity extends Fragment implements View.OnClickListener {
	
	TextView headerView;
	TextView priceFirstView;
	TextView priceSecondView;
	TextView priceThirdView;
	private ImageButton mapButton;
	
	JSONArray rates;
	ProgressDialog progressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstance) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_price_table,container,false);
		//显示进度条提示
	 	progressDialog = ProgressDialog.show(getActivity(), "请稍后", "正在获取城市费率...");
		mapButton = (ImageButton)view.findViewById(R.id.rate_currentmap);
		headerView = (TextView) view.findViewById(R.id.header_text);
		priceFirstView = (TextView) view.findViewById(R.id.section_first);
		priceSecondView = (TextView) view.findViewById(R.id.section_second);
		priceThirdView = (TextView) view.findViewById(R.id.section_third);

		// Placeholder text stays until something writes the fetched rates into these views.
		priceFirstView.setText("获取中...");
		priceSecondView.setText("获取中...");
		priceThirdView.setText("获取中...");

		// The task starts only after every view is bound and the dialog is showing.
		new PriceTableTask(PricetableActivity.this).execute();
		
		mapButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		
		switch(view.getId()){
		case R.id.rate_currentmap:
			Client_Map clientMapFragment = new Client_Map();
			// The map fragment replaces this one in fl_client_container under the tag "map".
			ActivityNavigator.getInstance().replaceFragment(getActivity(), clientMapFragment, null, R.id.fl_client_container, "map");
			break;
		
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// A dialog still showing when its activity goes away leaks its window, so it is dismissed
		// before super.onDestroy.
		if(progressDialog!=null&&progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.onDestroy();
	}
}
