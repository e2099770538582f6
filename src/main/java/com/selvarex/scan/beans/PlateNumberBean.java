/*
 * Maps a plate recognition answer, whose words_result object holds the plate text in number.
 */
package com.selvarex.scan.beans;

public class PlateNumberBean {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
