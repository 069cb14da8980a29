/*
 * Lists the drivers passed in the "driverInfo" argument as a JSON string, which is parsed into
 * driverList and shown through DriverAdapter. The top image button returns to Client_Map. Tapping
 * a row opens Client_Details with that driver's JSON object and the whole list as a string.
 */
package com.cn.pelveno.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.cn.pelveno.adapter.DriverAdapter;
import com.peldetix.android.client.base.BaseFragment;
import com.peldetix.app.util.ActivityNavigator;
import com.peldetix.app.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class Client_More extends BaseFragment implements AdapterView.OnItemClickListener{
	//司机列表
    private ListView driverListView;
    //司机适配器
    private DriverAdapter adapter;
    //司机信息
    private ArrayList driverList;
    
	/**
	 * Only the back button registers this listener, so every click here swaps in Client_Map under
	 * tag "map".
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
        Client_Map map = new Client_Map();
        ActivityNavigator.getInstance().replaceFragment(getActivity(), map, null, R.id.fl_client_container, "map");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Requires arguments holding "driverInfo"; getArguments returns null when none were set,
		// so this fragment must be created with a Bundle.
		Bundle bundle = getArguments();
        String str = bundle.getString("driverInfo");
        driverList = JsonUtils.getInstance().parseObjectList(str);
        View view = inflater.inflate(R.layout.activity_client_more,container,false);
        ImageButton backImageButton = (ImageButton) view.findViewById(R.id.activity_client_more_top)
                ;
        driverListView = (ListView) view.findViewById(R.id.activity_client_more_listview);
        adapter = new DriverAdapter(getActivity(), driverList);
        driverListView.setAdapter(adapter);
        backImageButton.setOnClickListener(this);
        driverListView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Client_Details details = new Client_Details();
        Bundle bundle = new Bundle();
        // Rows are cast to JSONObject, so the parsed list must hold JSONObject elements, and
        // position indexes the same list the adapter shows. The Bundle is set as arguments and
        // also passed to replaceFragment, tagged "more".
        bundle.putString("driverInfo", ((JSONObject) driverList.get(position)).toString());
        bundle.putString("driverList", driverList.toString());
        details.setArguments(bundle);
        ActivityNavigator.getInstance().replaceFragment(getActivity(), details, bundle, R.id
                .fl_client_container, "more");
	}

}
