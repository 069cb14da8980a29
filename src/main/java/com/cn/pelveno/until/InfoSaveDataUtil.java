package com.cn.pelveno.until;

import java.util.HashMap;

/**
 * Holds session and location data shared through InfoSingleton. Every field starts as null, 0.0 or
 * false until its setter is called.
 */
public class InfoSaveDataUtil {
	private String region;// 区级地址
	private String streetNumber;// 门牌号
	private String address; // 位置信息
	private String street; // 街道详细地址
	private String nickname;// 用户昵称
	private String province; // 省级地址
	private String city; // 城市地址
	private String district; // 县/区地址
	private double latitude;// 纬度
	private double longitude;// 经度
	private String token; // token
	private boolean loggedIn; // 是否登录
	/**
	 * Null until setImageCache is called. GetNearDriver reads it with image URL strings as keys
	 * and Bitmap values.
	 */
	private HashMap imageCache;// 图片缓存
	private String sessionKey;// sessionKey

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public void setImageCache(HashMap imageCache) {
		this.imageCache = imageCache;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setLatitude(double lat) {
		this.latitude = lat;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setLongitude(double Lon) {
		this.longitude = Lon;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setStreetNumber(String streetNumber) {
		this.streetNumber = streetNumber;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getRegion() {
		return this.region;
	}

	public String getProvince() {
		return this.province;
	}

	/**
	 * Returns null before setImageCache, so callers calling get on it would throw.
	 */
	public HashMap getImageCache() {
		return imageCache;
	}

	public String getCity() {
		return this.city;
	}

	public String getDistrict() {
		return this.district;
	}

	public String getAddress() {
		return this.address;
	}

	public String getStreetNumber() {
		return this.streetNumber;
	}

	public String getToken() {
		return this.token;
	}

	public boolean isLoggedIn() {
		return this.loggedIn;
	}

	public String getStreet() {
		return this.street;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	/**
	 * No setter exists in this class, so this always returns null.
	 */
	public String getNickname() {
		return nickname;
	}
}
