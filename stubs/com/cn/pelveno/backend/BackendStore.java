/*
 * Stand-in for the service's server (the app's HTTP backend): the state of the local replacement
 * and the answer of every route the app calls. Pure JDK. The driver side (accept, refuse, arrive,
 * start, complete, cancel, move) and the SMS code read-out are plain Java methods here, reached
 * through BackendServer; nothing runs on a timer and nothing is random.
 */
package com.cn.pelveno.backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state of the backend replacement, kept in memory. Every public method is synchronized on
 * the store, so HTTP threads and the driver side see one consistent state. An order's state and a
 * driver's position change only through the routes and the driver-side methods.
 */
public class BackendStore {

    // Order states, reported as order_status (only 6 means something to the app).
    static final String WAITING = "0";
    static final String ACCEPTED = "1";
    static final String DRIVING = "2";
    static final String REFUSED = "3";
    static final String CANCELLED = "4";
    static final String COMPLETED = "5";
    static final String RATED = "6";
    static final String DRIVER_CANCELLED = "7";

    /** Assessments per page of Phone/Opinion/queryAssess. */
    static final int ASSESS_PAGE = 5;
    /** Orders per page of Phone/Operatorder/queryHistoryOrder. */
    static final int HISTORY_PAGE = 10;

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    // ---- settings ----
    private final ZoneId zone = ZoneId.systemDefault();
    private final long smsValidityMillis = 120_000L;
    private final double searchRadiusKm = 10.0;
    private final double inviteRewardMoney = 10.0;
    private final int inviteRewardDays = 30;

    // ---- state ----
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Driver> drivers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final List<GoodsVoucher> goodsVouchers = new ArrayList<>();
    private final Map<String, City> cities = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Invoice> invoices = new ArrayList<>();
    private final List<Opinion> opinions = new ArrayList<>();

    private long smsState = 0x2545F4914F6CDD1DL;
    private int customerSeq = 0;
    private int couponSeq = 0;
    private int voucherSeq = 0;
    private long lastOrderNum = 0;

    // ---- model ----

    static final class Customer {
        String phone;
        String ieminum = "";
        boolean vip;
        double balance;
        String inviteNumber;
        String invitedBy;
        /** Registered for push (AdminAdd/Gpush/getGpush). */
        boolean push;
        int invitedCount;
        final Map<String, String> profile = new LinkedHashMap<>();
    }

    static final class SmsCode {
        final String code;
        final long sentAt;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static final class Driver {
        int index;
        String id, account, name, phone, huji, driveAge, seedVitas;
        int dcount;
        double lat, lon;
        /** Busy with work outside this app. */
        boolean busyElsewhere;
        Order current;
        final List<Assessment> assessments = new ArrayList<>();

        boolean idle() {
            return current == null && !busyElsewhere;
        }
    }

    static final class Order {
        String onum, driverId, phone, city, startwhere, orderTime;
        double lat, lon;
        String state = WAITING;
        String couponId;
        long finished;
        boolean redispatched;
        final Set<String> refusedDrivers = new HashSet<>();
        double km, waitMinutes, mileageFee, waitFee, total, couponMoney;
    }

    static final class Coupon {
        String id, phone, endDate, fromInviter;
        double money;
        boolean used;
    }

    static final class GoodsVoucher {
        String phone, goodsName, shopName, address, startDate, endDate, code;
    }

    static final class City {
        String name;
        boolean open;
        final List<Map<String, String>> rules = new ArrayList<>();
        final List<String> pictures = new ArrayList<>();
    }

    static final class Assessment {
        String text, vitas;
        long time;
    }

    static final class Invoice {
        String phone;
        double money;
    }

    static final class Opinion {
        String phone, text;
        long time;
    }

    // ---- loading ----

    /** Loads the seed data: drivers.csv, cities.csv and fees.csv, from the class path next to this class. */
    public static BackendStore loadDefault() {
        BackendStore store = new BackendStore();
        for (Map<String, String> row : readCsv("cities.csv")) {
            City city = new City();
            city.name = row.get("city");
            city.open = "1".equals(row.get("open"));
            int pictures = Integer.parseInt(row.get("business_pictures"));
            int cityNo = store.cities.size() + 1;
            for (int i = 1; i <= pictures; i++) {
                String path = "Public/Uploads/business/city" + cityNo + "_" + i + ".png";
                city.pictures.add(path);
                store.files.put(path, BackendImages.businessPicture(cityNo * 10 + i));
            }
            store.cities.put(city.name, city);
        }
        for (Map<String, String> row : readCsv("fees.csv")) {
            City city = store.cities.get(row.get("city"));
            if (city == null || !city.open) {
                throw new IllegalStateException("fees.csv: " + row.get("city") + " is not an open city of cities.csv");
            }
            Map<String, String> rule = new LinkedHashMap<>();
            for (String key : new String[]{"start_time", "end_time", "start_fee", "include_km", "per_x_km",
                    "fee_unit", "per_x_min", "wait_fee_unit"}) {
                rule.put(key, row.get(key));
            }
            city.rules.add(rule);
        }
        for (Map<String, String> row : readCsv("drivers.csv")) {
            Driver d = new Driver();
            d.index = store.drivers.size();
            d.id = row.get("driverid");
            d.account = row.get("driver_account");
            d.name = row.get("driver_name");
            d.phone = row.get("driver_phone");
            d.huji = row.get("huji");
            d.dcount = Integer.parseInt(row.get("dcount"));
            d.driveAge = row.get("drive_age");
            d.seedVitas = row.get("vitas");
            d.lat = Double.parseDouble(row.get("latitude"));
            d.lon = Double.parseDouble(row.get("longitude"));
            d.busyElsewhere = "busy".equals(row.get("status"));
            store.drivers.put(d.id, d);
            store.files.put("Public/Admin/uploads/" + d.account + "/big/1.jpg", BackendImages.driverPhoto(d.index));
        }
        store.files.put("Public/logo.jpg", BackendImages.logo());
        return store;
    }

