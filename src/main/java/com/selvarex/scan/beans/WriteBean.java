package com.selvarex.scan.beans;

import java.util.List;

/** A list answer of the recognition service: one words entry per line. */
public class WriteBean {
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
