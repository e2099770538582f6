// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves.
package com.baidu.ocr.sdk.model;

/** The service's JSON answer. */
public class OcrResponseResult {
    private final String jsonRes;

    public OcrResponseResult(String jsonRes) {
        this.jsonRes = jsonRes;
    }

    public String getJsonRes() {
        return jsonRes;
    }
}
