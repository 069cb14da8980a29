/*
 * Pager adapter over a growing list of page views added through addPage. Each page's object is the
 * View itself, which isViewFromObject relies on.
 */
package com.cn.pelveno.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter{

	private ArrayList pages = new ArrayList();
	
	@Override
	public int getCount() {
		
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view leaves the container but stays in pages, so it can be added back when paged to
		// again.
		container.removeView((View)pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	public void addPage(View view){
		pages.add(view);
	}

}
