package com.selvarex.lib_base.net;

/**
 * The backend's answer: code 0 is success, 401 asks for a login; other fields come with the beans
 * that extend it.
 */
public class BaseBack {
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
