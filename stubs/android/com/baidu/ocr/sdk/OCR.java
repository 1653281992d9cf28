// Stand-in for the Baidu OCR Android SDK's entry class com.baidu.ocr.sdk.OCR. Recognition runs
// Debian's tesseract (chi_sim+eng) on the image file on a worker thread and builds the answers in
// the shapes of the SDK's results from the recognized lines; listeners are called on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OCR {
    private static final String CJK = "\\u4e00-\\u9fa5";

    // One row per field: its key, then the labels that introduce it on a card (the key is one).
    private static final String[][] CARD_LABELS = {{"NAME", "姓名"}, {"MOBILE", "手机", "Mob"},
            {"TEL", "电话", "Tel", "Phone"}, {"FAX", "传真"}, {"EMAIL", "邮箱", "E-mail"},
            {"ADDR", "地址", "Address", "Add"}, {"URL", "网址", "Web", "Website"},
            {"PC", "邮编", "Postcode", "Zip"}, {"TITLE", "职位", "职务"}, {"COMPANY", "公司名称"}};
    // Lines without a label: the first pattern the line (spaces and dashes removed) contains.
    private static final String[][] CARD_PATTERNS = {{"EMAIL", "@"}, {"URL", "^(https?://|www\\.)"},
            {"MOBILE", "^(\\+?86)?1[3-9]\\d{9}$"}, {"PC", "^\\d{6}$"}, {"TEL", "^[\\d()+]{7,}$"},
            {"COMPANY", "公司|集团|事务所|Ltd|Inc|Co\\.|Company"},
            {"TITLE", "经理|总监|主管|工程师|总裁|董事|主任|Manager|Director|Engineer|CEO"},
            {"ADDR", "省|市|区|路|街|号|Road|Street|Avenue"}};
    private static final String[][] LICENCE_LABELS = {{"单位名称", "名称", "企业名称"},
            {"法人", "法定代表人", "负责人", "经营者"}, {"社会信用代码", "统一社会信用代码", "信用代码"},
            {"有效期", "营业期限"}, {"地址", "住所", "经营场所"}, {"成立日期", "注册日期"}, {"注册资本"},
            {"类型"}, {"组成形式"}, {"经营范围"}, {"证件编号", "证照编号", "注册号", "编号"}};
    private static final String[][] IDCARD_LABELS = {{"姓名", "Name"}, {"性别", "Sex", "Gender"},
            {"民族", "Nation", "Ethnic"}, {"出生", "Birth"}, {"住址", "Address"},
            {"公民身份号码", "身份号码"}, {"签发机关", "Authority"}, {"有效期限", "Valid"}};

    private static OCR instance;

    private interface Reader<T> {
        T read(List<String> lines, File image) throws OCRError;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** Local recognition needs no server token: the listener gets an empty one. */
    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        // Baidu's SDK requests the token from its server and reports a failed request through
        // onError. This one makes no request and always answers with onResult.
        post(listener, new AccessToken(), null);
    }

    public void recognizeGeneralBasic(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeAccurateBasic(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeGeneral(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeAccurate(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeGeneralEnhanced(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeWebimage(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeHandwriting(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    /**
     * Baidu's service returns a vehicle or driving licence as fields keyed by name in
     * words_result. This stub returns the recognized lines as a plain list, as general recognition
     * does.
     */
    public void recognizeVehicleLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeDrivingLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeReceipt(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizePassport(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    /**
     * Baidu's service decodes the QR code and returns its contents. This stub returns only the
     * text lines tesseract reads from the picture.
     */
    public void recognizeQrcode(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeLottery(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeVatInvoice(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, OCR::words);
    }

    public void recognizeNumbers(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, (lines, image) -> {
            List<String> numbers = new ArrayList<>();
            for (String line : lines) {
                String digits = line.replaceAll("\\D", "");
                if (!digits.isEmpty()) {
                    numbers.add(digits);
                }
            }
            return words(numbers, image);
        });
    }

    public void recognizeBankCard(OcrRequestParams param, OnResultListener<BankCardResult> listener) {
        run(param, listener, (lines, image) -> {
            String number = null;
            String bank = null;
            for (String line : lines) {
                Matcher m = Pattern.compile("\\d{12,19}").matcher(line.replaceAll("[\\s-]", ""));
                if (number == null && m.find()) {
                    number = m.group();
                }
                if (bank == null && line.matches(".*(银行|BANK|Bank).*")) {
                    bank = line;
                }
            }
            return new BankCardResult(number, bank);
        });
    }

    public void recognizeLicensePlate(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, (lines, image) -> {
            Pattern plate = Pattern.compile("(?<![A-Z0-9])[" + CJK + "]?[A-Z][A-Z0-9]{5,6}(?![A-Z0-9])");
            for (String line : lines) {
                Matcher m = plate.matcher(line.toUpperCase().replaceAll("[\\s·•.\\-]", ""));
                while (m.find()) {
                    if (m.group().replaceAll("\\D", "").length() >= 2) {
                        Map<String, String> result = new LinkedHashMap<>();
                        result.put("number", m.group());
                        result.put("color", plateColor(image));
                        return answer(result, null);
                    }
                }
            }
            throw new OCRError("未识别到车牌");
        });
    }

    public void recognizeBusinessCard(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, (lines, image) -> {
            need(lines);
            Map<String, List<String>> card = new LinkedHashMap<>();
            for (String[] row : CARD_LABELS) {
                card.put(row[0], new ArrayList<>());
            }
            for (String line : lines) {
                Map<String, String> labelled = labelled(line, CARD_LABELS);
                String key = null;
                String plain = line.replaceAll("[\\s-]", "");
                for (int i = 0; labelled.isEmpty() && key == null && i < CARD_PATTERNS.length; i++) {
                    if (Pattern.compile(CARD_PATTERNS[i][1]).matcher(plain).find()) {
                        key = CARD_PATTERNS[i][0];
                    }
                }
                if (labelled.isEmpty() && key == null && card.get("NAME").isEmpty()) {
                    key = "NAME";
                }
                if (key != null) {
                    labelled.put(key, line);
                }
                for (Map.Entry<String, String> e : labelled.entrySet()) {
                    card.get(e.getKey()).add(e.getValue());
                }
            }
            return answer(card, null);
        });
    }

    public void recognizeBusinessLicense(OcrRequestParams param, OnResultListener<OcrResponseResult> listener) {
        run(param, listener, (lines, image) -> {
            need(lines);
            Map<String, String> found = new HashMap<>();
            String first = null;
            for (String line : lines) {
                Map<String, String> labelled = labelled(line, LICENCE_LABELS);
                // a line without any label is taken as the name when no label gives one
                if (labelled.isEmpty() && first == null && !line.contains("营业执照")) {
                    first = line;
                }
                labelled.forEach(found::putIfAbsent);
            }
            if (first != null) {
                found.putIfAbsent("单位名称", first);
            }
            Map<String, Object> licence = new LinkedHashMap<>();
            for (String[] row : LICENCE_LABELS) {
                licence.put(row[0], Collections.singletonMap("words", found.getOrDefault(row[0], "无")));
            }
            return answer(licence, null);
        });
    }

    public void recognizeIDCard(final IDCardParams param, OnResultListener<IDCardResult> listener) {
        run(param, listener, (lines, image) -> {
            need(lines);
            Map<String, String> found = new HashMap<>();
            for (String line : lines) {
                labelled(line, IDCARD_LABELS).forEach(found::putIfAbsent);
                Matcher id = Pattern.compile("\\d{17}[\\dXx]").matcher(line.replace(" ", ""));
                if (id.find()) {
                    found.put("公民身份号码", id.group());
                }
            }
            if (found.containsKey("出生") && !dates(found.get("出生")).isEmpty()) {
                found.put("出生", dates(found.get("出生")).get(0));
            }
            // "有效期限 2010.01.01-2020.01.01" gives the sign date and the expiry date
            List<String> valid = dates(found.getOrDefault("有效期限", ""));
            if (valid.size() > 0) {
                found.put("签发日期", valid.get(0));
            }
            if (valid.size() > 1) {
                found.put("失效日期", valid.get(1));
            }
            return new IDCardResult(param.getIdCardSide(), found);
        });
    }

    /**
     * Each recognize call in Baidu's SDK sends the image to Baidu's cloud service. Here no network
     * request is made, so results depend on what the local tesseract reads, and the listener gets
     * an OCRError when tesseract can't be started or exits with an error.
     */
    private <T> void run(final OcrRequestParams param, final OnResultListener<T> listener, final Reader<T> reader) {
        new Thread(() -> {
            try {
                File image = param.getImageFile();
                post(listener, reader.read(tesseract(image), image), null);
            } catch (OCRError e) {
                post(listener, null, e);
            }
        }, "ocr").start();
    }

    private static <T> void post(final OnResultListener<T> listener, final T result, final OCRError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onResult(result);
            }
        });
    }

    /** The non-empty lines tesseract reads in the image, spaces between Chinese characters removed. */
    private static List<String> tesseract(File image) throws OCRError {
        try {
            Process p = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new OCRError("图片无法识别");
            }
            List<String> lines = new ArrayList<>();
            for (String line : text.split("\n")) {
                line = line.replaceAll("(?<=[" + CJK + "]) +(?=[" + CJK + "])", "").trim();
                if (!line.isEmpty()) {
                    lines.add(line);
                }
            }
            return lines;
        } catch (IOException | InterruptedException e) {
            throw new OCRError(e.getMessage());
        }
    }

    private static void need(List<String> lines) throws OCRError {
        if (lines.isEmpty()) {
            throw new OCRError("未识别到文字");
        }
    }

    private static OcrResponseResult words(List<String> lines, File image) throws OCRError {
        need(lines);
        List<Map<String, String>> words = new ArrayList<>();
        for (String line : lines) {
            words.add(Collections.singletonMap("words", line));
        }
        return answer(words, words.size());
    }

    private static OcrResponseResult answer(Object wordsResult, Integer wordsResultNum) {
        Map<String, Object> json = new LinkedHashMap<>();
        if (wordsResultNum != null) {
            json.put("words_result_num", wordsResultNum);
        }
        json.put("words_result", wordsResult);
        return new OcrResponseResult(new Gson().toJson(json));
    }

    /** The value after each label of the table in the line, up to the next label, by field key. */
    private static Map<String, String> labelled(String line, String[][] table) {
        Map<String, String> keys = new HashMap<>();
        List<String> labels = new ArrayList<>();
        for (String[] row : table) {
            for (String label : row) {
                keys.put(label.toLowerCase(), row[0]);
                labels.add(label);
            }
        }
        labels.sort((a, b) -> b.length() - a.length());
        StringBuilder regex = new StringBuilder();
        for (String label : labels) {
            boolean latin = label.matches("[A-Za-z-]+");
            regex.append(regex.length() == 0 ? "" : "|").append(latin ? "(?<![A-Za-z])" : "")
                    .append(Pattern.quote(label)).append(latin ? "(?![A-Za-z])" : "");
        }
        Matcher m = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(line);
        Map<String, String> values = new LinkedHashMap<>();
        String key = null;
        int from = 0;
        while (true) {
            boolean found = m.find();
            if (key != null) {
                String value = line.substring(from, found ? m.start() : line.length()).replaceAll("^[\\s:：]+|\\s+$", "");
                if (!value.isEmpty()) {
                    values.putIfAbsent(key, value);
                }
            }
            if (!found) {
                return values;
            }
            key = keys.get(m.group().toLowerCase());
            from = m.end();
        }
    }

    /** Dates in the text as yyyyMMdd ("2010.1.01" gives "20100101"); "长期" stays as it is. */
    private static List<String> dates(String text) {
        List<String> dates = new ArrayList<>();
        Matcher m = Pattern.compile("(\\d{4})(?:\\D{1,2}(\\d{1,2})\\D{1,2}|(\\d{2}))(\\d{1,2})|长期").matcher(text);
        while (m.find()) {
            dates.add(m.group(1) == null ? m.group() : String.format("%s%02d%02d", m.group(1),
                    Integer.parseInt(m.group(2) != null ? m.group(2) : m.group(3)), Integer.parseInt(m.group(4))));
        }
        return dates;
    }

    /** The plate colour nearest to most of the picture's pixels. */
    private static String plateColor(File image) {
        String[] names = {"blue", "yellow", "green", "white", "black"};
        int[] colors = {0x1040C0, 0xE0B000, 0x30B050, 0xF0F0F0, 0x101010};
        int[] counts = new int[names.length];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath(), options);
        if (bitmap == null) {
            return "unknown";
        }
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            int best = 0;
            long bestDistance = Long.MAX_VALUE;
            for (int i = 0; i < colors.length; i++) {
                long dr = ((pixel >> 16) & 0xFF) - ((colors[i] >> 16) & 0xFF);
                long dg = ((pixel >> 8) & 0xFF) - ((colors[i] >> 8) & 0xFF);
                long db = (pixel & 0xFF) - (colors[i] & 0xFF);
                long distance = dr * dr + dg * dg + db * db;
                if (distance < bestDistance) {
                    best = i;
                    bestDistance = distance;
                }
            }
            counts[best]++;
        }
        int top = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[top]) {
                top = i;
            }
        }
        return names[top];
    }
}
