package com.selvarex.scan.beans;

/** One stored result: its type code, its text and when it was read. */
public class LocationDataBean {
    private String type;
    private String data;
    private String time;

    public void setType(String type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
