/*
 * Reads values out of JSON text for callers that want a fallback instead of an exception: string
 * lookups return an empty string on bad JSON or a missing key, parseObjectList returns null, and
 * parseArray returns an empty array.
 */
package com.peldetix.app.util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	private static JsonUtils instance;

	public JsonUtils() {
	}

	public static JsonUtils getInstance() {
		if (instance == null) {
			instance = new JsonUtils();
		}
		return instance;
	}

	// 返回指定key的jsonobject 的string 
	public String getStringFromArray(String jsonStr, int position,
									 String key) {
		String result = "";
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			// A missing index or key throws JSONException, caught below, so the empty string comes
			// back.
			result = jsonArray.getJSONObject(position).getString(key);

		} catch (JSONException e) {
		}
		return result;
	}

	// 获取指定key的String 返回Sting
	public String getString(String str, String key) {
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(str);
			result = jsonObject.getString(key);
		} catch (JSONException e) {
		}
		return result;
	}

	// 获取指定key的String 返回Sting
	public String getStringFromObject(JSONObject jsonObject, String key) {
		String result = "";
		try {
			result = jsonObject.getString(key);
		} catch (JSONException e) {
		}
		return result;
	}

	//将json 转化为 object 的 arraylist
	public ArrayList parseObjectList(String str) {
		ArrayList subList = null;
		try {
			JSONArray jsonArray = new JSONArray(str);
			subList = new ArrayList();
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					subList.add(jsonArray.getJSONObject(i));
				}
			} else {
				// An empty array yields null rather than an empty list, the same as invalid JSON,
				// so callers must null-check either way.
				subList = null;
			}
		} catch (JSONException e) {
			subList = null;
		}
		return subList;
	}

	public JSONArray parseArray(String str) {
		try {
			return new JSONArray(str);
		} catch (JSONException e) {
			return new JSONArray();
		}
	}

}
