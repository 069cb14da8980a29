/*
 * Searches points of interest by keyword in the saved city and lists their names and addresses,
 * one result page at a time. onCreate wires the list, a "load more" footer and the listeners, then
 * runs a first search for the saved start address. Each onGetPoiResult appends a page to the
 * parallel names/addresses lists. A footer click requests the next pageNum while hasMore is true.
 * A successful geocode result stores "eLat"/"eLon" in MyApplication and closes the activity, and a
 * failed one shows a toast.
 */
package com.cn.pelveno.customer;

import android.app.Activity;
import android.os.Bundle;
import android.support.percent.PercentLinearLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cn.pelveno.adapter.LocationAdapter;
import com.peldetix.app.util.PreferencesHelper;

import java.util.ArrayList;

/**
 * Activity 搜索不同地区的poi信息
 *
 */
public class PublicSearch_Activity extends Activity implements
        View.OnClickListener,OnGetGeoCoderResultListener,OnGetPoiSearchResultListener{
    EditText keywordInput;
    private ImageButton backButton;

    //位置列表
    private ListView resultList;
    private LocationAdapter adapter;
    PercentLinearLayout moreLayout;
    private ImageView loadingIcon;
    private TextView moreText;
    private Animation spinAnimation;

    GeoCoder geoCoder;
    //poi检索
    private PoiSearch poiSearch = null;
    /**
     * The index of the page to request next. It starts at 0 and goes up by one on each footer
     * click.
     */
    private int pageNum = 0;

    /**
     * Parallel lists: entry i of each describes the same POI, and they grow across pages.
     */
    ArrayList<String> names = new ArrayList();
    ArrayList addresses = new ArrayList();
    // 是否还有更多数据可以加载
    boolean hasMore = true;

    /**
     * The city is read from preferences on every call. The result arrives asynchronously in
     * onGetPoiResult.
     */
    final void searchPoi(String keyword) {
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(PreferencesHelper.getInstance().getString(
                        this, "info", "cityName", ""))
                .keyword(keyword).pageNum(pageNum));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.client_search_back_imagebutton:
                finish();
                break;

            case R.id.footer_layout:
                if (hasMore) {
                    // The page number is raised before the request. For example, the first click
                    // moves it from 0 to 1 and asks for the second page.
                    pageNum = pageNum + 1;
                    loadingIcon.startAnimation(spinAnimation);
                    searchPoi((keywordInput.getText().toString()));
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_client_search);
        super.onCreate(savedInstanceState);
        //获取控件
        keywordInput = (EditText) findViewById(R.id.client_search_input);
        backButton = (ImageButton) findViewById(R.id.client_search_back_imagebutton);
        //设置监听
        backButton.setOnClickListener(this);
        // geo检索
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // poi检索
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        resultList = (ListView) findViewById(R.id.client_search_list);

        // 底部加载更多区域
        View footerView = getLayoutInflater().inflate(R.layout.listview_footer, resultList, false);
        moreLayout = (PercentLinearLayout) footerView
                .findViewById(R.id.footer_layout);
        // The footer stays hidden until a page returns enough results.
        moreLayout.setVisibility(View.GONE);
        loadingIcon = (ImageView) footerView
                .findViewById(R.id.loading_indicator);
        moreText = (TextView) footerView.findViewById(R.id.loading_more);

        loadingIcon.setVisibility(View.INVISIBLE);
        resultList.addFooterView(footerView);

        moreText.setText("加载更多");
        spinAnimation = AnimationUtils.loadAnimation(
                PublicSearch_Activity.this, R.anim.rotate_animation);
        LinearInterpolator lin = new LinearInterpolator();
        spinAnimation.setInterpolator(lin);
        moreLayout.setOnClickListener(this);
        // 适配
        adapter = new LocationAdapter(
                PublicSearch_Activity.this,
                addresses,
                names,
                PreferencesHelper.getInstance().getString(
                        this,
                        "info",
                        "endAddress",
                        PreferencesHelper.getInstance().getString(this,"info", "startAddress", "")));
        resultList.setAdapter(adapter);
        // 文本输入框
        keywordInput.addTextChangedListener(new SearchTextWatcher(PublicSearch_Activity.this));
        resultList.setOnItemClickListener(new SearchItemClickListener(PublicSearch_Activity.this));
        // The initial search uses the saved start address at page 0.
        searchPoi(PreferencesHelper.getInstance().getString(this, "info","startAddress", ""));
    }

    @Override
    protected void onDestroy() {
        // Both search objects are released when the activity ends.
        poiSearch.destroy();
        geoCoder.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // These keys are separate from the "lat"/"lon" pair, so the start and end points are
            // stored apart.
            MyApplication.getInstance().putValue("eLat",String.valueOf(result.getLocation().latitude));
            MyApplication.getInstance().putValue("eLon",String.valueOf(result.getLocation().longitude));
            finish();
        } else {
            // 弹出提示
            Toast.makeText(this, "抱歉，地址获取异常，请重新再试!",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Six or more POIs on a page show the footer. A page of four hides it.
            if (result.getAllPoi().size() >= 6) {
                moreLayout.setVisibility(View.VISIBLE);
            } else {
                moreLayout.setVisibility(View.GONE);
            }
            // Results are appended, not replaced, so earlier pages stay listed.
            for (PoiInfo poi : result.getAllPoi()) {
                names.add(poi.name);
                addresses.add(poi.address);
            }
            adapter.notifyDataSetChanged();
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.INVISIBLE);
            moreText.setText("加载更多");
        } else {
            // Any null or non-NO_ERROR result turns paging off. After that, footer clicks send no
            // more requests.
            hasMore = false;
            moreText.setText("没有更多数据");
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(View.INVISIBLE);
        }

    }
}
