package com.selvarex.scan.beans;

import java.util.ArrayList;

/** The stored history: each record as its own JSON text. */
public class LocationAllDataBean {
    private ArrayList<String> stringArrayList;

    public ArrayList<String> getStringArrayList() {
        return stringArrayList;
    }

    public void setStringArrayList(ArrayList<String> stringArrayList) {
        this.stringArrayList = stringArrayList;
    }
}
