// Stand-in for the app's API server: computes every answer from groupbuying.json and the request.
package com.calravo.stubs.server;

import com.alibaba.fastjson.*;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.util.*;

public class ApiServer implements HttpHandler {
    private static ApiServer running;
    private final int port;
    private JSONObject data;
    private final Map<String, JSONObject> products = new HashMap<>();
    private final Map<String, String> incPrices = new HashMap<>();

    private ApiServer(int port) {
        this.port = port;
    }

    public static synchronized ApiServer start(int port) {
        if (running != null) {
            return running;
        }
        final ApiServer s = new ApiServer(port);
        if (System.getProperty("calravo.apiserver." + port) == null) {
            try {
                InputStream in = ApiServer.class.getResourceAsStream("/groupbuying.json");
                s.data = JSON.parseObject(read(in != null ? in : new FileInputStream("stubs/server/groupbuying.json")));
                JSONObject tabs = s.data.getJSONObject("products");
                for (String query : tabs.keySet()) {
                    for (Object o : tabs.getJSONArray(query)) {
                        ((JSONObject) o).put("query", query);
                        s.products.put(((JSONObject) o).getString("product_id"), (JSONObject) o);
                    }
                }
                final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                server.createContext("/", s);
                // started from a daemon thread, so its dispatcher thread is a daemon too
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        server.start();
                    }
                });
                t.setDaemon(true);
                t.start();
                t.join();
                System.setProperty("calravo.apiserver." + port, "on");
            } catch (BindException e) {
                // Robolectric loads this class again in other class loaders: the first server keeps the port
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return running = s;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (path.startsWith("img/") && path.endsWith(".png")) {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 48 * 48; i++) {
                img.setRGB(i % 48, i / 48, path.hashCode() & 0xffffff | 0x303030);
            }
            ImageIO.write(img, "png", out);
            ex.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            Map<String, String> p = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), p);
            parse(read(ex.getRequestBody()), p);
            JSONObject r;
            try {
                r = answer(path.substring(path.indexOf('/') + 1), p);
            } catch (RuntimeException e) {
                r = reply(1, String.valueOf(e.getMessage()), null);
            }
            out.write(r.toJSONString().getBytes("UTF-8"));
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
        ex.close();
    }

    private JSONObject answer(String path, Map<String, String> p) {
        JSONObject d = new JSONObject();
        JSONArray list = new JSONArray();
        String id = p.get("product_id");
        if ("index".equals(path)) {
            for (Object o : data.getJSONArray("top_rotation")) {
                JSONObject b = (JSONObject) ((JSONObject) o).clone();
                list.add(b.fluentPut("img_url", img((String) b.remove("img"))));
            }
            d.fluentPut("mode", p.containsKey("mode") ? Integer.parseInt(p.get("mode")) : data.getIntValue("mode"))
                    .fluentPut("brand_promise_img", img(data.getString("brand_promise_img")))
                    .fluentPut("banner_title", data.get("banner_title")).fluentPut("top_rotation", list);
        } else if ("products".equals(path)) {
            JSONArray all = data.getJSONObject("products").getJSONArray(p.get("query"));
            int n = all == null ? 0 : all.size();
            int page = Math.max(1, p.containsKey("page") ? Integer.parseInt(p.get("page")) : 1);
            for (int i = (page - 1) * 6; i < Math.min(n, page * 6); i++) {
                list.add(item(all.getJSONObject(i).getString("product_id")));
            }
            d.fluentPut("page", new JSONObject().fluentPut("page_index", page).fluentPut("page_has", page * 6 < n));
            return reply(0, "ok", d.fluentPut("data_list", list))
                    .fluentPut("level_info", data.getJSONObject("head").get("level_info"));
        } else if ("incprice".equals(path)) {
            product(id);
            String price = String.valueOf(p.get("price")).trim();
            if (!price.matches("\\d+(\\.\\d+)?")) {
                throw new IllegalArgumentException("加价失败：加价金额无效");
            }
            incPrices.put(id, price);
            d = null;
        } else if ("sharelist".equals(path)) {
            for (Object o : JSON.parseArray(p.get("productIds"))) {
                JSONObject s = o instanceof JSONObject ? (JSONObject) o : JSON.parseObject(String.valueOf(o));
                list.add(s.fluentPut("title", product(s.getString("product_id")).getString("title"))
                        .fluentPut("image", img(s.getString("product_id"))));
            }
            String name = p.get("flag");
            for (Object o : data.getJSONArray("banner_title")) {
                if (((JSONObject) o).getString("template").equals(name)) {
                    name = ((JSONObject) o).getString("title");
                }
            }
            d.fluentPut("share_text", "【" + name + "】精选" + list.size() + "款团品，限时拼团价，快来一起拼！").fluentPut("list", list);
        } else if ("basic".equals(path)) {
            JSONObject it = item(id);
            d.put("list", Arrays.asList(Arrays.asList(t(it.getString("title"), "#333333")),
                    Arrays.asList(t("拼团价 ¥" + finalPrice(it), "#ff0000"), t("（原价 ¥" + it.getString("price")
                            + "，加价 ¥" + it.getString("inc_price") + "）", "#ff6600")),
                    Arrays.asList(t("已售 " + it.getString("sales_num") + " 件", "#999999"))));
        } else if ("shareimage".equals(path)) {
            JSONObject it = item(id);
            for (int i = 1; i <= Math.max(3, products.get(id).getIntValue("pics")); i++) {
                list.add(img(id + "_" + i));
            }
            d.fluentPut("share_images", new JSONObject().fluentPut("shareImg", img(id + "_share"))
                    .fluentPut("xcxSence", "product_id=" + id)).fluentPut("choose_images", list)
                    .fluentPut("interest", "拼团价 ¥" + finalPrice(it) + "，已售 " + it.getString("sales_num") + " 件，数量有限")
                    .fluentPut("color", "#ff5000");
        } else if ("minprogram".equals(path)) {
            JSONObject it = item(id);
            d = JSON.parseObject(data.getJSONObject("minp").toJSONString().replace("{id}", id))
                    .fluentPut("img_url", img(id + "_share")).fluentPut("ad_name", it.getString("title") + " 拼团价 ¥" + finalPrice(it));
        } else if ("head".equals(path) || "userstatus".equals(path) || "news".equals(path)) {
            return reply(0, "ok", data.get("userstatus".equals(path) ? "user_status" : path));
        } else {
            throw new IllegalArgumentException("no such path: " + path);
        }
        return reply(0, "ok", d);
    }

    private JSONObject product(String id) {
        if (id == null || !products.containsKey(id)) {
            throw new IllegalArgumentException("商品不存在：" + id);
        }
        return products.get(id);
    }

    private JSONObject item(String id) {
        JSONObject it = (JSONObject) product(id).clone();
        it.remove("pics");
        it.put("single_img", img(id));
        it.put("inc_price", incPrices.containsKey(id) ? incPrices.get(id) : "0");
        return it;
    }

    private static String finalPrice(JSONObject it) {
        return new BigDecimal(it.getString("price")).add(new BigDecimal(it.getString("inc_price"))).toPlainString();
    }

    private static JSONObject t(String text, String color) {
        return new JSONObject().fluentPut("text", text).fluentPut("color", color);
    }

    private String img(String name) {
        return "http://127.0.0.1:" + port + "/img/" + name + ".png";
    }

    private static JSONObject reply(int code, String message, Object d) {
        return new JSONObject().fluentPut("code", code).fluentPut("message", message).fluentPut("data", d);
    }

    private static void parse(String text, Map<String, String> into) throws IOException {
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static String read(InputStream in) {
        Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return sc.hasNext() ? sc.next() : "";
    }
}
