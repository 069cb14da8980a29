/*
 * Stand-in for the service's server (the app's HTTP backend): the small working replacement the
 * app talks to in tests and local runs, on com.sun.net.httpserver (pure JDK, no Android). It binds
 * 127.0.0.1, answers the routes the app calls (BackendStore) and serves the images the app
 * downloads. Give the app its address through the system property pelveno.base.url
 * (com.cn.pelveno.until.GetUrlUtil).
 */
package com.cn.pelveno.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The HTTP side of the backend replacement. Every route is answered 200 with a plain-text UTF-8
 * body and Cache-Control: no-cache (Volley caches POSTs by URL alone); a path the app never asks
 * for gets 404. Form field names and values are trimmed (the app sends " phone" and
 * " consumerPhone"); an "index.php/" prefix of the path is accepted.
 * <p>
 * The driver side is a set of Java methods on this object (acceptOrder, refuseOrder, arrive,
 * startDriving, completeOrder, cancelOrder, moveDriver, lastSmsCode, ...), called by tests.
 */
public class BackendServer {

    private final BackendStore store;
    private final HttpServer http;
    private final ExecutorService executor;

    /** A server on 127.0.0.1:port (0 = any free port) with the seed data of drivers.csv, cities.csv, fees.csv. */
    public BackendServer(int port) throws IOException {
        this(port, BackendStore.loadDefault());
    }

    private BackendServer(int port, BackendStore store) throws IOException {
        this.store = store;
        this.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        this.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        this.http.setExecutor(executor);
        this.http.createContext("/", this::exchange);
    }

    public BackendServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (-Dpelveno.base.url=...), ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The state behind the routes (settings, back office, driver side). */
    public BackendStore store() {
        return store;
    }

    // ---- driver side ----

    public boolean acceptOrder(String driverId) {
        return store.acceptOrder(driverId);
    }

    public boolean refuseOrder(String driverId) {
        return store.refuseOrder(driverId);
    }

    public boolean arrive(String driverId) {
        return store.arrive(driverId);
    }

    public boolean startDriving(String driverId) {
        return store.startDriving(driverId);
    }

    /** Returns the total cost, or -1 if the driver has no accepted or driving order. */
    public double completeOrder(String driverId, double km, double waitMinutes) {
        return store.completeOrder(driverId, km, waitMinutes);
    }

    public boolean cancelOrder(String driverId) {
        return store.cancelOrder(driverId);
    }

    public boolean moveDriver(String driverId, double lat, double lon) {
        return store.moveDriver(driverId, lat, lon);
    }

    public boolean setDriverBusy(String driverId, boolean busy) {
        return store.setDriverBusy(driverId, busy);
    }

    public String currentOrderNum(String driverId) {
        return store.currentOrderNum(driverId);
    }

    public String orderStatus(String orderNum) {
        return store.orderStatus(orderNum);
    }

    /** The last SMS code sent to phone, or null. */
    public String lastSmsCode(String phone) {
        return store.lastSmsCode(phone);
    }

    // ---- back office ----

    public String addCoupon(String phone, double money, String endDate) {
        return store.addCoupon(phone, money, endDate);
    }

    public boolean recharge(String phone, double amount) {
        return store.recharge(phone, amount);
    }

    public String addGoodsVoucher(String phone, String goodsName, String shopName, String address,
                                  String startDate, String endDate) {
        return store.addGoodsVoucher(phone, goodsName, shopName, address, startDate, endDate);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String route = ex.getRequestURI().getPath();
            while (route.startsWith("/")) {
                route = route.substring(1);
            }
            if (route.startsWith("index.php/")) {
                route = route.substring("index.php/".length());
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            parseForm(new String(body, StandardCharsets.UTF_8), params);
            String method = ex.getRequestMethod();
            boolean get = method.equals("GET") || method.equals("HEAD");

            byte[] file = get ? store.file(route) : null;
            if (file != null) {
                send(ex, 200, route.endsWith(".png") ? "image/png" : "image/jpeg", file);
                return;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host != null ? "http://" + host + "/" : getBaseUrl();
            String reply = store.handle(route, params, base);
            if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                name = URLDecoder.decode(name, "UTF-8").trim();
                value = URLDecoder.decode(value, "UTF-8").trim();
            } catch (IOException | IllegalArgumentException e) {
                continue;
            }
            into.put(name, value);
        }
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    // ---- run alone ----

    /**
     * Runs the server alone: {@code java com.cn.pelveno.backend.BackendServer [port]} (default 0 =
     * any free port). Prints the port and the base URL for the app, then serves until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BackendServer server = new BackendServer(port).start();
        System.out.println("port=" + server.getPort());
        System.out.println("base url: " + server.getBaseUrl() + "  (run the app with -Dpelveno.base.url="
                + server.getBaseUrl() + ")");
        System.out.flush();
        new CountDownLatch(1).await();
    }
}
