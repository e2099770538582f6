// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves.
package com.baidu.ocr.sdk.model;

import java.util.Map;

/** An ID card's fields, each from the recognised line labelled with its name on the card. */
public class IDCardResult {
    private final Map<String, String> fields;

    public IDCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    private Word word(String label) {
        return fields.containsKey(label) ? new Word(fields.get(label)) : null;
    }

    public Word getName() {
        return word("姓名");
    }

    public Word getGender() {
        return word("性别");
    }

    public Word getEthnic() {
        return word("民族");
    }

    public Word getIdNumber() {
        return word("公民身份号码");
    }

    public Word getAddress() {
        return word("住址");
    }
}
