/*
 * Turns each backend call into one form POST through the private post helper, then shapes the
 * reply for the caller that tests it. String methods map a missing reply to NO_NET, array methods
 * parse through toArray, and the older-screen methods pass null through unchanged. post builds the
 * urlencoded body from alternating name/value pairs, opens a new connection to the base URL plus
 * the route, writes the body, checks the status and reads the whole reply. No state is kept
 * between calls, so the singleton carries only its identity. Both insertOrder overloads write
 * orderInfo/orderNum to preferences before sending, so the number is stored even when the POST
 * fails.
 */
package com.alvilix.api;

import android.content.Context;

import com.cn.pelveno.until.GetUrlUtil;
import com.cn.pelveno.until.InfoSaveDataUtil;
import com.cn.pelveno.until.InfoSingleton;
import com.peldetix.app.util.DateUtils;
import com.peldetix.app.util.PreferencesHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Blocking client of the backend, for worker threads only (AsyncTasks and the threads of the
 * older screens); the UI thread uses the Volley requests of com.cn.pelveno.request.RequestApi.
 * Each method sends one form POST (application/x-www-form-urlencoded, UTF-8, as the Volley
 * requests do) to GetUrlUtil.getBaseUrl() + route and waits for the reply. A null argument or
 * preference value is sent as "".
 * <p>
 * Failure is reported the way each caller tests it: the String methods of the newer screens
 * return "HASNONET", the JSONArray methods return null, and the methods of the older screens
 * (sendSms, verifyPhone, findDriver, queryNowOrder, queryDriverAddress) return null.
 */
public class ServerApi {

    /** Returned by the String methods when the server could not be reached. */
    public static final String NO_NET = "HASNONET";

    /**
     * Applies to connecting and to each read separately: a stalled connect or a stalled read fails
     * after 10 s, but a slow, steady reply can take longer in total.
     */
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * Created lazily under the class lock in getInstance; the object has no fields, so sharing it
     * between threads needs no further locking.
     */
    private static ServerApi instance;

    private ServerApi() {
    }

    public static synchronized ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    /**
     * Balance of the customer (route Phone/Curstom/queryCurstom): the "balance" field, "-1" for an
     * unknown phone, or "HASNONET".
     */
    public String queryBalance(String phone) {
        // phone is sent as the form field cphone; encode sends a null phone as "".
        String body = post("Phone/Curstom/queryCurstom", "cphone", phone);
        if (body == null) {
            return NO_NET;
        }
        try {
            // Any reply that is not a JSON object with a "balance" member is reported as NO_NET,
            // the same as a failed request.
            return new JSONObject(body).getString("balance");
        } catch (JSONException e) {
            return NO_NET;
        }
    }

    /**
     * Rates the driver of a finished order (route Phone/Opinion/insertAssess). "1" means accepted;
     * "HASNONET" on failure.
     */
    public String insertAssess(String driverId, String text, String rating, String orderNum) {
        String body = post("Phone/Opinion/insertAssess", "driver_fk", driverId, "assess_text", text,
                "assess_vitas", rating, "order_num", orderNum);
        // Any server text, already trimmed by post, is passed through; only a missing reply
        // becomes NO_NET.
        return body == null ? NO_NET : body;
    }

    /**
     * Sends an opinion with the saved info/phone (route Phone/Opinion/addOpinion). The reply, or
     * "HASNONET".
     */
    public String addOpinion(String text, Context context) {
        // The phone is read from the "info" preferences file, not from InfoSingleton; when the key
        // is absent, "" is sent.
        String body = post("Phone/Opinion/addOpinion", "opinion", text, "phone",
                PreferencesHelper.getInstance().getString(context, "info", "phone", ""));
        return body == null ? NO_NET : body;
    }

    /**
     * One page (0-based, 10 orders, newest first) of the finished orders of phone (route
     * Phone/Operatorder/queryHistoryOrder). Empty past the end; null on failure.
     */
    public JSONArray queryHistoryOrder(String phone, int page) {
        // page is sent as decimal text; toArray gives null only when post failed, and an empty
        // array for any reply that is not an array.
        return toArray(post("Phone/Operatorder/queryHistoryOrder", "phone", phone, "page", String.valueOf(page)));
    }

    /**
     * The fee rules of a city (route Phone/CityToll/city_charge). Empty when the city is not open
     * (the server answers "-1"); null on failure.
     */
    public JSONArray queryCityCharge(String cityName) {
        // A reply such as "-1" does not parse as an array, so toArray turns it into an empty array
        // rather than null.
        return toArray(post("Phone/CityToll/city_charge", "cityname", cityName));
    }

