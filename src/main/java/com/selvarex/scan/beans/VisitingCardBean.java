/*
 * Maps a business card recognition answer. words_result holds one list per card field under the
 * JSON's uppercase keys, so a card can give several values for one field.
 */
package com.selvarex.scan.beans;

import java.util.List;

public class VisitingCardBean {
    private WordsResultBean words_result;

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        /**
         * A list is null when the answer lacks that key, and may hold more than one entry.
         */
        private List<String> NAME, FAX, TEL, TITLE, MOBILE, COMPANY, EMAIL, ADDR;

        public List<String> getNAME() {
            return NAME;
        }

        public List<String> getFAX() {
            return FAX;
        }

        public List<String> getTEL() {
            return TEL;
        }

        public List<String> getTITLE() {
            return TITLE;
        }

        public List<String> getMOBILE() {
            return MOBILE;
        }

        public List<String> getCOMPANY() {
            return COMPANY;
        }

        public List<String> getEMAIL() {
            return EMAIL;
        }

        public List<String> getADDR() {
            return ADDR;
        }
    }
}
