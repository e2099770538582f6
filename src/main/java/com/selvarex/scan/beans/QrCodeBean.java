/*
 * Maps a code-reading answer. codes_result lists each code found, with its type and a list of text
 * strings.
 */
package com.selvarex.scan.beans;

import java.util.List;

public class QrCodeBean {
    private List<CodesResultBean> codes_result;

    public List<CodesResultBean> getCodes_result() {
        return codes_result;
    }

    public static class CodesResultBean {
        private String type;
        private List<String> text;

        public String getType() {
            return type;
        }

        public List<String> getText() {
            return text;
        }
    }
}