    private static List<Map<String, String>> readCsv(String name) {
        List<String> lines = new ArrayList<>();
        InputStream in = BackendStore.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("backend data file " + name + " not on the class path");
        }
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        lines.add(line);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        String[] header = lines.get(0).split(",", -1);
        for (int i = 1; i < lines.size(); i++) {
            String[] cells = lines.get(i).split(",", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int c = 0; c < header.length; c++) {
                row.put(header[c].trim(), c < cells.length ? cells[c].trim() : "");
            }
            rows.add(row);
        }
        return rows;
    }

    // ---- static files (GET) ----

    /** The bytes of a file the app downloads (driver photo, business picture, logo), or null. */
    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---- routes ----

    /**
     * Answers one route of the app. params hold the trimmed form fields; baseUrl is the address the
     * app reached the server under (for links in replies). Returns null for a route the app never
     * calls.
     */
    public synchronized String handle(String route, Map<String, String> params, String baseUrl) {
        long now = System.currentTimeMillis();
        Params p = new Params(params);
        switch (route) {
            case "Phone/Curstom/oldUser_for_android":
                return oldUser(p.get("phone"), p.get("ieminum"));
            case "SMS/SMS/sendSMS":
                return sendSms(p.get("phone"), now);
            case "Phone/Curstom/verifyPhone":
                return verifyPhone(p.get("phone"), p.get("ieminum"), p.get("verify_code"), now);
            case "Phone/Curstom/queryCurstom":
                return queryCustomer(p.get("cphone"));
            case "AdminAdd/Interface/getSendMoney":
                return usableCoupons(p.get("phone"), p.get("isVip"), now);
            case "Phone/FindDriver/ClientFind":
                return findDrivers(p.get("latitude"), p.get("lonitude"));
            case "Phone/Operadriver/getDriverStatus":
                return driverStatus(p.get("driver_account"));
            case "Phone/Opinion/queryAssess":
                return queryAssess(p.get("driver_fk"), p.get("page"));
            case "Phone/InsertOrder/insertOrder":
                return insertOrder(p, now);
            case "Phone/Operatorder/getJDTime":
                return orderProgress(unquote(p.get("ornum")));
            case "Phone/Operatorder/backNewOrderNum":
                return redispatch(p.get("phone"), now);
            case "Phone/Operatorder/queryNowOrder":
                return nowOrder(p.get("phone"));
            case "Phone/Address/queryDriverAddress":
                return driverAddress(p.get("driverid"));
            case "AdminAdd/ConsumerInterface/cancelOrderByConsumer":
                return cancelByCustomer(unquote(p.get("order_num")), p.get("driverid"), p.get("dname"), now);
            case "Phone/CityToll/city_charge":
                return cityCharge(p.get("cityname"));
            case "AdminAdd/ConsumerInterface/showPic":
                return showPictures(p.get("city"));
            case "AdminAdd/ShopInterface/consumerGoodsVoucher":
                return goodsVouchers(p.get("phone"), now);
            case "AdminAdd/InviteInterface/getUserInvite":
                return userInvite(p.get("consumerPhone"), baseUrl);
            case "AdminAdd/InviteInterface/inviteCount":
                return inviteCount(p.get("phone"));
            case "Wap/App/download":
                return redeemInvite(p.get("invite"), p.get("phone"), now);
            case "AdminAdd/Gpush/getGpush":
                return registerPush(p.get("phone"));
            case "AdminAdd/ConsumerInterface/getConsumerInfo":
                return consumerInfo(p.get("consumerPhone"));
            case "AdminAdd/ConsumerInterface/consumerInfo":
                return saveConsumerInfo(p);
            case "AdminAdd/ConsumerInterface/allmoney":
                return money(openInvoiceAmount(p.get("consumerPhone")));
            case "AdminAdd/ConsumerInterface/getInvoice":
                return requestInvoice(p);
            case "Phone/Opinion/insertAssess":
                return insertAssess(p.get("driver_fk"), unquote(p.get("order_num")), p.get("assess_text"),
                        p.get("assess_vitas"), now);
            case "Phone/Opinion/addOpinion":
                return addOpinion(p.get("phone"), p.get("opinion"), now);
            case "Phone/Operatorder/queryHistoryOrder":
                return historyOrders(p.get("phone"), p.get("page"));
            default:
                return null;
        }
    }