    /**
     * Orders the given driver for the customer held in InfoSingleton (route
     * Phone/InsertOrder/insertOrder, the fields CreateOrderRequest sends, no coupon). The order
     * number is also saved as orderInfo/orderNum, which FindDriverService polls. Returns the reply
     * when it is "1" (order placed), else null. token has no server field and is not sent.
     */
    public String insertOrder(JSONObject driver, String address, String token, Context context) {
        InfoSaveDataUtil info = InfoSingleton.getInfoData();
        // Delegates to the eight-argument overload with coupon "0". A null driver sends an empty
        // driverid, and optString also gives "" when the key is missing.
        String body = insertOrder(info.getPhone(), info.getCity(), address,
                driver == null ? "" : driver.optString("driverid"), info.getLatitude(), info.getLongitude(), "0",
                context);
        // Only an exact "1" passes; NO_NET and every error code both become null, so callers
        // cannot tell them apart.
        return "1".equals(body) ? body : null;
    }

    /** The newest reviews of a driver, page 0 (route Phone/Opinion/queryAssess); null on failure. */
    public JSONArray queryAssess(String driverId) {
        return queryAssess(driverId, 0);
    }

    /**
     * The drivers around a point, nearest first, as JSONObjects (route Phone/FindDriver/ClientFind);
     * empty when none, null on failure.
     */
    public ArrayList findDriver(double latitude, double longitude) {
        // Coordinates are sent in Double.toString form, so for example 30.5 becomes "30.5".
        JSONArray array = toArray(post("Phone/FindDriver/ClientFind", "latitude", latitude + "", "lonitude",
                longitude + ""));
        if (array == null) {
            return null;
        }
        // Entries that are not objects are skipped, so the list can be shorter than the array but
        // keeps the server's order.
        ArrayList drivers = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject driver = array.optJSONObject(i);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    /**
     * The customer's order in service (route Phone/Operatorder/queryNowOrder): an empty object when
     * there is none, null on failure.
     */
    public JSONObject queryNowOrder(String phone) {
        String body = post("Phone/Operatorder/queryNowOrder", "phone", phone);
        if (body == null) {
            return null;
        }
        try {
            // Only a failed request gives null; a reply that is not an object, an empty body
            // included, becomes an empty object.
            return new JSONObject(body);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The driver's current position, {"new_latitude","new_lonitude"} (route
     * Phone/Address/queryDriverAddress); null on failure.
     */
    public String queryDriverAddress(String driverId) {
        // The raw reply is returned unparsed; the caller parses it and treats null as no update.
        return post("Phone/Address/queryDriverAddress", "driverid", driverId);
    }

    /** Asks for an SMS code for phone (route SMS/SMS/sendSMS). The reply, or null on failure. */
    public String sendSms(String phone) {
        return post("SMS/SMS/sendSMS", "phone", phone);
    }

    /**
     * Checks the SMS code (route Phone/Curstom/verifyPhone) with this device's id: "1" existing
     * customer, "2" new customer, "0" wrong code, anything else expired; null on failure.
     */
    public String verifyPhone(String phone, String code, String city, Context context) {
        return post("Phone/Curstom/verifyPhone", "phone", phone,
                "ieminum", com.peldetix.app.util.AppUtils.getInstance().getDeviceId(context),
                "verify_code", code, "city", city);
    }

    // ---- for the MainChildActivity screens (customer/MapPageActivity family) ----

    /**
     * The usable coupons of phone (route AdminAdd/Interface/getSendMoney, fields phone and isVip):
     * "0" when there are none (or the customer is VIP), else a JSON array of {"id","money",
     * "end_time"}; "HASNONET" on failure.
     */
    public String sendMoney(String phone, String isVip) {
        String body = post("AdminAdd/Interface/getSendMoney", "phone", phone, "isVip", isVip);
        return body == null ? NO_NET : body;
    }

    /**
     * Orders one driver (route Phone/InsertOrder/insertOrder, the fields CreateOrderRequest sends):
     * ctel=phone, city, startwhere=address, driverid, lat, lon, count "1", coupon_id=couponId
     * ("0" = none), onum = a new timestamp, which is also saved as orderInfo/orderNum. The reply
     * ("1" placed, "-5" coupon refused, else failed), or "HASNONET".
     */
    public String insertOrder(String phone, String city, String address, String driverId, double latitude,
            double longitude, String couponId, Context context) {
        // The order number is the current epoch milliseconds as text. It is saved before the POST,
        // and a later call overwrites it, so after a batch of orders only the last number stays
        // saved.
        String orderNum = String.valueOf(System.currentTimeMillis());
        PreferencesHelper.getInstance().putString(context, "orderInfo", "orderNum", orderNum);
        // The hj and yuytime fields both receive this same time string.
        String now = DateUtils.getInstance().getCurrentDateTime();
        String body = post("Phone/InsertOrder/insertOrder",
                "city", city,
                "ctel", phone,
                "onum", orderNum,
                "hj", now,
                "yuytime", now,
                "startwhere", address,
                "driverid", driverId,
                "lat", String.valueOf(latitude),
                "lon", String.valueOf(longitude),
                "count", "1",
                "coupon_id", couponId);
        // The reply is passed through as text, so callers compare it with "1" or "-5" themselves.
        return body == null ? NO_NET : body;
    }

    /**
     * Whether the driver is free (route Phone/Operadriver/getDriverStatus, field driver_account):
     * the JSON string "1" (free) or "0", quotes included; "HASNONET" on failure.
     */
    public String getDriverStatus(String driverAccount) {
        String body = post("Phone/Operadriver/getDriverStatus", "driver_account", driverAccount);
        return body == null ? NO_NET : body;
    }

    /** One page (0-based, 5 a page) of a driver's reviews (route Phone/Opinion/queryAssess); null on failure. */
    public JSONArray queryAssess(String driverId, int page) {
        return toArray(post("Phone/Opinion/queryAssess", "driver_fk", driverId, "page", String.valueOf(page)));
    }

    /**
     * The state of an order (route Phone/Operatorder/getJDTime, field ornum): the order object once
     * a driver took it, the JSON string "0" while waiting, "1" when refused; "HASNONET" on failure.
     */
    public String getJdTime(String orderNum) {
        String body = post("Phone/Operatorder/getJDTime", "ornum", orderNum);
        return body == null ? NO_NET : body;
    }

    /**
     * Passes the customer's refused order on to another driver (route
     * Phone/Operatorder/backNewOrderNum, field phone): the JSON string of the new order number, or
     * of "noorder"; "HASNONET" on failure.
     */
    public String backNewOrderNum(String phone) {
        String body = post("Phone/Operatorder/backNewOrderNum", "phone", phone);
        return body == null ? NO_NET : body;
    }

    /**
     * Cancels an order (route AdminAdd/ConsumerInterface/cancelOrderByConsumer, fields order_num,
     * driverid, dname=phone, reason): "1" cancelled, "-2" the driver is already driving, "-1" the
     * driver had cancelled; "HASNONET" on failure.
     */
    public String cancelOrderByConsumer(String orderNum, String driverId, String phone, String reason) {
        String body = post("AdminAdd/ConsumerInterface/cancelOrderByConsumer", "order_num", orderNum,
                "driverid", driverId, "dname", phone, "reason", reason);
        return body == null ? NO_NET : body;
    }

    /** The reply parsed as an array; an empty array if it is not one; null if there was no reply. */
    private static JSONArray toArray(String body) {
        // null is kept only for a failed request, so callers can tell no network apart from an
        // empty result.
        if (body == null) {
            return null;
        }
        try {
            return new JSONArray(body);
        } catch (JSONException e) {
            // A non-array reply, such as "-1" or an error message, becomes an empty array.
            return new JSONArray();
        }
    }

    /**
     * POSTs the name/value pairs as a form to the base URL + route. Returns the trimmed reply, or
     * null on any I/O failure or a status other than 2xx.
     */
    private static String post(String route, String... fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Pairs are read two at a time, and a trailing name without a value is dropped:
            // ("a","1","b") sends "a=1".
            for (int i = 0; i + 1 < fields.length; i += 2) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are both URL-encoded in UTF-8, so for example "a b&c" becomes
                // "a+b%26c".
                form.append(encode(fields[i])).append('=').append(encode(fields[i + 1]));
            }
            // The bytes are computed first so that their exact length can be declared for
            // fixed-length streaming.
            byte[] body = form.toString().getBytes("UTF-8");

            connection = (HttpURLConnection) new URL(GetUrlUtil.getBaseUrl() + route).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends a Content-Length header and streams without buffering;
            // writing a different number of bytes than body.length makes the request fail with an
            // IOException.
            connection.setFixedLengthStreamingMode(body.length);
            // Opening the output stream makes the connection, so an unreachable host or a connect
            // timeout throws here and ends in null.
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }

            // Blocks until the status line arrives or the read timeout expires.
            int status = connection.getResponseCode();
            // Any status outside 200..299, including a redirect that was not followed, counts as a
            // failure, and the error body is never read.
            if (status < 200 || status > 299) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads to end of stream in 4096-byte chunks, so the whole reply is held in memory
                // whatever its length.
                while ((n = in.read(buffer)) != -1) {
                    reply.write(buffer, 0, n);
                }
                // Trimming removes surrounding whitespace and newlines, so callers can compare the
                // reply with "1" directly.
                return new String(reply.toByteArray(), "UTF-8").trim();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // UnsupportedEncodingException, MalformedURLException and socket timeouts are all
            // IOExceptions, so every transport failure collapses into null.
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // Here null becomes "", which is how every method sends absent arguments.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
