// Stand-in for the vendor's device-count server that MainActivity.uploadDeviceCount posts to.
package com.fb.antiloss.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the device serials posted for each package it was started with and answers, for such a
 * package, type 1 with range.count (its serials so far), range.usage (1, the Baidu map, for lang
 * "cn", else 0) and a label text saying the count; type 0 for any other package.
 */
public class DeviceCountServer implements HttpHandler {
    public static final String PATH = "/api/device/count";

    private final Map<String, Set<String>> serials = new HashMap<String, Set<String>>();
    private final HttpServer server;

    /**
     * Starts on loopback at port (0 picks a free one).
     */
    public DeviceCountServer(int port, String... packages) throws IOException {
        for (String name : packages) {
            serials.put(name, new LinkedHashSet<String>());
        }
        // Binds to the loopback address only, so just processes on this host can post, unlike the
        // vendor's server, which phones reach over the network.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this);
        server.start();
    }

    /**
     * The URL to give the app (system property trackone.server.url).
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH + "?";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            body.write(buffer, 0, n);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> form = parseForm(body.toString("UTF-8") + "&" + (query == null ? "" : query));
        String name = form.get("package_name");
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        synchronized (serials) {
            Set<String> known = name == null ? null : serials.get(name);
            if (known == null) {
                answer.put("type", 0);
            } else {
                String serial = form.get("device_serial");
                if (serial != null && serial.length() > 0) {
                    known.add(serial);
                }
                Map<String, Object> range = new LinkedHashMap<String, Object>();
                range.put("usage", "cn".equals(form.get("lang")) ? 1 : 0);
                range.put("count", known.size());
                answer.put("type", 1);
                answer.put("range", range);
                answer.put("label", Collections.singletonMap("text",
                        known.size() + " device(s) registered for " + name));
            }
        }
        byte[] json = new Gson().toJson(answer).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, json.length);
        OutputStream out = exchange.getResponseBody();
        out.write(json);
        out.close();
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /**
     * Usage: DeviceCountServer PORT PACKAGE... ; runs until killed.
     */
    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: DeviceCountServer PORT PACKAGE...");
            System.exit(2);
        }
        DeviceCountServer server = new DeviceCountServer(Integer.parseInt(args[0]),
                Arrays.copyOfRange(args, 1, args.length));
        System.out.println("device-count server: " + server.getUrl()
                + " (run the app with -Dtrackone.server.url=" + server.getUrl() + ")");
    }
}