    // Phone/Curstom/oldUser_for_android
    private String oldUser(String phone, String ieminum) {
        Customer c = customers.get(phone);
        return c != null && c.ieminum.equals(ieminum) ? "1" : "0";
    }

    // SMS/SMS/sendSMS
    private String sendSms(String phone, long now) {
        if (phone.isEmpty()) {
            return "0";
        }
        // Unlike the real service, which delivers the code to the phone by SMS, this stub sends no
        // message at all. The code is only kept in smsCodes, where verifyPhone checks it, and in
        // lastSmsCodes, which tests read through lastSmsCode.
        String code = nextSmsCode();
        smsCodes.put(phone, new SmsCode(code, now));
        lastSmsCodes.put(phone, code);
        return "1";
    }

    private String nextSmsCode() {
        // A fixed 64-bit linear congruential sequence: the same codes in the same order on every run.
        smsState = smsState * 6364136223846793005L + 1442695040888963407L;
        return String.format("%06d", (smsState >>> 33) % 1_000_000L);
    }

    // Phone/Curstom/verifyPhone
    private String verifyPhone(String phone, String ieminum, String code, long now) {
        SmsCode sms = smsCodes.get(phone);
        if (sms == null) {
            return "-1";
        }
        if (now - sms.sentAt > smsValidityMillis) {
            smsCodes.remove(phone);
            return "-1";
        }
        if (!sms.code.equals(code)) {
            return "0";
        }
        smsCodes.remove(phone);
        Customer c = customers.get(phone);
        if (c != null) {
            c.ieminum = ieminum;
            return "1";
        }
        c = new Customer();
        c.phone = phone;
        c.ieminum = ieminum;
        c.inviteNumber = String.format("8%05d", ++customerSeq);
        customers.put(phone, c);
        return "2";
    }

    // Phone/Curstom/queryCurstom
    private String queryCustomer(String phone) {
        Customer c = customers.get(phone);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("isVip", c != null && c.vip ? "1" : "0");
        m.put("balance", c == null ? "-1" : money(c.balance));
        return BackendJson.object(m);
    }

    // AdminAdd/Interface/getSendMoney
    private String usableCoupons(String phone, String isVip, long now) {
        Customer c = customers.get(phone);
        if ((c != null && c.vip) || "1".equals(isVip)) {
            return "0";
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (Coupon coupon : coupons.values()) {
            if (coupon.phone.equals(phone) && couponUsable(coupon, now)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", coupon.id);
                m.put("money", money(coupon.money));
                m.put("end_time", coupon.endDate);
                list.add(m);
            }
        }
        return list.isEmpty() ? "0" : BackendJson.array(list);
    }

    private boolean couponUsable(Coupon coupon, long now) {
        return !coupon.used && !LocalDate.parse(coupon.endDate, DATE).isBefore(today(now));
    }

    // Phone/FindDriver/ClientFind
    private String findDrivers(String latitude, String longitude) {
        double lat, lon;
        try {
            lat = Double.parseDouble(latitude);
            lon = Double.parseDouble(longitude);
        } catch (NumberFormatException e) {
            return "[]";
        }
        List<Object[]> near = new ArrayList<>();
        for (Driver d : drivers.values()) {
            double km = haversineKm(lat, lon, d.lat, d.lon);
            if (km <= searchRadiusKm) {
                near.add(new Object[]{d, km});
            }
        }
        near.sort(Comparator.comparingDouble(o -> (Double) o[1]));
        List<Map<String, String>> list = new ArrayList<>();
        for (Object[] o : near) {
            Driver d = (Driver) o[0];
            Map<String, String> m = driverFields(d);
            m.put("dstatus_one", d.idle() ? "1" : "0");
            m.put("new_latitude", coordinate(d.lat));
            m.put("new_lonitude", coordinate(d.lon));
            // Double.toString of a value rounded to 0.01 km: Yiy_activity matches the text against
            // a double printed the same way.
            m.put("distance", String.valueOf(Math.round((Double) o[1] * 100) / 100.0));
            list.add(m);
        }
        return BackendJson.array(list);
    }

    private Map<String, String> driverFields(Driver d) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("driverid", d.id);
        m.put("driver_name", d.name);
        m.put("driver_account", d.account);
        m.put("driver_phone", d.phone);
        m.put("huji", d.huji);
        m.put("dcount", String.valueOf(d.dcount));
        m.put("drive_age", d.driveAge);
        m.put("vitas", vitas(d));
        return m;
    }

