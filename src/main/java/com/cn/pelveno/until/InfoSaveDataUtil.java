/*
 * Holds customer state for the session in memory: location, address parts, login token, session
 * key, driver details, coupons and an image cache, reached through InfoSingleton.getInfoData().
 * Fields are set and read with no checks, so every reference starts null and every boolean false
 * until a setter runs. The start and end addresses and coordinates are not fields. Their getters
 * read the "info" preferences or MyApplication values on each call.
 */
package com.cn.pelveno.until;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import com.baidu.mapapi.model.LatLng;
import com.cn.pelveno.customer.MyApplication;

public class InfoSaveDataUtil {
	private String region;// 区级地址
	private String streetNumber;// 门牌号
	private String address; // 位置信息
	private String street; // 街道详细地址
	private String nickname;// 用户昵称
	private String province; // 省级地址
	private String city; // 城市地址
	private String district; // 县/区地址
	/**
	 * LoactionMap sets latitude and longitude from its first location fix. They are 0.0 until
	 * then.
	 */
	private double latitude;// 纬度
	private double longitude;// 经度
	private String token; // token
	private boolean loggedIn; // 是否登录
	/**
	 * GetNearDriver looks up entries by image URL and casts them to Bitmap. setImageCache must run
	 * before any lookup, since the field starts null.
	 */
	private HashMap imageCache;// 图片缓存
	private String sessionKey;// sessionKey
	private String phone;// 手机号
	private String balance;// 账户余额
	private String driverId;// 司机ID
	private String driverAccount;// 司机工号
	private String driverName;// 司机姓名
	private String driverPhone;// 司机电话
	private boolean menuShowing;// 菜单是否显示
	private ArrayList couponList;// 优惠券列表
	private String couponState;// 优惠券状态
	private String orderNote;// 订单备注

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

	public String getNickname() {
		return nickname;
	}

	public String getPhone() {
		return this.phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getBalance() {
		return this.balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getDriverId() {
		return this.driverId;
	}

	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	public String getDriverAccount() {
		return this.driverAccount;
	}

	public void setDriverAccount(String driverAccount) {
		this.driverAccount = driverAccount;
	}

	public String getDriverName() {
		return this.driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getDriverPhone() {
		return this.driverPhone;
	}

	public void setDriverPhone(String driverPhone) {
		this.driverPhone = driverPhone;
	}

	public boolean isMenuShowing() {
		return this.menuShowing;
	}

	public void setMenuShowing(boolean menuShowing) {
		this.menuShowing = menuShowing;
	}

	/**
	 * Null until InitLoadTask stores the usable coupons of the logged-in phone.
	 */
	public ArrayList getCouponList() {
		return this.couponList;
	}

	/**
	 * Null until InitLoadTask sets it: "0" = coupons usable, "1" = VIP.
	 */
	public String getCouponState() {
		return this.couponState;
	}

	public void setOrderNote(String orderNote) {
		this.orderNote = orderNote;
	}

	/**
	 * The start and end points are the ones the address pickers store: the addresses in the
	 * "info" preferences (startAddress, endAddress), the coordinates in MyApplication (lat, lon,
	 * eLat, eLon), as Client_Generation reads them. The addresses are "" when not picked.
	 */
	public String getStartAddress() {
		return MyApplication.getInstance().getSharedPreferences("info", Context.MODE_PRIVATE)
				.getString("startAddress", "");
	}

	public String getEndAddress() {
		return MyApplication.getInstance().getSharedPreferences("info", Context.MODE_PRIVATE)
				.getString("endAddress", "");
	}

	/**
	 * Returned as the stored strings, unlike the end coordinates below, which are parsed to
	 * double.
	 */
	public String getStartLatitude() {
		return MyApplication.getInstance().getValue("lat");
	}

	public String getStartLongitude() {
		return MyApplication.getInstance().getValue("lon");
	}

	/**
	 * 0.0 while no end point is picked.
	 */
	public double getEndLatitude() {
		// An empty stored value gives 0.0. Any other value is parsed, so "31.2" gives 31.2 and a
		// non-numeric string throws NumberFormatException.
		String value = MyApplication.getInstance().getValue("eLat");
		return value.equals("") ? 0.0 : Double.parseDouble(value);
	}

	public double getEndLongitude() {
		String value = MyApplication.getInstance().getValue("eLon");
		return value.equals("") ? 0.0 : Double.parseDouble(value);
	}

	/**
	 * 用户当前位置
	 */
	public LatLng getLocation() {
		// Built new from the two fields on each call, so it reflects the latest setLatitude and
		// setLongitude. Before any fix it is (0.0, 0.0).
		return new LatLng(this.latitude, this.longitude);
	}

	public void setCouponList(ArrayList couponList) {
		this.couponList = couponList;
	}

	public void setCouponState(String couponState) {
		this.couponState = couponState;
	}

}
