// Stand-in for Baidu's AIP image-classify API (aip.baidubce.com: /oauth/2.0/token and
// /rest/2.0/image-classify/v1/animal|plant|car, /v2/advanced_general) as the Baidu AIP java-sdk
// calls it. Answers are computed from the uploaded picture: one result per dominant colour, named
// after the colour, scored by its share of the pixels. Always HTTP 200 with JSON, errors included.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Tokens from the token endpoint live only in this handler's memory set, and any other token gets
 * error 110; query parameters override body fields. Results name dominant colours, not recognised
 * content as the real service's do. advanced_general gives keyword and a numeric score, the others
 * give name and score as text. top_num defaults to 5 and baike_num to 0.
 */
public class AipHandler implements HttpHandler {

    private static final String[] COLORS = {"黑", "白", "灰", "红", "橙", "黄", "绿", "青", "蓝", "紫"};

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = Http.form(Http.body(ex));
        form.putAll(Http.query(ex));
        Map<String, Object> out = new LinkedHashMap<>();
        if (path.equals("/oauth/2.0/token")) {
            if (!"client_credentials".equals(form.get("grant_type")) || isEmpty(form.get("client_id"))
                    || isEmpty(form.get("client_secret"))) {
                out.put("error", "invalid_client");
                out.put("error_description", "unknown client id");
            } else {
                String token = "24." + UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                out.put("access_token", token);
                out.put("expires_in", 2592000);
                out.put("scope", "public brain_all_scope");
            }
            Http.json(ex, out);
            return;
        }
        String kind = path.replaceFirst("^/rest/2\\.0/image-classify/v\\d/", "");
        if (!tokens.contains(form.get("access_token"))) {
            error(out, 110, "Access token invalid or no longer valid");
        } else if (!kind.matches("animal|plant|car|advanced_general")) {
            error(out, 3, "Unsupported openapi method");
        } else {
            BufferedImage image = null;
            try {
                image = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(form.getOrDefault("image", ""))));
            } catch (IllegalArgumentException | IOException e) {
                // not base64 or not a picture: answered below
            }
            if (image == null) {
                error(out, 216201, "image format error");
            } else {
                classify(out, kind, image, number(form.get("top_num"), 5), number(form.get("baike_num"), 0));
            }
        }
        Http.json(ex, out);
    }

    private static void classify(Map<String, Object> out, String kind, BufferedImage image, int top, int baike) {
        int[] counts = new int[COLORS.length];
        // About 100,000 pixels are sampled: a 1000 by 1000 picture gives step 3, so 334 by 334
        // points.
        int step = Math.max(1, (int) Math.sqrt((double) image.getWidth() * image.getHeight() / 100000));
        int total = 0;
        for (int y = 0; y < image.getHeight(); y += step) {
            for (int x = 0; x < image.getWidth(); x += step) {
                counts[colorOf(image.getRGB(x, y))]++;
                total++;
            }
        }
        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < COLORS.length; i++) {
            if (counts[i] > 0) {
                order.add(i);
            }
        }
        order.sort((a, b) -> counts[b] - counts[a]);
        String thing = kind.equals("animal") ? "动物" : kind.equals("plant") ? "植物" : kind.equals("car") ? "汽车" : "物体";
        List<Map<String, Object>> result = new ArrayList<>();
        for (int i = 0; i < Math.min(top, order.size()); i++) {
            String color = COLORS[order.get(i)] + "色";
            double score = Math.round(counts[order.get(i)] * 10000.0 / total) / 10000.0;
            Map<String, Object> item = new LinkedHashMap<>();
            if (kind.equals("advanced_general")) {
                item.put("keyword", color + thing);
                item.put("score", score);
            } else {
                item.put("name", color + thing);
                item.put("score", String.valueOf(score));
            }
            if (i < baike) {
                item.put("baike_info", Collections.singletonMap("description",
                        "图片中约" + Math.round(score * 100) + "%的部分为" + color + "。"));
            }
            result.add(item);
        }
        out.put("result", result);
    }

    /** Index in COLORS of the colour name nearest to the pixel, by hue, saturation and brightness. */
    private static int colorOf(int rgb) {
        // Brightness under 0.2 is black, and saturation under 0.15 is white or grey; other pixels
        // go by hue band, with hue 345 and up wrapping back to red.
        float[] hsb = Color.RGBtoHSB((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, null);
        if (hsb[2] < 0.2f) {
            return 0;
        }
        if (hsb[1] < 0.15f) {
            return hsb[2] > 0.85f ? 1 : 2;
        }
        float hue = hsb[0] * 360;
        int[] upTo = {15, 45, 70, 165, 195, 255, 345};
        for (int i = 0; i < upTo.length; i++) {
            if (hue < upTo[i]) {
                return 3 + i;
            }
        }
        return 3;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static void error(Map<String, Object> out, int code, String msg) {
        out.put("error_code", code);
        out.put("error_msg", msg);
    }
}