    private static String vitas(Driver d) {
        if (d.assessments.isEmpty()) {
            return d.seedVitas;
        }
        double sum = 0;
        for (Assessment a : d.assessments) {
            sum += Double.parseDouble(a.vitas);
        }
        return String.valueOf(Math.round(sum / d.assessments.size() * 10) / 10.0);
    }

    // Phone/Operadriver/getDriverStatus
    private String driverStatus(String account) {
        for (Driver d : drivers.values()) {
            if (d.account.equals(account)) {
                return BackendJson.string(d.idle() ? "1" : "0");
            }
        }
        return BackendJson.string("0");
    }

    // Phone/Opinion/queryAssess
    private String queryAssess(String driverId, String pageText) {
        Driver d = drivers.get(driverId);
        List<Map<String, String>> list = new ArrayList<>();
        if (d != null) {
            int page = parseInt(pageText, 0);
            List<Assessment> newestFirst = new ArrayList<>(d.assessments);
            newestFirst.sort(Comparator.comparingLong((Assessment a) -> a.time).reversed());
            for (int i = page * ASSESS_PAGE; i >= 0 && i < newestFirst.size() && i < (page + 1) * ASSESS_PAGE; i++) {
                Assessment a = newestFirst.get(i);
                Map<String, String> m = new LinkedHashMap<>();
                m.put("assess_text", a.text);
                m.put("assess_time", formatDateTime(a.time));
                m.put("assess_vitas", a.vitas);
                list.add(m);
            }
        }
        return BackendJson.array(list);
    }

    // Phone/InsertOrder/insertOrder
    private String insertOrder(Params p, long now) {
        Driver d = drivers.get(p.get("driverid"));
        if (d == null || !d.idle()) {
            return "0";
        }
        String phone = p.get("ctel");
        String couponId = p.get("coupon_id");
        Coupon coupon = null;
        if (!couponId.isEmpty() && !couponId.equals("0")) {
            coupon = coupons.get(couponId);
            if (coupon == null || !coupon.phone.equals(phone) || !couponUsable(coupon, now)) {
                return "-5";
            }
        }
        Order o = new Order();
        o.onum = p.get("onum");
        o.driverId = d.id;
        o.phone = phone;
        o.city = p.get("city");
        o.startwhere = p.get("startwhere");
        o.orderTime = p.get("hj");
        o.lat = parseDouble(p.get("lat"), d.lat);
        o.lon = parseDouble(p.get("lon"), d.lon);
        if (coupon != null) {
            coupon.used = true;
            o.couponId = coupon.id;
        }
        orders.add(o);
        d.current = o;
        return "1";
    }

