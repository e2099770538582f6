/*
 * Maps a passport recognition answer. words_result holds one object per field, each keyed in the
 * JSON by its Chinese label, and each field's text sits in that object's words entry. Field names
 * must stay exactly equal to the JSON keys, since the mapping goes by name.
 */
package com.selvarex.scan.beans;

/** A passport answer: each field under its Chinese name, holding its words. */
public class PassportBean {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * A field is null when the answer lacks its key.
         */
        private Word 姓名, 出生地点, 国家码, 姓名拼音, 性别, 护照号码, 护照签发地点, 有效期至, 生日, 签发日期, 签发机关;

        public Word get姓名() {
            return 姓名;
        }

        public Word get出生地点() {
            return 出生地点;
        }

        public Word get国家码() {
            return 国家码;
        }

        public Word get姓名拼音() {
            return 姓名拼音;
        }

        public Word get性别() {
            return 性别;
        }

        public Word get护照号码() {
            return 护照号码;
        }

        public Word get护照签发地点() {
            return 护照签发地点;
        }

        public Word get有效期至() {
            return 有效期至;
        }

        public Word get生日() {
            return 生日;
        }

        public Word get签发日期() {
            return 签发日期;
        }

        public Word get签发机关() {
            return 签发机关;
        }
    }

    public static class Word {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
