// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves.
package com.baidu.ocr.sdk.model;

/** One recognised field. */
public class Word {
    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