    // Phone/Operatorder/getJDTime
    private String orderProgress(String onum) {
        Order waiting = null;
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (!o.onum.equals(onum)) {
                continue;
            }
            switch (o.state) {
                case ACCEPTED:
                case DRIVING:
                case COMPLETED:
                case RATED:
                    return BackendJson.object(orderFields(o));
                case WAITING:
                    waiting = waiting == null ? o : waiting;
                    break;
                default:
                    break;
            }
        }
        // Still waiting: "0"; refused, timed out, cancelled or unknown: "1" (the app then asks
        // backNewOrderNum for another driver).
        return BackendJson.string(waiting != null ? "0" : "1");
    }

    private Map<String, String> orderFields(Order o) {
        Driver d = drivers.get(o.driverId);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("order_num", o.onum);
        m.putAll(driverFields(d));
        m.put("order_latitude", coordinate(o.lat));
        m.put("order_lonitude", coordinate(o.lon));
        m.put("order_status", o.state);
        m.put("startwhere", o.startwhere);
        m.put("order_time", o.orderTime);
        m.put("city", o.city);
        return m;
    }

    // Phone/Operatorder/backNewOrderNum
    private String redispatch(String phone, long now) {
        Order refused = null;
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.phone.equals(phone) && o.state.equals(REFUSED) && !o.redispatched) {
                refused = o;
                break;
            }
        }
        if (refused == null) {
            return BackendJson.string("noorder");
        }
        refused.redispatched = true;
        Driver best = null;
        double bestKm = Double.MAX_VALUE;
        for (Driver d : drivers.values()) {
            if (!d.idle() || refused.refusedDrivers.contains(d.id)) {
                continue;
            }
            double km = haversineKm(refused.lat, refused.lon, d.lat, d.lon);
            if (km <= searchRadiusKm && km < bestKm) {
                best = d;
                bestKm = km;
            }
        }
        if (best == null) {
            return BackendJson.string("noorder");
        }
        Order o = new Order();
        o.onum = newOrderNum(now);
        o.driverId = best.id;
        o.phone = refused.phone;
        o.city = refused.city;
        o.startwhere = refused.startwhere;
        o.orderTime = refused.orderTime;
        o.lat = refused.lat;
        o.lon = refused.lon;
        o.refusedDrivers.addAll(refused.refusedDrivers);
        // The coupon went back to the customer when the order was refused; it moves to the new
        // order if it is still unused.
        Coupon coupon = refused.couponId == null ? null : coupons.get(refused.couponId);
        if (coupon != null && couponUsable(coupon, now)) {
            coupon.used = true;
            o.couponId = coupon.id;
        }
        orders.add(o);
        best.current = o;
        return BackendJson.string(o.onum);
    }

    private String newOrderNum(long now) {
        long n = Math.max(now, lastOrderNum + 1);
        while (true) {
            String candidate = String.valueOf(n);
            boolean taken = false;
            for (Order o : orders) {
                if (o.onum.equals(candidate)) {
                    taken = true;
                    break;
                }
            }
            if (!taken) {
                lastOrderNum = n;
                return candidate;
            }
            n++;
        }
    }

    // Phone/Operatorder/queryNowOrder
    private String nowOrder(String phone) {
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.phone.equals(phone) && (o.state.equals(ACCEPTED) || o.state.equals(DRIVING))) {
                return BackendJson.object(orderFields(o));
            }
        }
        return "{}";
    }

    // Phone/Address/queryDriverAddress
    private String driverAddress(String driverId) {
        Driver d = drivers.get(driverId);
        if (d == null) {
            return "{}";
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("new_latitude", coordinate(d.lat));
        m.put("new_lonitude", coordinate(d.lon));
        return BackendJson.object(m);
    }

    // AdminAdd/ConsumerInterface/cancelOrderByConsumer
    private String cancelByCustomer(String onum, String driverId, String phone, long now) {
        Order found = null;
        for (int i = orders.size() - 1; i >= 0 && found == null; i--) {
            Order o = orders.get(i);
            if (!onum.isEmpty() ? o.onum.equals(onum) && (driverId.isEmpty() || o.driverId.equals(driverId))
                    : o.phone.equals(phone) && (driverId.isEmpty() || o.driverId.equals(driverId))) {
                found = o;
            }
        }
        if (found == null) {
            return "0";
        }
        switch (found.state) {
            case WAITING:
            case ACCEPTED:
            case REFUSED:
                found.state = CANCELLED;
                found.finished = now;
                found.redispatched = true;
                releaseCoupon(found);
                releaseDriver(found);
                return "1";
            case CANCELLED:
                return "1";
            case DRIVER_CANCELLED:
                return "-1";
            default:
                // DRIVING, COMPLETED, RATED: the driver has already driven.
                return "-2";
        }
    }

    // Phone/CityToll/city_charge
    private String cityCharge(String cityName) {
        City city = city(cityName);
        if (city == null || !city.open) {
            return "-1";
        }
        return BackendJson.array(city.rules);
    }

    private City city(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        City city = cities.get(name);
        if (city == null) {
            city = name.endsWith("市") ? cities.get(name.substring(0, name.length() - 1)) : cities.get(name + "市");
        }
        return city;
    }

    // AdminAdd/ConsumerInterface/showPic
    private String showPictures(String cityName) {
        City city = city(cityName);
        if (city == null || city.pictures.isEmpty()) {
            return "0";
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String pic : city.pictures) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("pic", pic);
            list.add(m);
        }
        return BackendJson.array(list);
    }

    // AdminAdd/ShopInterface/consumerGoodsVoucher
    private String goodsVouchers(String phone, long now) {
        List<Map<String, String>> list = new ArrayList<>();
        for (GoodsVoucher v : goodsVouchers) {
            if (v.phone.equals(phone) && !LocalDate.parse(v.endDate, DATE).isBefore(today(now))) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("goodsName", v.goodsName);
                m.put("start_time", v.startDate);
                m.put("end_time", v.endDate);
                m.put("shopName", v.shopName);
                m.put("address", v.address);
                m.put("voucher", v.code);
                list.add(m);
            }
        }
        return list.isEmpty() ? "0" : BackendJson.array(list);
    }

    // AdminAdd/InviteInterface/getUserInvite
    private String userInvite(String phone, String baseUrl) {
        Customer c = customers.get(phone);
        if (c == null) {
            return "0";
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("url", baseUrl + "Wap/App/download?invite=");
        m.put("invite_number", c.inviteNumber);
        m.put("money", money(inviteRewardMoney));
        return BackendJson.object(m);
    }

    // AdminAdd/InviteInterface/inviteCount
    private String inviteCount(String phone) {
        Customer c = customers.get(phone);
        int used = 0;
        for (Coupon coupon : coupons.values()) {
            if (phone.equals(coupon.fromInviter) && coupon.used) {
                used++;
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("invitedConsumer", String.valueOf(c == null ? 0 : c.invitedCount));
        m.put("useTimes", String.valueOf(used));
        return BackendJson.object(m);
    }

    // Wap/App/download
    private String redeemInvite(String code, String phone, long now) {
        String error = null;
        Customer inviter = customerByInvite(code);
        Customer me = customers.get(phone);
        if (code.isEmpty() || inviter == null) {
            error = "邀请码不存在";
        } else if (me == null) {
            error = "请先登录";
        } else if (inviter == me) {
            error = "不能使用自己的邀请码";
        } else if (me.invitedBy != null) {
            error = "您已经使用过邀请码";
        }
        Map<String, String> m = new LinkedHashMap<>();
        if (error != null) {
            m.put("status", "-1");
            m.put("info", error);
            return BackendJson.object(m);
        }
        me.invitedBy = inviter.phone;
        inviter.invitedCount++;
        Coupon coupon = newCoupon(phone, inviteRewardMoney, formatDate(today(now).plusDays(inviteRewardDays)));
        coupon.fromInviter = inviter.phone;
        m.put("status", "1");
        m.put("info", "");
        return BackendJson.object(m);
    }

    private Customer customerByInvite(String code) {
        for (Customer c : customers.values()) {
            if (c.inviteNumber.equals(code)) {
                return c;
            }
        }
        return null;
    }

    // AdminAdd/Gpush/getGpush: the phone the push client registers
    private String registerPush(String phone) {
        Customer c = customers.get(phone);
        if (c == null) {
            return "0";
        }
        c.push = true;
        return "1";
    }

    // AdminAdd/ConsumerInterface/getConsumerInfo
    private String consumerInfo(String phone) {
        Customer c = customers.get(phone);
        if (c == null) {
            return "{}";
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("consumerPhone", c.phone);
        for (String key : PROFILE_KEYS) {
            m.put(key, c.profile.getOrDefault(key, ""));
        }
        m.put("isVip", c.vip ? "1" : "0");
        return BackendJson.object(m);
    }

    private static final String[] PROFILE_KEYS = {"name", "consumerSex", "connect_phone", "usual_address", "business",
            "job", "car_num", "car_type"};

    // AdminAdd/ConsumerInterface/consumerInfo
    private String saveConsumerInfo(Params p) {
        Customer c = customers.get(p.get("consumerPhone"));
        if (c == null) {
            return "0";
        }
        for (String key : PROFILE_KEYS) {
            c.profile.put(key, p.get(key));
        }
        return "1";
    }

    // AdminAdd/ConsumerInterface/allmoney: what the customer paid for finished orders, minus what was already invoiced
    private double openInvoiceAmount(String phone) {
        double paid = 0;
        for (Order o : orders) {
            if (o.phone.equals(phone) && (o.state.equals(COMPLETED) || o.state.equals(RATED))) {
                paid += o.total - o.couponMoney;
            }
        }
        for (Invoice i : invoices) {
            if (i.phone.equals(phone)) {
                paid -= i.money;
            }
        }
        return Math.max(0, paid);
    }

    // AdminAdd/ConsumerInterface/getInvoice
    private String requestInvoice(Params p) {
        String phone = p.get("consumerPhone");
        double amount = parseDouble(p.get("money"), -1);
        if (!customers.containsKey(phone) || amount <= 0 || amount > openInvoiceAmount(phone) + 1e-9) {
            return "0";
        }
        Invoice invoice = new Invoice();
        invoice.phone = phone;
        invoice.money = amount;
        invoices.add(invoice);
        return "1";
    }

    // Phone/Opinion/insertAssess
    private String insertAssess(String driverId, String onum, String text, String vitasText, long now) {
        double stars = parseDouble(vitasText, -1);
        if (stars < 0 || stars > 5) {
            return "0";
        }
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.onum.equals(onum) && o.driverId.equals(driverId) && o.state.equals(COMPLETED)) {
                o.state = RATED;
                Assessment a = new Assessment();
                a.text = text;
                a.vitas = String.valueOf(stars);
                a.time = now;
                drivers.get(driverId).assessments.add(a);
                return "1";
            }
        }
        return "0";
    }

    // Phone/Opinion/addOpinion
    private String addOpinion(String phone, String text, long now) {
        if (!customers.containsKey(phone) || text.isEmpty()) {
            return "0";
        }
        Opinion opinion = new Opinion();
        opinion.phone = phone;
        opinion.text = text;
        opinion.time = now;
        opinions.add(opinion);
        return "1";
    }

    // Phone/Operatorder/queryHistoryOrder
    private String historyOrders(String phone, String pageText) {
        int page = parseInt(pageText, 0);
        List<Order> done = new ArrayList<>();
        for (Order o : orders) {
            if (o.phone.equals(phone) && (o.state.equals(COMPLETED) || o.state.equals(RATED))) {
                done.add(o);
            }
        }
        done.sort(Comparator.comparingLong((Order o) -> o.finished).reversed());
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = page * HISTORY_PAGE; i >= 0 && i < done.size() && i < (page + 1) * HISTORY_PAGE; i++) {
            Order o = done.get(i);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("order_num", o.onum);
            m.putAll(driverFields(drivers.get(o.driverId)));
            m.put("report_totalcost", money(o.total));
            m.put("wating_value", money(o.waitFee));
            m.put("report_licheng", money(o.km));
            m.put("order_status", o.state);
            m.put("order_time", o.orderTime);
            m.put("startwhere", o.startwhere);
            list.add(m);
        }
        return BackendJson.array(list);
    }

    private void releaseDriver(Order o) {
        Driver d = drivers.get(o.driverId);
        if (d != null && d.current == o) {
            d.current = null;
        }
    }

    private void releaseCoupon(Order o) {
        Coupon coupon = o.couponId == null ? null : coupons.get(o.couponId);
        if (coupon != null) {
            coupon.used = false;
        }
    }

    // ---- driver side (Java only, no route) ----

    private Order currentOrder(String driverId) {
        Driver d = drivers.get(driverId);
        return d == null ? null : d.current;
    }

    /** The driver takes the order offered to him. False if he has no waiting order. */
    public synchronized boolean acceptOrder(String driverId) {
        Order o = currentOrder(driverId);
        if (o == null || !o.state.equals(WAITING)) {
            return false;
        }
        o.state = ACCEPTED;
        return true;
    }

    /** The driver turns down the order offered to him; the app then asks for another driver. */
    public synchronized boolean refuseOrder(String driverId) {
        Order o = currentOrder(driverId);
        if (o == null || !o.state.equals(WAITING)) {
            return false;
        }
        o.state = REFUSED;
        o.finished = System.currentTimeMillis();
        o.refusedDrivers.add(o.driverId);
        releaseCoupon(o);
        releaseDriver(o);
        return true;
    }

    /** The driver reaches the customer (his position becomes the order position). */
    public synchronized boolean arrive(String driverId) {
        Order o = currentOrder(driverId);
        if (o == null || !o.state.equals(ACCEPTED)) {
            return false;
        }
        Driver d = drivers.get(driverId);
        d.lat = o.lat;
        d.lon = o.lon;
        return true;
    }

    /** The driver starts driving the customer (arriving first if he had not); from now on the customer cannot cancel. */
    public synchronized boolean startDriving(String driverId) {
        Order o = currentOrder(driverId);
        if (o == null || !o.state.equals(ACCEPTED)) {
            return false;
        }
        arrive(driverId);
        o.state = DRIVING;
        return true;
    }

    /**
     * The driver ends the trip after km kilometres and waitMinutes of waiting. The cost comes from
     * the fee rule of the order's city active now; a coupon of the order is taken off what the
     * customer pays, and a VIP customer pays from the balance. Returns the total cost, or -1 if the
     * driver has no accepted or driving order.
     */
    public synchronized double completeOrder(String driverId, double km, double waitMinutes) {
        long now = System.currentTimeMillis();
        Order o = currentOrder(driverId);
        if (o == null || !(o.state.equals(ACCEPTED) || o.state.equals(DRIVING))) {
            return -1;
        }
        if (o.state.equals(ACCEPTED)) {
            startDriving(driverId);
        }
        Map<String, String> rule = activeRule(o.city, now);
        o.km = Math.round(Math.max(0, km) * 10) / 10.0;
        o.waitMinutes = Math.max(0, waitMinutes);
        o.mileageFee = 0;
        o.waitFee = 0;
        if (rule != null) {
            double includeKm = Double.parseDouble(rule.get("include_km"));
            double perKm = Double.parseDouble(rule.get("per_x_km"));
            double perMin = Double.parseDouble(rule.get("per_x_min"));
            o.mileageFee = Double.parseDouble(rule.get("start_fee"));
            if (o.km > includeKm && perKm > 0) {
                o.mileageFee += Math.ceil(Math.round((o.km - includeKm) / perKm * 1e6) / 1e6)
                        * Double.parseDouble(rule.get("fee_unit"));
            }
            if (perMin > 0) {
                o.waitFee = Math.floor(o.waitMinutes / perMin) * Double.parseDouble(rule.get("wait_fee_unit"));
            }
        }
        o.total = o.mileageFee + o.waitFee;
        Coupon coupon = o.couponId == null ? null : coupons.get(o.couponId);
        o.couponMoney = coupon == null ? 0 : Math.min(coupon.money, o.total);
        Customer c = customers.get(o.phone);
        if (c != null && c.vip) {
            c.balance -= o.total - o.couponMoney;
        }
        o.state = COMPLETED;
        o.finished = now;
        Driver d = drivers.get(driverId);
        d.dcount++;
        releaseDriver(o);
        return o.total;
    }

    /** The driver cancels his order (waiting, accepted or driving); the customer's cancel then answers -1. */
    public synchronized boolean cancelOrder(String driverId) {
        long now = System.currentTimeMillis();
        Order o = currentOrder(driverId);
        if (o == null || !(o.state.equals(WAITING) || o.state.equals(ACCEPTED) || o.state.equals(DRIVING))) {
            return false;
        }
        o.state = DRIVER_CANCELLED;
        o.finished = now;
        o.redispatched = true;
        releaseCoupon(o);
        releaseDriver(o);
        return true;
    }

    /** Moves a driver to a position. */
    public synchronized boolean moveDriver(String driverId, double lat, double lon) {
        Driver d = drivers.get(driverId);
        if (d == null) {
            return false;
        }
        d.lat = lat;
        d.lon = lon;
        return true;
    }

    /** Marks a driver busy (or free again) with work outside this app. */
    public synchronized boolean setDriverBusy(String driverId, boolean busy) {
        Driver d = drivers.get(driverId);
        if (d == null) {
            return false;
        }
        d.busyElsewhere = busy;
        return true;
    }

    /** The last SMS code sent to phone (even if already used or expired), or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSmsCodes.get(phone);
    }

    /** The texts of the opinions the customer sent, oldest first. */
    public synchronized List<String> opinions(String phone) {
        List<String> texts = new ArrayList<>();
        for (Opinion o : opinions) {
            if (o.phone.equals(phone)) {
                texts.add(o.text);
            }
        }
        return texts;
    }

    /** The order number of the driver's current order, or null. */
    public synchronized String currentOrderNum(String driverId) {
        Order o = currentOrder(driverId);
        return o == null ? null : o.onum;
    }

    /** The order_status of the newest order with this number (quotes stripped), or null. */
    public synchronized String orderStatus(String orderNum) {
        String onum = unquote(orderNum);
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).onum.equals(onum)) {
                return orders.get(i).state;
            }
        }
        return null;
    }

    // ---- back office (Java only) ----

    /** Gives a customer a coupon worth money, valid through endDate (yyyy-MM-dd). Returns its id. */
    public synchronized String addCoupon(String phone, double money, String endDate) {
        LocalDate.parse(endDate, DATE);
        return newCoupon(phone, money, endDate).id;
    }

    private Coupon newCoupon(String phone, double money, String endDate) {
        Coupon coupon = new Coupon();
        coupon.id = String.valueOf(++couponSeq);
        coupon.phone = phone;
        coupon.money = money;
        coupon.endDate = endDate;
        coupons.put(coupon.id, coupon);
        return coupon;
    }

    /** Tops up a customer's account; a topped-up account is a VIP account. False for an unknown phone. */
    public synchronized boolean recharge(String phone, double amount) {
        Customer c = customers.get(phone);
        if (c == null) {
            return false;
        }
        c.balance += amount;
        c.vip = true;
        return true;
    }

    /** Gives a customer a goods voucher of a shop, valid startDate..endDate. Returns the voucher code. */
    public synchronized String addGoodsVoucher(String phone, String goodsName, String shopName, String address,
                                               String startDate, String endDate) {
        GoodsVoucher v = new GoodsVoucher();
        v.phone = phone;
        v.goodsName = goodsName;
        v.shopName = shopName;
        v.address = address;
        v.startDate = LocalDate.parse(startDate, DATE).format(DATE);
        v.endDate = LocalDate.parse(endDate, DATE).format(DATE);
        v.code = String.format("GV%08d", ++voucherSeq);
        goodsVouchers.add(v);
        return v.code;
    }

    // ---- helpers ----

    /** The rule of an open city whose window holds now (start inclusive, end inclusive); the first open city's if the city has none. */
    private Map<String, String> activeRule(String cityName, long now) {
        City city = city(cityName);
        if (city == null || !city.open) {
            city = null;
            for (City c : cities.values()) {
                if (c.open) {
                    city = c;
                    break;
                }
            }
        }
        if (city == null) {
            return null;
        }
        LocalTime t = Instant.ofEpochMilli(now).atZone(zone).toLocalTime().withNano(0);
        for (Map<String, String> rule : city.rules) {
            LocalTime start = LocalTime.parse(rule.get("start_time"), TIME);
            LocalTime end = LocalTime.parse(rule.get("end_time"), TIME);
            if (!t.isBefore(start) && !t.isAfter(end)) {
                return rule;
            }
        }
        return city.rules.isEmpty() ? null : city.rules.get(0);
    }

    private LocalDate today(long now) {
        return Instant.ofEpochMilli(now).atZone(zone).toLocalDate();
    }

    private String formatDate(LocalDate date) {
        return date.format(DATE);
    }

    private String formatDateTime(long time) {
        return Instant.ofEpochMilli(time).atZone(zone).format(DATE_TIME);
    }

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** A money amount without trailing zeros: 58, 58.5. */
    static String money(double value) {
        return BigDecimal.valueOf(Math.round(value * 100) / 100.0).stripTrailingZeros().toPlainString();
    }

    private static String coordinate(double value) {
        return String.valueOf(Math.round(value * 1e6) / 1e6);
    }

    /** Strips one pair of surrounding double quotes (backNewOrderNum's reply is stored with them). */
    static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double parseDouble(String s, double fallback) {
        try {
            double v = Double.parseDouble(s);
            return Double.isNaN(v) || Double.isInfinite(v) ? fallback : v;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Form fields; a missing field reads as "". */
    private static final class Params {
        private final Map<String, String> map;

        Params(Map<String, String> map) {
            this.map = map;
        }

        String get(String key) {
            String v = map.get(key);
            return v == null ? "" : v;
        }
    }
}
