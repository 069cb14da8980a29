/*
 * Lists drivers passed in as a JSON array string under the "driverInfo" argument, one JSONObject
 * per row through DriverAdapter. Item clicks and the back button are handled by listeners that
 * receive this fragment.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cn.pelveno.adapter.DriverAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class MoreDriverActivity extends Fragment{
	
	private ListView driverList;
	
	ArrayList driverInfos = new ArrayList();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.moredriver_layout, container, false);
		
		String result = this.getArguments().getString("driverInfo");
		
		// A parse error is printed and leaves the rows read so far. Example: [{...}, 5] adds the
		// first object, then getJSONObject(1) throws.
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				driverInfos.add(jsonArray.getJSONObject(i));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		ImageButton backImage = (ImageButton) root.findViewById(R.id.fujinBackImageButton);
		driverList = (ListView) root.findViewById(R.id.driverTableList);
		
		DriverAdapter adapter = new DriverAdapter(getActivity(), driverInfos);
		driverList.setAdapter(adapter);
		
		driverList.setOnItemClickListener(new DriverItemClickListener(this));
		
		backImage.setOnClickListener(new DriverBackClickListener(this));
		
		return root;
	}
	
	
}
