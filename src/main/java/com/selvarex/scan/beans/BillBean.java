package com.selvarex.scan.beans;

/** A receipt answer, of the same shape as handwriting's. */
public class BillBean extends WriteBean {
}
