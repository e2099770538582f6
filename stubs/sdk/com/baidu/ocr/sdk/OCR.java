// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves. It recognises
// on this machine, through Debian's tesseract (chi_sim+eng) and, for QR codes, ZXing, and answers
// in the service's own result shapes. A keyed field comes from a recognised line "label value"
// whose label is that field's name in the service's answer.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class OCR {
    private static final String[] PASSPORT = {"姓名", "出生地点", "国家码", "姓名拼音", "性别", "护照号码",
            "护照签发地点", "有效期至", "生日", "签发日期", "签发机关"};
    private static final String[] BUSINESS_CARD = {"NAME", "FAX", "TEL", "TITLE", "MOBILE", "COMPANY",
            "EMAIL", "ADDR", "PC", "URL"};
    private static OCR instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private interface Recognition<T> {
        T run(File image) throws Exception;
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    /**
     * This stub reads only the image file from the params, ignoring the card side that
     * IDCardParams carries in the real client, and builds the result from label-value lines.
     */
    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        recognize(params, listener, image -> new IDCardResult(fields(lines(image))));
    }

    public void recognizeBankCard(BankCardParams params, OnResultListener<BankCardResult> listener) {
        recognize(params, listener, image -> new BankCardResult(fields(lines(image))));
    }

    public void recognizeBusinessCard(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(keyed(lines(image), BUSINESS_CARD, true)));
    }

    public void recognizeHandwriting(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(list(lines(image))));
    }

    public void recognizeReceipt(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(list(lines(image))));
    }

    /**
     * Unlike the service, whose vehicle and driving licence answers carry a fixed set of fields,
     * this stub passes no keys here and in recognizeDrivingLicense, so the answer holds only
     * labels found on recognised lines.
     */
    public void recognizeVehicleLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(keyed(lines(image), new String[0], false)));
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(keyed(lines(image), new String[0], false)));
    }

    public void recognizePassport(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> answer(keyed(lines(image), PASSPORT, false)));
    }

    /**
     * The service's plate answer also gives the plate colour; this stub returns only the number,
     * made by joining every recognised line and dropping all whitespace.
     */
    public void recognizeLicensePlate(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> {
            JsonObject plate = new JsonObject();
            plate.addProperty("number", String.join("", lines(image)).replaceAll("\\s", ""));
            return answer(plate);
        });
    }

    public void recognizeQrcode(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        recognize(params, listener, image -> {
            BufferedImage picture = ImageIO.read(image);
            int width = picture.getWidth(), height = picture.getHeight();
            int[] pixels = picture.getRGB(0, 0, width, height, null, 0, width);
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            JsonObject code = new JsonObject();
            code.addProperty("type", result.getBarcodeFormat().name());
            JsonArray text = new JsonArray();
            text.add(result.getText());
            code.add("text", text);
            JsonArray codes = new JsonArray();
            codes.add(code);
            JsonObject answer = new JsonObject();
            answer.addProperty("log_id", System.currentTimeMillis());
            answer.addProperty("codes_result_num", 1);
            answer.add("codes_result", codes);
            return new OcrResponseResult(answer.toString());
        });
    }

    /** Recognises off the main thread and answers on it, as the service's client does. */
    private <T> void recognize(OcrRequestParams params, OnResultListener<T> listener, Recognition<T> recognition) {
        new Thread(() -> {
            try {
                T result = recognition.run(params.getImageFile());
                main.post(() -> listener.onResult(result));
            } catch (Exception e) {
                main.post(() -> listener.onError(new OCRError("识别失败: " + e.getMessage(), e)));
            }
        }).start();
    }

    private static List<String> lines(File image) throws IOException, InterruptedException {
        if (!image.isFile()) throw new IOException("no photo at " + image);
        Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "-l", "chi_sim+eng")
                .redirectError(ProcessBuilder.Redirect.DISCARD).start();
        List<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) lines.add(line.trim());
            }
        }
        if (process.waitFor() != 0) throw new IOException("tesseract failed on " + image);
        return lines;
    }

    /** "label value" lines as label to value. */
    private static Map<String, String> fields(List<String> lines) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : lines) {
            String[] parts = line.split("\\s+", 2);
            fields.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return fields;
    }

    /** The given keys always, empty when unread, then every other labelled line. */
    private static JsonObject keyed(List<String> lines, String[] keys, boolean listValues) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : keys) fields.put(key, null);
        fields.putAll(fields(lines));
        JsonObject result = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue();
            if (listValues) {
                JsonArray values = new JsonArray();
                if (value != null) values.add(value);
                result.add(field.getKey(), values);
            } else {
                JsonObject words = new JsonObject();
                words.addProperty("words", value == null ? "" : value);
                result.add(field.getKey(), words);
            }
        }
        return result;
    }

    private static JsonArray list(List<String> lines) {
        JsonArray result = new JsonArray();
        for (String line : lines) {
            JsonObject words = new JsonObject();
            words.addProperty("words", line);
            result.add(words);
        }
        return result;
    }

    private static OcrResponseResult answer(com.google.gson.JsonElement wordsResult) {
        JsonObject answer = new JsonObject();
        answer.add("words_result", wordsResult);
        answer.addProperty("words_result_num", wordsResult.isJsonArray()
                ? wordsResult.getAsJsonArray().size() : wordsResult.getAsJsonObject().size());
        answer.addProperty("log_id", System.currentTimeMillis());
        return new OcrResponseResult(answer.toString());
    }
}
