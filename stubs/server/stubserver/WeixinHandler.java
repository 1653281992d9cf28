// Stand-in for WeChat's OAuth API (api.weixin.qq.com /sns/...): the code's user gets a stable openid,
// token and profile, all computed from the code; no WeChat account is involved.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

public class WeixinHandler implements HttpHandler {

    private static final String[] PROVINCES = {"广东", "北京", "上海", "浙江", "江苏", "四川"};
    private static final String[] CITIES = {"广州", "北京", "上海", "杭州", "南京", "成都"};

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = Http.query(ex);
        Map<String, Object> out = new LinkedHashMap<>();
        if (path.equals("/sns/oauth2/access_token")) {
            String code = q.get("code");
            if (code == null || code.isEmpty()) {
                error(out, 40029, "invalid code");
            } else {
                // WeChat also requires appid and secret and accepts a code only once, but here
                // only code is read, and the same code always yields the same openid and token.
                String openid = "o" + hash("code:" + code).substring(0, 27);
                out.put("access_token", token(openid));
                out.put("expires_in", 7200);
                out.put("openid", openid);
            }
        } else if (path.equals("/sns/userinfo")) {
            String openid = q.get("openid");
            // The token only has to equal the hash of the openid, so here it never expires despite
            // expires_in.
            if (openid == null || !token(openid).equals(q.get("access_token"))) {
                error(out, 40001, "invalid credential, access_token is invalid or not latest");
            } else {
                int h = Integer.parseInt(hash(openid).substring(0, 6), 16);
                out.put("openid", openid);
                out.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
                out.put("sex", String.valueOf(h % 2 + 1));
                out.put("province", PROVINCES[h % PROVINCES.length]);
                out.put("city", CITIES[h % CITIES.length]);
                out.put("country", "中国");
                out.put("headimgurl", System.getProperty("scan.base_url", "http://127.0.0.1:8089/") + "avatar/" + openid + ".png");
                out.put("unionid", unionid(openid));
            }
        } else {
            error(out, 40066, "invalid url");
        }
        Http.json(ex, out);
    }

    private static void error(Map<String, Object> out, int code, String msg) {
        out.put("errcode", code);
        out.put("errmsg", msg);
    }

    private static String token(String openid) {
        return hash("token:" + openid);
    }

    private static String unionid(String openid) {
        return "u" + hash("union:" + openid).substring(0, 27);
    }

    private static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
