// Stand-in for the app's backend server (com.wu.net ScanApi / UpdateApi, pages, update file) and the
// process that also serves the WeChat and Baidu AIP stand-ins over HTTPS.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final int FREE_USES_PER_DAY = 3;

    static class User {
        String nickname;
        String headimgurl;
        String city;
        boolean vip;          // nothing here sets it: billing answers unpaid
        LocalDate day = LocalDate.now();
        int used;
    }

    final Path data;
    final Gson gson = new Gson();
    final Map<String, User> usersById = new HashMap<>();
    final Map<String, User> usersByToken = new HashMap<>();
    int orders;

    StubServer(Path data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int httpPort = Integer.parseInt(args[0]);
        StubServer backend = new StubServer(Paths.get(args[3]));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", backend::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();

        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] password = args[2].toCharArray();
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/sns/", new WeixinHandler());
        AipHandler aip = new AipHandler();
        https.createContext("/oauth/2.0/token", aip);
        https.createContext("/rest/2.0/", aip);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        System.out.println("stub server: http 127.0.0.1:" + httpPort + ", https 127.0.0.1:443");
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String token = ex.getRequestHeaders().getFirst("token");
            switch (path) {
                case "/api/WeiXin/WxLogin":
                    login(ex, gson.fromJson(Http.body(ex), JsonObject.class));
                    break;
                case "/api/User/GetInfo":
                    getInfo(ex, token);
                    break;
                case "/api/User/CheckFreeUse":
                    checkFreeUse(ex, token);
                    break;
                case "/api/BdRecord/Add":
                    Http.body(ex);
                    addRecord(ex, token);
                    break;
                case "/api/WechatPay/GetProductList":
                    reply(ex, 200, "成功", gson.fromJson(read("products.json"), JsonArray.class));
                    break;
                case "/api/WechatPay/Index":
                    prePay(ex, token, gson.fromJson(Http.body(ex), JsonObject.class));
                    break;
                case "/api/Fanyi/Translate":
                    String text = Http.body(ex);
                    translate(ex, text.startsWith("{") ? gson.fromJson(text, JsonObject.class) : gson.toJsonTree(Http.form(text)).getAsJsonObject());
                    break;
                case "/api/Text/TableRecognition":
                    table(ex, gson.fromJson(Http.body(ex), JsonObject.class));
                    break;
                case "/app/sm_update_api.json":
                    Http.json(ex, read("app/sm_update_api.json").replace("{base}", base(ex)));
                    break;
                default:
                    if (path.startsWith("/app/") && path.endsWith(".apk")) {
                        Http.bytes(ex, "application/vnd.android.package-archive", file(path.substring(1)));
                    } else if (path.startsWith("/page/") && path.endsWith(".html")) {
                        String app = Http.query(ex).getOrDefault("app", "本应用");
                        Http.bytes(ex, "text/html; charset=utf-8", read(path.substring(1)).replace("{app}", app).getBytes(StandardCharsets.UTF_8));
                    } else if (path.startsWith("/avatar/") && path.endsWith(".png")) {
                        Http.bytes(ex, "image/png", avatar(path));
                    } else {
                        byte[] body = "{\"resultCode\":404,\"message\":\"接口不存在\"}".getBytes(StandardCharsets.UTF_8);
                        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                        ex.sendResponseHeaders(404, body.length);
                        ex.getResponseBody().write(body);
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "服务器异常: " + e.getMessage(), null);
        } finally {
            ex.close();
        }
    }

    /** Finds the user by unionid (else openid), creates it on first login, and hands out a new token. */
    synchronized void login(HttpExchange ex, JsonObject info) throws IOException {
        String unionid = str(info, "unionid");
        String openid = str(info, "openid");
        String id = !unionid.isEmpty() ? "u:" + unionid : !openid.isEmpty() ? "o:" + openid : null;
        if (id == null) {
            reply(ex, 400, "缺少openid", null);
            return;
        }
        User user = usersById.get(id);
        if (user == null) {
            user = new User();
            usersById.put(id, user);
        }
        user.nickname = str(info, "nickname");
        user.headimgurl = str(info, "headimgurl");
        user.city = str(info, "city");
        String token = UUID.randomUUID().toString().replace("-", "");
        usersByToken.put(token, user);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("access_token", token);
        reply(ex, 200, "登录成功", bean);
    }

    synchronized void getInfo(HttpExchange ex, String token) throws IOException {
        User user = user(ex, token);
        if (user != null) {
            reply(ex, 200, "成功", userInfo(user));
        }
    }

    /** 200 while the user has a free use left today or is VIP, else 701. */
    synchronized void checkFreeUse(HttpExchange ex, String token) throws IOException {
        User user = user(ex, token);
        if (user == null) {
            return;
        }
        if (user.vip || usedToday(user) < FREE_USES_PER_DAY) {
            reply(ex, 200, "可以使用", userInfo(user));
        } else {
            reply(ex, 701, "您每日" + FREE_USES_PER_DAY + "次免费使用机会已用完", null);
        }
    }

    synchronized void addRecord(HttpExchange ex, String token) throws IOException {
        User user = user(ex, token);
        if (user != null) {
            usedToday(user);
            user.used++;
            reply(ex, 200, "添加成功", "今日已使用" + user.used + "次");
        }
    }

    /** A prepay order for the chosen plan; nothing ever marks it paid. */
    synchronized void prePay(HttpExchange ex, String token, JsonObject req) throws IOException {
        if (user(ex, token) == null) {
            return;
        }
        String productId = str(req, "product_id");
        for (JsonElement e : gson.fromJson(read("products.json"), JsonArray.class)) {
            if (str(e.getAsJsonObject(), "product_id").equals(productId)) {
                Map<String, Object> pay = new LinkedHashMap<>();
                // Unlike WeChat Pay, these fixed appId and mchId values are the same for every
                // order and user.
                pay.put("appId", "wx_stand_in");
                pay.put("productId", productId);
                // WeChat Pay issues the prepay_id from its own order call; this one is built
                // locally from the clock and a counter that resets when the process restarts.
                pay.put("prepay_id", "wx" + System.currentTimeMillis() + (++orders));
                pay.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timeStamp", "" + System.currentTimeMillis() / 1000);
                pay.put("mchId", "1000000000");
                // This signature is an uppercase MD5 of the map's toString text, not WeChat Pay's
                // signature over sorted key=value pairs and a merchant key, so it would not pass a
                // check against that scheme.
                pay.put("paySign", md5(pay.toString()));
                reply(ex, 200, "下单成功", pay);
                return;
            }
        }
        reply(ex, 400, "套餐不存在", null);
    }

    /** Plain stand-in: each non-empty line of q comes back marked with the target language code. */
    void translate(HttpExchange ex, JsonObject req) throws IOException {
        String to = str(req, "to");
        JsonArray result = new JsonArray();
        for (String line : str(req, "q").split("\r?\n")) {
            if (!line.trim().isEmpty()) {
                JsonObject item = new JsonObject();
                item.addProperty("src", line);
                item.addProperty("dst", "[" + to + "] " + line);
                result.add(item);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("from", str(req, "from"));
        resp.addProperty("to", to);
        resp.add("trans_result", result);
        reply(ex, 200, "成功", resp);
    }

    /** Plain stand-in: describes the uploaded picture by its size. */
    void table(HttpExchange ex, JsonObject req) throws IOException {
        byte[] bytes = Base64.getMimeDecoder().decode(str(req, "image"));
        BufferedImage image = bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            reply(ex, 400, "图片格式错误", null);
            return;
        }
        Map<String, Object> resp = new LinkedHashMap<>();
        resp.put("width", image.getWidth());
        resp.put("height", image.getHeight());
        resp.put("size", bytes.length);
        reply(ex, 200, "成功", resp);
    }

    /** Replies 601 (and returns null) for a missing or unknown token. */
    User user(HttpExchange ex, String token) throws IOException {
        User user = token == null ? null : usersByToken.get(token);
        if (user == null) {
            reply(ex, 601, "登录已失效,请重新登录", null);
        }
        return user;
    }

    int usedToday(User user) {
        if (!LocalDate.now().equals(user.day)) {
            user.day = LocalDate.now();
            user.used = 0;
        }
        return user.used;
    }

    Map<String, Object> userInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("is_vip", user.vip ? 1 : 0);
        info.put("vip_time", "");
        info.put("nickname", user.nickname);
        info.put("headimgurl", user.headimgurl);
        info.put("city", user.city);
        return info;
    }

    void reply(HttpExchange ex, int code, String message, Object data) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultCode", code);
        body.put("message", message);
        if (data != null) {
            body.put("data", data);
        }
        Http.json(ex, body);
    }

    /** A small picture coloured from the name asked for. */
    byte[] avatar(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 8, 32, 32);
        g.fillOval(8, 40, 48, 40);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    byte[] file(String name) throws IOException {
        return Files.readAllBytes(data.resolve(name));
    }

    String read(String name) throws IOException {
        return new String(file(name), StandardCharsets.UTF_8);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
